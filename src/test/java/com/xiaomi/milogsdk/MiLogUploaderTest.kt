package com.xiaomi.milogsdk

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.xiaomi.log.MiLogan
import com.xiaomi.milogsdk.holder.FileCleaner
import com.xiaomi.milogsdk.log.PersistLogger
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.business.MiMobileApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipFile

/** The store-initiated log retrieval of milogsdk, set up by the app after consent. */
@RunWith(RobolectricTestRunner::class)
class MiLogUploaderTest {
    private val app = RuntimeEnvironment.getApplication() as MiMobileApplication

    @Test
    fun theRetrievalZipHoldsThePersistLogAndTheGivenLogPaths() {
        MiLogan.w("MiLogUploaderTest", "app line")
        MiLogan.flush()
        app.onAgreeCTA()
        com.xiaomi.milogsdk.log.i("MiLogUploaderTest", "sdk line from 10.0.0.1")
        waitFor("persist log") { PersistLogger.logFile.getLogFile("1")?.length() ?: 0 > 0 }
        assertTrue(PersistLogger.logFile.getLogFile("1")!!.readText().contains("sdk line from"))

        val zip = PersistLogger.createLogZip()!!
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        assertTrue(names.toString(), names.any { it.startsWith(File(MiLogan.getLogFilePath(app)).name + "/") && !it.endsWith("/") })
        assertTrue(names.toString(), names.any { it.startsWith("persist_log") })
    }

    @Test
    fun aZippedFolderHoldsItsFilesAndNoRootEntry() {
        val dir = File(app.cacheDir, "zipped").apply { mkdirs(); File(this, "a.log").writeText("x") }
        val zip = File(app.cacheDir, "zipped.zip")
        assertTrue(FileCleaner.zipFile(dir, zip.path))
        assertEquals(listOf("a.log"), ZipFile(zip).use { z -> z.entries().toList().map { it.name } })
    }

    @Test
    fun aBroadcastWithAForgedSignatureIsIgnored() {
        app.onAgreeCTA()
        val target = File(app.cacheDir, "market.zip")
        PushUploadLogReceiver().onReceive(app, Intent("com.xiaomi.milogsdk.UPLOAD_LOG_BY_SDK").apply {
            putExtra("retrievalId", "r1")
            putExtra("time", System.currentTimeMillis())
            putExtra("signature", "bm90IGEgc2lnbmF0dXJl")
            data = android.net.Uri.fromFile(target)
        })
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
        assertTrue(!target.exists())
    }
}
