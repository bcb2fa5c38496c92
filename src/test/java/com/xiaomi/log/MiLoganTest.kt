package com.xiaomi.log

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.business.MiMobileApplication
import localserver.IdentityServer
import localserver.LocalServer
import localserver.VerificationServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The app's file log (MiLogan, started by MiMobileApplication) and its upload (UploadLog). */
@RunWith(RobolectricTestRunner::class)
class MiLoganTest {
    private val app = RuntimeEnvironment.getApplication() as MiMobileApplication
    private fun logFiles() = File(MiLogan.getLogFilePath(app)).listFiles()?.filter { it.isFile }.orEmpty()

    @Test
    fun theLogIsWrittenToItsFileWhenTheAppGoesToTheBackground() {
        MiLogan.i("MiLoganTest", "hello")
        assertTrue(MiLogan.getLogFilePath(app).startsWith(app.getExternalFilesDir("")!!.absolutePath + "/log/mimobile_log/"))
        assertTrue(logFiles().isEmpty())
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().pause().stop()
        assertEquals(1, logFiles().size)
        assertTrue(logFiles()[0].length() > 0)
    }

    @Test
    fun uploadPostsTheNewestLogOnceAtATimeAndAnswersItsId() {
        LocalServer.start()
        IdentityServer.register()
        VerificationServer.reset()
        VerificationServer.register()
        val answers = mutableListOf<Pair<String, Boolean>>()
        MiLogan.e("MiLoganTest", "write card failed")
        UploadLog.createLogFile(app, true) { r, ok -> answers += r to ok }
        UploadLog.createLogFile(app, true) { r, ok -> answers += r to ok }
        waitFor("upload answers") { answers.size == 2 }
        assertEquals("已有上传任务在进行中" to false, answers[0])
        assertTrue(answers[1].second)
        assertArrayEquals(logFiles().single().readBytes(), VerificationServer.logs[answers[1].first])
    }

    @Test
    fun anAnswerThatBreaksOffIsAFailedUploadAndTheNextUploadGoesAhead() {
        LocalServer.start()
        VerificationServer.reset()
        LocalServer.register("/v3/file") { r -> VerificationServer.uploadLog(r).cut(10) }
        val answers = mutableListOf<Pair<String, Boolean>>()
        MiLogan.e("MiLoganTest", "write card failed")
        try {
            UploadLog.createLogFile(app, true) { r, ok -> answers += r to ok }
            waitFor("failed upload answer") { answers.size == 1 }
            assertEquals("文件上传失败" to false, answers[0])
        } finally {
            VerificationServer.register()
        }
        UploadLog.createLogFile(app, true) { r, ok -> answers += r to ok }
        waitFor("second upload answer") { answers.size == 2 }
        assertTrue(answers[1].second)
    }
}
