/*
 * Uploads the newest local log file to "/identity/upload_file" and reports progress, success,
 * failure or cancel to one listener. A shared singleton keeps a single upload scope and generation
 * counter: each call cancels the previous scope, swaps in the new listener and starts a fresh run.
 * Each run flushes the logger, copies the chosen file to a ".upload" sibling, posts that copy with
 * app and device identifiers plus an optional phone number, then deletes the copy once a response
 * has been handled. onDestroy cancels the current run and drops the listener.
 */
package com.xiaomi.mimobile.authentication.log

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.model.MiAuthProgress
import com.xiaomi.mimobile.authentication.model.ModuleApplication
import com.xiaomi.mimobile.authentication.util.FileUtils
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.component.Progress
import com.xiaomi.mimobile.mihttp.net.interfaces.ProgressListener
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNet
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import device.DeviceHelper
import device.OAIDUtils
import java.io.File
import java.util.concurrent.CancellationException

class MiLogManager {

    companion object {
        const val TAG = "MiLogManager:"
        /**
         * Lazily created on first access, so every caller shares the same scope, listener and
         * generation counter.
         */
        val manager: MiLogManager by lazy { MiLogManager() }
    }

    private var miUploadScope :AndroidScope?= null

    /**
     * Each uploadMiLog call overwrites this, and all callbacks read it at the moment they fire, so
     * they reach whichever listener was set last.
     */
    var  miLogManagerListener :MiLogManagerListener ?= null

    /**
     * Each run captures its own value. With two calls, the first run holds 1 and the second holds
     * 2, so the first run's cancellation is compared against 2 and stays silent.
     */
    private var uploadGeneration = 0

    fun uploadMiLog(phoneNumber:String?,miLogManagerListener: MiLogManagerListener?){
        this.miLogManagerListener = miLogManagerListener
        // Cancelling the earlier run is not reported as a cancel, since its generation no
        // longer matches the current one.
        val generation = ++uploadGeneration
        miUploadScope?.cancel()
        miUploadScope = scopeNet{
            val androidId = OAIDUtils.getOAID(ModuleApplication.instance?.applicationContext)
            val oaid = DeviceHelper.getSsaid()
            // Flushing first writes buffered entries to disk before the newest file is chosen by
            // modification time.
            MiLogan.flush()
            //上传日志前先复制一份，上传后再删除复制的
            ModuleApplication.instance?.applicationContext?.let {
                //这里默认上传最新的日志
                val miLogFilePath = MiLogan.getLogFilePath(it)
                // Directories and ".upload" copies are skipped and the newest file by modification
                // time wins; a missing or empty folder gives null.
                val lastFileItem  = File(miLogFilePath).listFiles()?.filter { e->
                    e.isFile && !e.name.endsWith(".upload")
                }?.maxByOrNull { c->
                   c.lastModified()
                }
                if(lastFileItem==null){
                    // This early failure is reported straight from the running scope, without the
                    // withMain switch used for the response outcome below.
                    this@MiLogManager.miLogManagerListener?.onMiLogUploadFailure("日志不存在，无法上传")
                    return@scopeNet
                }
                //先复制一份，再上传复制的，上传后删除复制的。
                val fileUpload  =   File(lastFileItem.absolutePath +".upload")
                FileUtils.copyFile(lastFileItem,fileUpload)
                // await suspends until the response arrives; a network or parse exception skips
                // the rest of the block and lands in catch.
                val miResponse = Post<MiResponse<String>>("/identity/upload_file") {
                    param("file", fileUpload)
                    param("app_id", MiAuthenticationSDK.manager.appId)
                    phoneNumber?.let{
                        param("phone_number", it)
                    }
                    param("oaid", oaid)
                    param("android_id", androidId)
                    addUploadListener(object:ProgressListener(){
                        override fun onProgress(progress: Progress) {
                            // The library's progress values are copied field by field into the
                            // SDK's own progress model before being logged and forwarded.
                            val miAuthProgress = MiAuthProgress(
                                currentByteCount = progress.currentByteCount,
                                totalByteCount = progress.totalByteCount,
                                intervalByteCount = progress.intervalByteCount,
                                intervalTime = progress.intervalTime,
                                startElapsedRealtime = progress.startElapsedRealtime,
                                finish = progress.finish
                            )
                            MiLogan.v(TAG+" uploadMiLog: onProgress:"+miAuthProgress)
                            this@MiLogManager.miLogManagerListener?.onMiLogUploading(miAuthProgress)
                        }
                    })
                }.await()
                miResponse.apply {
                    // The outcome depends only on the response's isSuccess flag, and both branches
                    // post their callback through withMain.
                    if(isSuccess){
                        withMain {
                            this@MiLogManager.miLogManagerListener?.onMiLogUploadSuccess()
                        }
                    }else{
                        withMain {
                            this@MiLogManager.miLogManagerListener?.onMiLogUploadFailure("日志上传失败")
                        }
                    }
                }
                // Reached only when a response was handled, so an exception in the upload path
                // skips this deletion.
                FileUtils.deleteFileOrFolder(fileUpload)
            }
        }.catch {
            scope {
                // Cancellation maps to a cancel callback, unless a newer upload has replaced
                // this one.
                if(it is CancellationException){
                    if(generation == uploadGeneration){
                        this@MiLogManager.miLogManagerListener?.onMiLogUploadCancel()
                    }
                }else{
                    // If the exception has no message, string concatenation appends the text
                    // "null".
                    this@MiLogManager.miLogManagerListener?.onMiLogUploadFailure("日志上传异常，错误原因:"+it.message)
                }
            }
        }
    }

    fun onDestroy(){
        // Cancelling the scope can still route a CancellationException through the catch block,
        // where it meets the listener cleared just below.
        miUploadScope?.cancel()
        miUploadScope = null
        miLogManagerListener = null
    }

    /**
     * Callbacks for one upload run: progress updates during the post, then one of success, failure
     * or cancel.
     */
    interface MiLogManagerListener {

        fun onMiLogUploadSuccess()

        fun onMiLogUploadFailure(errorMsg:String)

        fun onMiLogUploadCancel()

        fun onMiLogUploading(progress: MiAuthProgress)
    }
}
