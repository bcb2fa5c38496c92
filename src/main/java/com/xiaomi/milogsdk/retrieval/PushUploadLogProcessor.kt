/*
 * Handles a signed request to collect logs: it reads the request from an intent, checks an RSA
 * signature and a stored timestamp to reject replays, zips the persisted logs and copies the zip
 * into the content URI the intent carries. All instances share one single-thread executor, so
 * requests run one at a time in arrival order. Each step goes through reportProgress, which
 * records an analytics event and usually broadcasts the status back.
 */
package com.xiaomi.milogsdk.retrieval

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.milogsdk.holder.AnalyticsTracker
import com.xiaomi.milogsdk.holder.FileCleaner
import com.xiaomi.milogsdk.holder.UploadStatus
import com.xiaomi.milogsdk.log.PersistLogger
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PushUploadLogProcessor(private val intent: Intent) {

    /**
     * These stay null, and timestamp stays -1, until processRetrieval reads them from the intent;
     * verification, tracking and status broadcasts all read them afterwards.
     */
    private var idType: String? = null
    private var userId: String? = null
    private var retrievalId: String? = null
    private var timestamp: Long = -1L
    private var signature: String? = null

    fun dispatch() {
        executor.execute {
            processRetrieval()
        }
    }

    private fun processRetrieval() {
        Log.d(TAG, intent.toString())

        idType = intent.getStringExtra("idType")
        userId = intent.getStringExtra("userId")
        retrievalId = intent.getStringExtra("retrievalId")
        timestamp = intent.getLongExtra("time", -1L)
        signature = intent.getStringExtra("signature")

        // Signature and replay failures pass false, so they are only tracked and no status
        // broadcast is sent.
        if (!verifySignature()) {
            reportProgress(UploadStatus.BAD_PARAMETERS, false)
            return
        }

        val sp = MiLogUploader.context?.getSharedPreferences("PushUploadLogProcessor", Context.MODE_PRIVATE)
        if (sp == null) {
            Log.e(TAG, "Failed to get sp!")
            reportProgress(UploadStatus.REPLAY_CHECK_FAILED, false)
            return
        }

        // Example: with 1000 saved, a request with time 1000 or 999 is rejected and 1001 passes; a
        // missing time (-1) is always rejected, because the stored value starts at -1 and only
        // grows.
        val savedTimestamp = sp.getLong("savedTimestamp", -1L)
        if (timestamp <= savedTimestamp) {
            reportProgress(UploadStatus.REPLAY_CHECK_FAILED, false)
            return
        }
        // The time is stored before zipping or copying, so a request that fails later cannot be
        // retried with the same time.
        sp.edit {
            putLong("savedTimestamp", timestamp)
        }

        reportProgress(UploadStatus.RETRIEVAL_START, true)

        // Any exception from zipping is treated as no file, reported as ZIP_FAIL, and the copy
        // below is skipped.
        val targetFile: File? = try {
            PersistLogger.createLogZip()
        } catch (e: Exception) {
            Log.e(TAG, "zipLogToCacheException", e)
            null
        }

        if (targetFile == null) {
            reportProgress(UploadStatus.ZIP_FAIL, true)
        } else {
            reportProgress(UploadStatus.ZIP_FINISH, true)
        }

        targetFile?.let {
            try {
                val uri = intent.data
                if (uri != null) {
                    // Copies the zip into the caller's URI in 4096-byte chunks; any exception here
                    // is reported as WRITE_TO_MARKET_FAIL.
                    FileInputStream(it).use { inputStream ->
                        MiLogUploader.context?.contentResolver?.openFileDescriptor(uri, "w").use { parcelFd ->
                            val fileDescriptor: FileDescriptor? = parcelFd?.fileDescriptor
                            FileOutputStream(fileDescriptor).use { outputStream ->

                                val buffer = ByteArray(BUFFER_SIZE)
                                var n: Int
                                var totalBytes = 0
                                while (true) {
                                    n = inputStream.read(buffer)
                                    if (n < 0) {
                                        break
                                    }
                                    outputStream.write(buffer, 0, n)
                                    totalBytes += n
                                }
                                outputStream.flush()
                                outputStream.close()
                                // A zero-length copy is turned into an exception so that it
                                // reaches the same failure report.
                                if (totalBytes == 0) {
                                    throw IOException("write 0 bytes.")
                                }
                            }
                        }
                    }
                    reportProgress(UploadStatus.WRITE_TO_MARKET_FINISH, true)
                } else {
                    reportProgress(UploadStatus.NO_MARKET_URI, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                reportProgress(UploadStatus.WRITE_TO_MARKET_FAIL, true)
            } finally {
                // The zip is deleted whatever the outcome of the copy.
                FileCleaner.deleteFile(it)
            }
        }
    }

    /**
     * Returns false for a missing signature or for any exception, such as bad Base64; otherwise it
     * returns whether the signature verifies against KEY.
     */
    private fun verifySignature(): Boolean {
        if (signature == null) {
            return false
        }

        return try {
            val sig = Signature.getInstance("MD5withRSA")
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(KEY))

            sig.initVerify(publicKey)

            // The signed text joins retrievalId, the package name and the time with underscores.
            // For example, r1, com.example.app and 1000 give r1_com.example.app_1000, and a null
            // part appears as the text null.
            sig.update(("${retrievalId}_${MiLogUploader.pkgName}_$timestamp").toByteArray())

            val signatureByteString = Base64.decode(signature, Base64.DEFAULT)
            sig.verify(signatureByteString)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Passing false also suppresses the extra failure broadcast below.
     */
    private fun reportProgress(status: UploadStatus, sendBroadcast: Boolean = true) {
        Log.d(TAG, "reportProgress/status=${status.name}, rid=$retrievalId")
        if (sendBroadcast) {
            sendStatusBroadcast(status)
        }
        val properties: MutableMap<String, Any?> = mutableMapOf(
            "request_type" to "log_retrieval",
            "retrieval_id" to retrievalId,
            "retrieval_user_id" to userId,
            "retrieval_id_type" to idType,
        )
        when {
            status == UploadStatus.RETRIEVAL_SUCCESS -> {
                properties["item_name"] = "retrieval_finish"
            }
            // Codes of 4000 and above count as failures. The event names the status in lowercase,
            // and when broadcasting is on, the caller receives both this status and
            // RETRIEVAL_FAILED.
            status.code >= 4000 /* fail */ -> {
                properties["item_name"] = "retrieval_fail"
                properties["retrieval_fail_type"] = status.name.lowercase()
                if (sendBroadcast) {
                    // 发送取证任务失败广播
                    sendStatusBroadcast(UploadStatus.RETRIEVAL_FAILED)
                }
            }
            else -> {
                properties["item_name"] = "retrieval_process"
                properties["retrieval_status"] = status.name.lowercase()
            }
        }

        AnalyticsTracker.oneTrack.track("request", properties)
    }

    /**
     * The broadcast goes to a single fixed package and echoes the request's original fields and
     * signature, so the receiver can match it to its request.
     */
    private fun sendStatusBroadcast(status: UploadStatus) {
        val intent = Intent().apply {
            action = "com.xiaomi.milogsdk.UPLOAD_LOG_BY_SDK_STATUS"
            setPackage("com.xiaomi.market")
            putExtra("idType", idType)
            putExtra("userId", userId)
            putExtra("retrievalId", retrievalId)
            putExtra("status", status.code)
            putExtra("originalTimestamp", timestamp)
            putExtra("pkgName", MiLogUploader.pkgName)
            putExtra("signature", signature)
        }

        // Without an initialised context, nothing is sent and no error is raised.
        val context: Context = MiLogUploader.context ?: return
        context.sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "PushUploadLogProcessor"

        private const val BUFFER_SIZE = 4096

        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * The X.509-encoded RSA public key used by verifySignature, decoded once when the
         * companion is initialised.
         */
        private val KEY =
            Base64.decode(
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCIDV8I1zpoazcFmv3VNtG/E9/QC14gDhBoW9Yq6o9UNLaOZC41yoGa7hjHqjuPOcmPJ61Wmv7i5UbB5BceGRl2i0pSyOzeAeYpoY5cNRStfQlXFlwV1Ig1P081rxBcCgkWZvhodsWp9yRdKOTTHUCj0FpgD94/2QhvqkxOaW9vAwIDAQAB",
                Base64.DEFAULT
            )
    }
}
