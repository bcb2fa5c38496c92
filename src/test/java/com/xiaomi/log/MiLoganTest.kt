package com.xiaomi.log

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import localserver.IdentityServer
import localserver.LocalServer
import localserver.VerificationServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiLoganTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private fun logFiles() = File(MiLogan.getLogFilePath(app)).listFiles()?.filter { it.isFile }.orEmpty()

    @Test
    fun logLinesReachTheProcessLogFileOnFlush() {
        MiLogan.init(app)
        MiLogan.i("MiLoganTest", "hello")
        assertTrue(MiLogan.getLogFilePath(app).startsWith(app.getExternalFilesDir("")!!.absolutePath + "/log/mimobile_log/"))
        assertTrue(logFiles().isEmpty())
        MiLogan.flush()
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
        UploadLog.createLogFile(app, true) { r, ok -> answers += r to ok }
        waitFor("no-log answer") { answers.size == 1 }
        assertEquals("1" to false, answers[0])

        MiLogan.init(app)
        MiLogan.e("MiLoganTest", "write card failed")
        UploadLog.createLogFile(app, true) { r, ok -> answers += r to ok }
        UploadLog.createLogFile(app, true) { r, ok -> answers += r to ok }
        waitFor("upload answers") { answers.size == 3 }
        assertEquals("已有上传任务在进行中" to false, answers[1])
        assertTrue(answers[2].second)
        val log = logFiles().single()
        assertArrayEquals(log.readBytes(), VerificationServer.logs[answers[2].first])
    }
}
