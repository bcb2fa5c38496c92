/*
 * Uploads the newest Logan log file of the current process as a multipart form and reports the
 * outcome through an optional listener, which is always invoked on the main thread. createLogFile
 * uses the shared isUploading flag to reject overlapping uploads. It flushes MiLogan, picks the
 * most recently modified file, copies it to a timestamped .upload file and passes both files to
 * uploadLog. uploadLog sends the copy asynchronously with OkHttp and parses the JSON reply. Both
 * OkHttp callbacks then call cleanup and clear isUploading.
 */
package com.xiaomi.log

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.xiaomi.mimobile.authentication.consts.BuildSettings
import com.xiaomi.mimobile.authentication.util.FileUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject

object UploadLog {
    private const val TAG = "UploadLog"

    /**
     * Volatile so that a value written on the OkHttp callback thread is seen by later callers of
     * createLogFile.
     */
    @Volatile
    internal var isUploading = false

    /**
     * 获取上传文件地址
     */
    private fun getUploadUrl(): String {
        // Preview builds post to the preview endpoint; all other builds post to production.
        return if (BuildSettings.isPreview()) {
            "https://preview-apk.logs.example/v3/file"
        } else {
            "https://apk.logs.example/v3/file"
        }
    }

    /**
     * 生成并上传日志文件
     *
     * @param context Context
     * @param needSaveLog 仅用于日志输出
     * @param listener 回调函数.
     */
    fun createLogFile(
        context: Context,
        needSaveLog: Boolean? = true,
        listener: ((uploadResult: String, status: Boolean) -> Unit)? = null,
    ) {
        // A request made while another upload is in flight is rejected at once with status false
        // and starts no work.
        if (isUploading) {
            MiLogan.v("UploadLog: uploadWriteCardLog isUploading")
            Handler(Looper.getMainLooper()).post {
                listener?.invoke("已有上传任务在进行中", false)
            }
            return
        }
        isUploading = true
        MiLogan.d("UploadLog log2Zip context=$context isLast=$needSaveLog")
        // 将缓存中的日志写入文件
        MiLogan.flush()
        // This is the same per-process directory MiLogan writes to; listFiles returns null when it
        // does not exist, which makes newLogFile null below.
        val logFilePath = MiLogan.getLogFilePath(context)
        // 获取最新日志文件
        val newLogFile = File(logFilePath)
            .listFiles()
            ?.filter { it.isFile }
            ?.maxByOrNull { it.lastModified() }
        // A missing or empty file is reported as "1" with status false, and the flag is reset here
        // because no request will run to clear it.
        if (newLogFile == null || !newLogFile.exists() || newLogFile.length() == 0L) {
            MiLogan.v("UploadLog: uploadWriteCardLog file not exist or length == 0")
            Handler(Looper.getMainLooper()).post {
                listener?.invoke("1", false)
            }
            isUploading = false
            return
        }

        // 复制一份log文件
        val uploadFile = File("${newLogFile.absolutePath}.upload${System.currentTimeMillis()}")
        // The copy is uploaded so the live file stays untouched while Logan keeps writing; the
        // millisecond suffix makes each copy's name distinct.
        FileUtils.copyFile(newLogFile, uploadFile)
        // 上传
        uploadLog(uploadFile, newLogFile, listener)
    }

    /**
     * 上传日志
     *
     * @param listener 回调函数，参数为 String (rspData) 和 Boolean (status)
     */
    private fun uploadLog(
        uploadFile: File,
        originalFile: File,
        listener: ((uploadResult: String, status: Boolean) -> Unit)? = null,
    ) {
        // The copy is sent as the single form field "file" under its own file name.
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                uploadFile.name,
                uploadFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            .build()
        val request = Request.Builder()
            .url(getUploadUrl())
            .post(requestBody)
            .build()
        // A new client is built per upload; OkHttp runs these callbacks on a worker thread, which
        // is why each listener call is posted to the main looper.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MiLogan.log(MiLogan.DEBUG, "UploadLog: uploadWriteCardLog fail =$e")
                // 回调到主线程
                Handler(Looper.getMainLooper()).post {
                    listener?.invoke("文件上传失败", false)
                }
                // 删除上传的文件
                cleanup(uploadFile, originalFile)
                // Cleared only after cleanup, so the next upload cannot start while this copy
                // still exists.
                isUploading = false
            }

            override fun onResponse(call: Call, response: Response) {
                // Only an rtnCode of 0 counts as success.
                val resultCode = 0

                try {
                    val result = response.body?.string() ?: ""
                    MiLogan.v("UploadLog: uploadWriteCardLog response $result")
                    // A body that fails to read, a non-JSON body or a missing rtnCode throws and is
                    // reported as an upload failure.
                    val resultJson = JSONObject(result)
                    val rtnCode = resultJson.getInt("rtnCode")
                    val rtnMsg = resultJson.optString("rtnMsg")
                    val data = resultJson.optString("data")

                    // Success needs rtnCode 0 and a non-empty data field.
                    // {"rtnCode":0,"data":"{\"photo_json\":\"x\"}"} reaches the photo_json branch,
                    // while {"rtnCode":1,"rtnMsg":"busy"} reports "busy" with false.
                    if (rtnCode != resultCode || data.isEmpty()) {
                        // 回调到主线程
                        Handler(Looper.getMainLooper()).post {
                            listener?.invoke(rtnMsg, false)
                        }
                    } else {
                        // data holds a nested JSON string; a missing or empty photo_json is
                        // treated as failure and reports rtnMsg.
                        val photoJson = JSONObject(data).optString("photo_json")
                        if (photoJson.isNotEmpty()) {
                            // 回调到主线程
                            Handler(Looper.getMainLooper()).post {
                                listener?.invoke(photoJson, true)
                            }
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                listener?.invoke(rtnMsg, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    MiLogan.log(MiLogan.DEBUG, "UploadLog: uploadWriteCardLog parse fail =$e")
                    Handler(Looper.getMainLooper()).post {
                        listener?.invoke("文件上传失败", false)
                    }
                }
                // 删除上传的文件
                cleanup(uploadFile, originalFile)
                // Reached after either parse branch and after the catch, so the flag is cleared
                // whenever a response arrives.
                isUploading = false
            }
        })
    }

    internal fun cleanup(uploadFile: File, originalFile: File) {
        // runCatching keeps deletion errors inside this call, so both callbacks still go on to
        // reset isUploading.
        runCatching {
            // 需要删除本次的文件
            FileUtils.deleteFileOrFolder(uploadFile)
            MiLogan.d("UploadLog: uploadWriteCardLog delete uploadFile success")
        }
    }
}
