package com.xiaomi.mimobile.authentication

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.ServerRule.APP_ID
import com.xiaomi.mimobile.authentication.ServerRule.APP_KEY
import com.xiaomi.mimobile.authentication.ServerRule.ICCID
import com.xiaomi.mimobile.authentication.ServerRule.PHONE
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.authentication.log.MiLogManager
import com.xiaomi.mimobile.authentication.model.MiAuthProgress
import com.xiaomi.mimobile.authentication.model.ModuleApplication
import com.xiaomi.mimobile.authentication.util.IFactory
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiAuthenticationSDKTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val sdk = MiAuthenticationSDK.manager

    @Before
    fun setUp() {
        ServerRule.start()
    }

    private fun init(key: String = APP_KEY) =
        sdk.init(app, APP_ID, key, distinctIdFactory = IFactory { app.packageName })

    @Test
    fun initStartsTheHostAndRejectsEmptyKeys() {
        assertTrue(init())
        assertEquals(app, ModuleApplication.instance)
        assertTrue(runCatching { sdk.init(app, "", "", distinctIdFactory = IFactory { "" }) }.isFailure)
    }

    @Test
    fun checkNumberAnswersTheAppKeysOfAKnownNumberAndAnErrorForAnOtherOne() {
        val answers = mutableListOf<List<Any?>>()
        val callback = CheckNumberCallback { appId, appKey, orderId, msg, code, phone, iccid, business, channel ->
            answers += listOf(appId, appKey, orderId, msg, code, phone, iccid, business, channel?.level1Code)
        }
        sdk.checkNumber(app, PHONE, callback)
        waitFor("checkNumber") { answers.size == 1 }
        assertEquals(listOf(APP_ID, APP_KEY, "", "success", 0, PHONE, ICCID, ServerRule.BUSINESS, APP_ID), answers[0])
        sdk.checkNumber(app, "13900000000", callback)
        waitFor("second checkNumber") { answers.size == 2 }
        assertEquals(201, answers[1][4])
        assertEquals(null, answers[1][0])
    }

    @Test
    fun checkIccidNeedsInitAMatchingIccidAndTheRightKey() {
        val answers = mutableListOf<Pair<Boolean, String>>()
        val callback = CheckIccidCallback { ok, msg -> answers += ok to msg }
        sdk.checkNumber(app, PHONE) { _, _, _, _, _, _, _, _, _ -> answers += true to "number" }
        waitFor("checkNumber") { answers.size == 1 }
        sdk.checkIccid(ICCID, PHONE, callback)
        assertFalse("checkNumber clears the keys", answers[1].first)
        init()
        sdk.checkIccid(ICCID, PHONE, callback)
        waitFor("checkIccid") { answers.size == 3 }
        assertEquals(true to "success", answers[2])
        sdk.checkIccid("89860100000000000099", PHONE, callback)
        waitFor("wrong iccid") { answers.size == 4 }
        assertEquals(false to "ICCID与号码不匹配", answers[3])
        init("wrong-key")
        sdk.checkIccid(ICCID, PHONE, callback)
        waitFor("wrong key") { answers.size == 5 }
        assertEquals(false to "签名错误", answers[4])
    }

    @Test
    fun uploadMiLogSendsTheNewestLogFile() {
        init()
        val dir = File(MiLogan.getLogFilePath(app)).apply { mkdirs() }
        File(dir, "old.log").apply { writeText("old"); setLastModified(1000) }
        File(dir, "new.log").writeText("newest log line")
        assertEquals(listOf("success"), uploadMiLog())
        val upload = LocalServer.received().last { it.path == "/identity/upload_file" }
        assertTrue(upload.bodyText().contains("newest log line"))
        assertNotNull(File(dir, "new.log").takeIf { it.exists() })
        assertFalse(File(dir, "new.log.upload").exists())
    }

    @Test
    fun uploadMiLogSendsTheLogNotACopyLeftByAnEarlierFailedUpload() {
        init()
        val dir = File(MiLogan.getLogFilePath(app)).apply { mkdirs() }
        File(dir, "app.log").apply { writeText("current log line"); setLastModified(1000) }
        File(dir, "app.log.upload").writeText("stale copy")
        uploadMiLog()
        assertTrue(LocalServer.received().last { it.path == "/identity/upload_file" }.bodyText().contains("current log line"))
    }

    /** Uploads the log through the SDK and returns the listener's events once one has come. */
    private fun uploadMiLog(): List<String> {
        val events = mutableListOf<String>()
        sdk.uploadMiLog(PHONE, object : MiLogManager.MiLogManagerListener {
            override fun onMiLogUploadSuccess() { events += "success" }
            override fun onMiLogUploadFailure(errorMsg: String) { events += "failure:$errorMsg" }
            override fun onMiLogUploadCancel() { events += "cancel" }
            override fun onMiLogUploading(progress: MiAuthProgress) {}
        })
        waitFor("upload") { events.isNotEmpty() }
        return events
    }
}
