/*
 * Hosts an H5 page in a WebView and serves the page's native needs: file inputs, camera capture,
 * downloads, saving base64 images, location, runtime permissions, web login and back handling.
 * Most requests take one path: a WebView client or the JS bridge calls a check method, which keeps
 * the pending request in a field and asks MiPermissionUtil. A return of 0 acts at once; other
 * returns leave the work to onRequestPermissionsResult or onActivityResult, which pick it up again
 * by request code. Answers reach the page as javascript:callback.* URLs. Subclasses must put
 * mWebView into their layout before the activity is destroyed.
 */
package com.xiaomi.mimobile.business.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Base64
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.js.MiMobileJsBridge
import com.xiaomi.mimobile.business.js.PermissionModel
import com.xiaomi.mimobile.business.js.location.CardLocationUploader
import com.xiaomi.mimobile.business.js.location.LocationPermissionObserver
import com.xiaomi.mimobile.business.location.IMiMobileLocation
import com.xiaomi.mimobile.business.location.IMiMobileLocationListener
import com.xiaomi.mimobile.business.location.MiLocationManager
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.permission.MiPermissionDialog
import com.xiaomi.mimobile.business.permission.MiPermissionUtil
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel
import com.xiaomi.mimobile.business.ui.dialog.LoadingUiSwitcher
import com.xiaomi.mimobile.business.ui.fragment.SelectFileChooserTypeFragment
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.util.ImageCompressUtils
import com.xiaomi.mimobile.business.util.MiCookieManager
import com.xiaomi.mimobile.business.util.SessionManager
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import com.xiaomi.passport.servicetoken.ServiceTokenResult

import app.window.CustomDialog

import java.io.File
import java.util.Arrays
import java.util.Calendar
import java.util.HashSet
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 内嵌 H5 页面的基类
 */
abstract class WebViewBaseActivity : BaseActivity(), IMiMobileLocationListener {
    /**
     * Receives page-title changes from the chrome client; set through setWebViewListener and may
     * stay null, in which case titles are only logged.
     */
    private var mListener: WebViewListener? = null
    open var loadingUiSwitcher: LoadingUiSwitcher? = null
    /**
     * Created in onCreate, so any access before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWebView: WebView
    /**
     * The callback WebView gave to onShowFileChooser. It must get exactly one onReceiveValue call
     * per chooser, either with URIs or with null through resetShowFileChooser, so that the page's
     * file input is released.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Output URI handed to the camera or video recorder through EXTRA_OUTPUT. It is used as the
     * result when the returned intent has no data URI.
     */
    private var mPendingMediaUri: Uri? = null
    /**
     * True while the current page has asked to handle the back key itself. onPageStarted clears
     * it, so each new page must register again.
     */
    private var isBackClickRegistered = false
    /**
     * Original URLs whose presence as the last history entry makes back close the activity instead
     * of going back; see intercepted.
     */
    var redirectUrls: HashSet<String>? = null
    /**
     * The last download arguments, kept so that onRequestPermissionsResult can start the download
     * after a storage grant arrives later.
     */
    var downloadUrl: String? = null
    var contentDisposition: String? = null
    var mimetype: String? = null
    /**
     * Image data waiting for the write permission; savePic reads it either right away or after the
     * grant for REQUEST_CODE_SAVEPIC_8006.
     */
    var base64Image: String? = null
    /**
     * The params of the chooser now open. showFileChooser reads their accept types;
     * resetShowFileChooser clears them.
     */
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null

    /**
     * Passed to CardLocationUploader when a location is uploaded rather than sent to the page;
     * cleared in onDestroy so it is not kept after the activity is gone.
     */
    open var locationResult: ((response: XiaomiMobileApi.Response) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WebView must exist before initWebView configures it; the LoadingUiSwitcher is
        // created only after setup has finished.
        mWebView = WebView(this)
        initWebView()
        lifecycle.addObserver(LocationPermissionObserver())
        loadingUiSwitcher = LoadingUiSwitcher(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Pages run with JavaScript and DOM storage on, but with file, content and universal
        // file-URL access off. Mixed content is always blocked and the HTTP cache is skipped, so
        // each load goes to the network.
        mWebView.settings.apply {
            // set web view
            javaScriptEnabled = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowContentAccess = false
            allowUniversalAccessFromFileURLs = false
            domStorageEnabled = true
            databaseEnabled = true
            textSize = WebSettings.TextSize.NORMAL // 格式大小
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE // 默认是LOAD_DEFAULT
            // Appends the app's marker string (see customizeUserAgent) to the stock WebView agent
            // instead of replacing it.
            userAgentString += customizeUserAgent(this@WebViewBaseActivity)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // 是否开启debug调试
        WebView.setWebContentsDebuggingEnabled(false)
        mWebView.run {
            // 设置垂直滚动条显示
            setVerticalScrollbarOverlay(true)
            // 取消系统Touch反馈
            isHapticFeedbackEnabled = false
            // Page scripts reach MiMobileJsBridge through the global name MimobileJSObject; the
            // bridge gets both this activity and the WebView.
            addJavascriptInterface(MiMobileJsBridge(this@WebViewBaseActivity, this), "MimobileJSObject")
        }
        setDownloadListener()
        setWebChromeClient()
        setWebViewClient(this)

        // Common cookies are set after the clients are installed and before any subclass loads a
        // URL.
        MiCookieManager.manager.setCommonCookie()
    }

    private fun setDownloadListener() {
        // Every download the page starts goes through the storage-permission check before
        // DownloadManager is used.
        mWebView.setDownloadListener { url, _, contentDisposition, mimetype, _ ->
            downloadFileCheckSDCardPermission(url, contentDisposition, mimetype)
        }
    }

    private fun setWebChromeClient() {
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                MiLogan.d("$TAG onReceivedTitle:url:${view?.url} title:$title")
                mListener?.onReceivedTitle(title)
            }

            // The origin is logged only after the request has been handed on. Any exception from
            // either step is swallowed, so a bad request never reaches the WebView's own code
            // path.
            override fun onPermissionRequest(permissionRequest: PermissionRequest) {
                try {
                    requestWebViewPermission(permissionRequest)
                    val url = permissionRequest.origin
                    val resource = Arrays.toString(permissionRequest.resources)
                    MiLogan.d("$TAG onPermissionRequest:url:$url resource:$resource")
                } catch (e: Exception) {
                    // ignore
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                MiLogan.d("$TAG onConsoleMessage:${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }

            // Returning true tells WebView that the app now owns filePathCallback and will answer
            // it later. Both the params and the callback are kept in fields until a result or a
            // reset settles them.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                MiLogan.d("$TAG onShowFileChooser:url:${webView?.url}  isCaptureEnabled:${fileChooserParams?.isCaptureEnabled}")
                this@WebViewBaseActivity.fileChooserParams = fileChooserParams
                this@WebViewBaseActivity.mUploadCallbackAboveL = filePathCallback
                // Pages whose input asks for capture go straight to the camera; all others get the
                // sheet that offers camera, gallery or cancel.
                if (fileChooserParams != null && fileChooserParams.isCaptureEnabled) {
                    // 强制拍照或录像
                    checkCameraPermissionFromShowFileChooser()
                } else {
                    // 弹层选择，拍照录像、相册选取
                    selectFileChooserType()
                }
                return true
            }
        }
    }

    private fun selectFileChooserType(): Boolean {
        // A cancel from the sheet resets the callback, so the page's input is released even when
        // nothing is picked.
        val fragment = SelectFileChooserTypeFragment.newInstance()
        fragment.setOnSelectFileChooserTypeListener(object : SelectFileChooserTypeFragment.SelectFileChooserTypeListener {
            override fun onChooserCamera() {
                checkCameraPermissionFromShowFileChooser()
            }

            override fun onChooserPhoto() {
                checkPhotoPermissionFromShowFileChooser()
            }

            override fun onChooserCancel() {
                resetShowFileChooser()
            }
        })

        val transactionM = supportFragmentManager.beginTransaction()
        // The fragment is new on each call, so the isAdded check only matters if the same instance
        // were reused; show and commit always run.
        if (!fragment.isAdded) {
            transactionM.add(fragment, "SelectFileChooserTypeFragment")
        }
        transactionM.show(fragment)
        transactionM.commit()
        return true
    }

    /**
     * The older bridge's takePhoto: the camera behind its permission, as a capture-only file input.
     */
    fun checkTakePhotoPermission() {
        checkCameraPermissionFromShowFileChooser()
    }

    /**
     * Builds a single CAMERA model. A return of 0 from checkPermissions opens the camera at once
     * and returns true, 1 returns false, and anything else returns true. In the non-zero cases the
     * pending callback is settled later, by the dialog listener or by onRequestPermissionsResult
     * under REQUEST_CODE_SHOW_FILECHOOSER_CAMERA.
     */
    private fun checkCameraPermissionFromShowFileChooser(): Boolean {
        val permissionModels = ArrayList<MiPermissionModel>()
        val name = getString(R.string.permission_name_camera)
        val descriptionCn = getString(R.string.permission_description_camera)
        permissionModels.add(MiPermissionModel(Manifest.permission.CAMERA, name, descriptionCn))

        return when (MiPermissionUtil.manager.checkPermissions(this, permissionModels, REQUEST_CODE_SHOW_FILECHOOSER_CAMERA, object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissionsArray: Array<String>) {

            }

            // Both dismissal paths answer the pending file chooser with null; without this the
            // page's input would stay waiting.
            override fun onAutoDismiss() {
                resetShowFileChooser()
            }

            override fun onPermissionCancel() {
                resetShowFileChooser()
            }
        })) {
            0 -> {
                showFileChooser(true)
                true
            }

            1 -> {
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * The same flow as the camera check, but for read and write storage together, opening the
     * gallery picker on a return of 0.
     */
    private fun checkPhotoPermissionFromShowFileChooser(): Boolean {
        val permissionModels = ArrayList<MiPermissionModel>()
        val name = getString(R.string.permission_name_sd)
        val descriptionCn = getString(R.string.permission_description_sd)
        permissionModels.add(MiPermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE, name, descriptionCn))

        val name2 = getString(R.string.permission_name_sd)
        val descriptionCn2 = getString(R.string.permission_description_sd)
        permissionModels.add(MiPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, name2, descriptionCn2))

        return when (MiPermissionUtil.manager.checkPermissions(this, permissionModels, REQUEST_CODE_SHOW_FILECHOOSER_PHOTO, object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissionsArray: Array<String>) {

            }

            override fun onAutoDismiss() {
                resetShowFileChooser()
            }

            override fun onPermissionCancel() {
                resetShowFileChooser()
            }
        })) {
            0 -> {
                showFileChooser(false)
                true
            }

            1 -> {
                false
            }

            else -> {
                true
            }
        }
    }

    private fun setWebViewClient(context: Context) {

        mWebView.webViewClient = object : WebViewClient() {

            @SuppressLint("QueryPermissionsNeeded")
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                val overrideUrl = url.toString()
                MiLogan.d("$TAG shouldOverrideUrlLoading", "url:$overrideUrl")
                if (TextUtils.isEmpty(overrideUrl)) {
                    return false
                } else if (overrideUrl.contains("p.www.vendor.example/errors") && view.canGoBack()) {
                    // 直接回退到原页面。
                    view.goBack()
                    return true
                }

                // download apk use system browser
                if (overrideUrl.endsWith(".zip") || overrideUrl.endsWith(".apk") || overrideUrl.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    startActivity(intent)
                    return true
                }

                if (overrideUrl.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = url
                    if (intent.resolveActivity(packageManager) == null) {
                        if (view.canGoBack()) {
                            view.goBack()
                        }
                    } else {
                        startActivity(intent)
                    }
                    return true
                }

                if (!TextUtils.equals("https", url.scheme) && !TextUtils.equals("http", url.scheme)) {
                    // other url
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = url
                    if (intent.resolveActivity(packageManager) != null) {
                        // 有应用可以响应
                        startActivity(intent)
                        return true
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            // Only the com.xiaomi realm with a signed-in account is handled. The token fetch runs
            // on the thread pool, and its result is loaded into the WebView as a URL. Any other
            // realm, or no account, leaves the request unanswered.
            override fun onReceivedLoginRequest(view: WebView, realm: String, account: String?, args: String) {
                if ("com.xiaomi" == realm) {
                    val accountManager = XiaomiAccountManager.get(context)
                    val xiaomiAccount = accountManager.xiaomiAccount
                    if (xiaomiAccount != null) {
                        val ssoTask = object : WebSsoTaskCallback {
                            override fun onResult(url: String) {
                                loadUrl(url)
                            }
                        }
                        WebSsoTask(accountManager, args, ssoTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                }
            }

            // Clears the back registration before the subclass hook runs, so a page that
            // registered back handling does not pass it on to the next page.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                isBackClickRegistered = false
                MiLogan.d("$TAG onPageStarted:$url")
                this@WebViewBaseActivity.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                MiLogan.d("$TAG onPageFinished:$url")
                this@WebViewBaseActivity.onPageFinished(url)
            }

            // The super call keeps WebViewClient's default handling of the certificate error,
            // which cancels the load. The error code and URL are only logged.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                val errorNo = error?.primaryError
                val errorUrl = error?.url
                MiLogan.d("$TAG onReceivedSslError: error:$errorNo url:$errorUrl")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val errorUrl = request?.url
                val errorCodeNo = error?.errorCode
                val description = error?.description
                MiLogan.d("$TAG onReceivedError: url:$errorUrl errorCode:$errorCodeNo description:$description")
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                val errorHttpUrl = request?.url
                val errorCodeNo = errorResponse?.statusCode
                val reasonPhrase = errorResponse?.reasonPhrase
                MiLogan.d("$TAG onReceivedHttpError: url:$errorHttpUrl errorCode:$errorCodeNo reasonPhrase:$reasonPhrase")
            }
        }
    }

    /**
     * Hooks that subclasses may override; called after the client has logged the page start or
     * finish.
     */
    open fun onPageStarted(url: String?) {

    }

    open fun onPageFinished(url: String?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both capture and gallery intents are started under REQUEST_CODE_SHOW_FILECHOOSER_PHOTO,
        // so their results arrive with the data intent. Under the camera code the data is dropped
        // and the result falls back to mPendingMediaUri.
        when (requestCode) {
            REQUEST_CODE_SHOW_FILECHOOSER_CAMERA -> {
                showFileChooserResult(resultCode, null)
            }

            REQUEST_CODE_SHOW_FILECHOOSER_PHOTO -> {
                showFileChooserResult(resultCode, data)
            }

            REQUEST_CODE_WEBVIEW_ICCID -> {
                responseWebViewIccid(resultCode, data)
            }
        }
    }

    /**
     * 调用文件管理器
     * @param isCapture 摄像功能（false=相册）
     */
    private fun showFileChooser(isCapture: Boolean) {
        val acceptTypes = this.fileChooserParams?.acceptTypes?.joinToString(",") ?: ""
        val acceptType = acceptTypes.ifEmpty {
            "image/*"
        }

        if (isCapture) {
            if (acceptType.contains("video")) {
                startActivityForResult(createRecordIntent(), REQUEST_CODE_SHOW_FILECHOOSER_PHOTO)
            } else {
                startActivityForResult(createTakePicIntent(), REQUEST_CODE_SHOW_FILECHOOSER_PHOTO)
            }
        } else {
            // 相册
            val intent = Intent(Intent.ACTION_PICK).apply {
                // The gallery pick always queries the external images collection, and the joined
                // accept types are set as the MIME filter.
                setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType)
            }
            val chooser = Intent.createChooser(intent, null)
            startActivityForResult(chooser, REQUEST_CODE_SHOW_FILECHOOSER_PHOTO)
        }
    }

    /**
     * Answers the page with null, meaning no files, then drops both the callback and the params so
     * a later chooser starts fresh.
     */
    private fun resetShowFileChooser() {
        mUploadCallbackAboveL?.onReceiveValue(null)
        mUploadCallbackAboveL = null
        fileChooserParams = null
    }

    /**
     * 文件管理器选择结果回调
     */
    private fun showFileChooserResult(resultCode: Int, data: Intent?) {
        // A null callback means the chooser has already been answered, for example by a reset, so
        // late results are ignored.
        if (mUploadCallbackAboveL == null) {
            return
        }

        if (RESULT_OK == resultCode) {
            if (data != null) {
                (data.data ?: mPendingMediaUri)?.let {
                    val result = runCatching { ImageCompressUtils.compressBmpFromBmp(this, it) }
                    val resultUri = result.getOrNull() ?: it
                    mUploadCallbackAboveL!!.onReceiveValue(arrayOf(resultUri))
                } ?: kotlin.run {
                    resetShowFileChooser()
                }
            } else {
                mPendingMediaUri?.let {
                    val result = runCatching { ImageCompressUtils.compressBmpFromBmp(this, it) }
                    val resultUri = result.getOrNull() ?: it
                    mUploadCallbackAboveL!!.onReceiveValue(arrayOf(resultUri))
                } ?: kotlin.run {
                    resetShowFileChooser()
                }
            }
        } else {
            resetShowFileChooser()
        }

        // Cleared on every path, so a second result for the same chooser reaches the early return
        // above.
        mUploadCallbackAboveL = null
    }

    private fun createRecordIntent(): Intent {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // EXTRA_DURATION_LIMIT is in seconds, so a recording can run for at most
            // MAX_VIDEO_LENGTH seconds.
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_LENGTH)
        }

        // The file lives in the app's external files directory under a timestamped name such as
        // VIDEO_ followed by the DATE_FORMAT pattern. The URI comes from the FILE_PROVIDER
        // authority, so the camera app can write to it, and the !! throws if no external files
        // directory is available.
        val pathname = getExternalFilesDir(null)!!.absolutePath
        val filename = "VIDEO_" + DateFormat.format(DATE_FORMAT, Calendar.getInstance(Locale.getDefault())).toString() + ".mp4"
        val file = File(pathname, filename)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        mPendingMediaUri = FileProvider.getUriForFile(this@WebViewBaseActivity, FILE_PROVIDER, file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPendingMediaUri)
        return Intent.createChooser(intent, "\u5f55\u50cf")
    }

    private fun createTakePicIntent(): Intent {
        // Builds the output URI before the intent and stores it in mPendingMediaUri, because the
        // camera writes the photo there rather than returning it in the result intent.
        val pathname = getExternalFilesDir(null)!!.absolutePath
        val filename = "IMG_" + DateFormat.format(DATE_FORMAT, Calendar.getInstance(Locale.getDefault())).toString() + ".jpg"
        mPendingMediaUri = FileProvider.getUriForFile(this@WebViewBaseActivity, FILE_PROVIDER, File(pathname, filename))
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, mPendingMediaUri)
        }

        return Intent.createChooser(intent, "\u62cd\u7167")
    }

    /**
     * A registered page gets the back key as a JavaScript call and the WebView does not navigate.
     * Otherwise back steps through history, unless intercepted says the last entry should close
     * the activity.
     */
    override fun onBackPressed() {
        if (isBackClickRegistered) {
            loadUrl("javascript:callback.onBackPressed()")
            return
        }
        if (mWebView.canGoBack()) {
            if (intercepted()) {
                super.onBackPressed()
            } else {
                mWebView.goBack()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Checks the last item of the back/forward list, at index size - 1. If its original URL is in
     * redirectUrls, or contains the account host, going back would only return to a redirect, so
     * the activity is closed instead. An empty list, or a null redirectUrls set, falls through to
     * the host check or to false.
     */
    private fun intercepted(): Boolean {
        val clearHistoryList = mWebView.copyBackForwardList()
        val historyCount = clearHistoryList.size
        if (historyCount > 0) {
            val lastForwardItem = clearHistoryList.getItemAtIndex(historyCount - 1)
            val lastForwardOriginalUrl = lastForwardItem.originalUrl
            redirectUrls?.let {
                if (it.contains(lastForwardOriginalUrl)) {
                    return true
                }
            }
            if (lastForwardOriginalUrl.contains("account.vendor.example")) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        // The WebView is removed from its parent before destroy. The cast requires that a subclass
        // attached it to a ViewGroup, because a null parent throws here.
        mWebView.clearCache(false)
        mWebView.clearHistory()
        netJob?.cancel()
        (mWebView.parent as ViewGroup).removeAllViews()
        mWebView.removeAllViews()
        mWebView.freeMemory()
        mWebView.destroy()
        locationResult = null
        super.onDestroy()
    }

    fun loadUrl(url: String) {
        // The URL is first handed to JSHookAop.loadUrl with the same WebView, then loaded
        // normally; every javascript:callback in this class goes through here.
        JSHookAop.loadUrl(mWebView, url)
        mWebView.loadUrl(url)
    }

    /**
     * H5定位
     */
    private fun requestLocation() {
        // Initialises the location manager with the application context and makes this activity
        // its listener before starting, so the results reach onGetLocation or one of the failure
        // callbacks.
        MiLocationManager.manager.init(MiMobileApplication.app)
        MiLocationManager.manager.setMiMobileLocationListener(this)
        MiLocationManager.manager.startLocation()
    }

    /**
     * H5定位
     */
    public open fun checkLocationPermission() {
        val permissionModels = ArrayList<MiPermissionModel>()
        val name = getString(R.string.permission_name_location)
        val descriptionCn = getString(R.string.permission_description_location)
        permissionModels.add(MiPermissionModel(Manifest.permission.ACCESS_FINE_LOCATION, name, descriptionCn))

        // Fills inherited permission-dialog state before the check; dialogPermissionFlag records
        // whether the system would show a rationale for fine location.
        currentPopPermission = getString(R.string.permission_name_location)
        globalPermissionsCn = arrayOf(getString(R.string.permission_description_location))
        dialogPermissionFlag = ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.ACCESS_FINE_LOCATION)

        // A return of 0 starts locating at once. A cancel in the dialog sends the -3 pair to the
        // page, and the extra lambda passed to checkPermissions finishes the activity.
        when (MiPermissionUtil.manager.checkPermissions(this, permissionModels, REQUEST_CODE_LOCATION_8003, object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissionsArray: Array<String>) {

            }

            override fun onPermissionCancel() {
                callbackLocationToH5(-3.0, -3.0)
            }
        }, { finish() })) {
            0 -> {
                requestLocation()
            }
        }
    }

    /**
     * 下载文件
     */
    public open fun downloadFileCheckSDCardPermission(url: String?, contentDisposition: String?, mimetype: String?) {
        // The arguments are stored before the check, because a grant that arrives later in
        // onRequestPermissionsResult has only these fields to work from.
        downloadUrl = url
        this.contentDisposition = contentDisposition
        this.mimetype = mimetype
        val permissionModels = ArrayList<MiPermissionModel>()
        val name = getString(R.string.permission_name_sd)
        val descriptionCn = getString(R.string.permission_description_sd)
        permissionModels.add(MiPermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE, name, descriptionCn))

        val name2 = getString(R.string.permission_name_sd)
        val descriptionCn2 = getString(R.string.permission_description_sd)
        permissionModels.add(MiPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, name2, descriptionCn2))

        when (MiPermissionUtil.manager.checkPermissions(this, permissionModels, REQUEST_CODE_DOWNLOAD_8005, object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissionsArray: Array<String>) {

            }

            override fun onPermissionCancel() {

            }
        })) {
            0 -> {
                downloadFile(url, contentDisposition, mimetype)
            }
        }
    }

    /**
     * 保存图片
     */
    fun checkWriteSDPermissionBySavePic(imageBase64: String) {
        // The image is kept in base64Image, so savePic can run either right after a 0 return or
        // after the write grant arrives.
        base64Image = imageBase64
        val permissionModels = ArrayList<MiPermissionModel>()
        val name = getString(R.string.permission_name_sd)
        val descriptionCn = getString(R.string.permission_description_sd)
        permissionModels.add(MiPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, name, descriptionCn))
        when (MiPermissionUtil.manager.checkPermissions(this, permissionModels, REQUEST_CODE_SAVEPIC_8006, object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissionsArray: Array<String>) {

            }

            override fun onPermissionCancel() {

            }
        })) {
            0 -> {
                savePic()
            }
        }
    }

    public open fun requestPermission(mi: PermissionModel?): Boolean {
        MiLogan.d("requestPermission 123")

        if (mi == null || mi.permissions.isEmpty()) {
            return false
        }
        val permissionModels = ArrayList<MiPermissionModel>()
        // The permissions, names and descriptions arrays are read at the same index, so
        // permission_names and permission_descriptions must be at least as long as permissions.
        for (i in 0 until mi.permissions.size) {
            val permissionDescription = mi.permission_descriptions[i]
            val permissionName = mi.permission_names[i]
            permissionModels.add(MiPermissionModel(mi.permissions[i], permissionName, permissionDescription))
        }

        when (MiPermissionUtil.manager.checkPermissions(this, permissionModels, REQUEST_CODE_REQUESTPERMISSION_10046, object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissionsArray: Array<String>) {

            }

            override fun onAutoDismiss() {
                responsePermission(false)
            }

            override fun onPermissionCancel() {
                responsePermission(false)
            }
        })) {
            // Returns false for a null or empty model, or when checkPermissions returns 1, and
            // true otherwise. On a return of 0 the page is told true at once; a denial or
            // dismissal in the dialog tells it false.
            0 ->
                responsePermission(true)

            1 ->
                return false

            else ->
                return true
        }
        return true
    }

    private var permissionRequest: PermissionRequest? = null

    public open fun requestWebViewPermission(request: PermissionRequest?): Boolean {
        if (request == null || request.resources.size == 0) {
            return false
        }
        // Kept so that responseWebViewPermission can grant or deny this same request once the
        // system result arrives.
        permissionRequest = request

        // The text shown for every permission comes from the origin's description query parameter,
        // or is empty when the parameter is absent.
        val description = request.origin.getQueryParameter("description") ?: ""
        val permissionModels = ArrayList<MiPermissionModel>()
        for (i in 0 until request.resources.size) {
            val resource = request.resources[i]
            // Video capture maps to CAMERA, audio capture to RECORD_AUDIO, and protected media ID
            // to both storage permissions; other resources add nothing.
            when (resource) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    val titleCn = getString(R.string.permission_name_camera)
                    permissionModels.add(MiPermissionModel(Manifest.permission.CAMERA, titleCn, description))
                }
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    val titleCn = getString(R.string.permission_name_camera)
                    permissionModels.add(MiPermissionModel(Manifest.permission.RECORD_AUDIO, titleCn, description))
                }

                PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                    val titleCn1 = getString(R.string.permission_name_sd)
                    permissionModels.add(MiPermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE, titleCn1, description))
                    val titleCn2 = getString(R.string.permission_name_sd)
                    permissionModels.add(MiPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, titleCn2, description))
                }
            }
        }
        when (MiPermissionUtil.manager.checkPermissions(this, permissionModels, REQUEST_CODE_REQUESTWEBVIEWPERMISSION_10045, object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissionsArray: Array<String>) {

            }

            override fun onPermissionCancel() {
                request.deny()
            }
        })) {
            0 -> {
                // On a return of 0 every requested resource is granted at once; a cancel in the
                // dialog denies the whole request.
                request.grant(request.resources)
            }
        }
        return true
    }

    public override fun onGetAddress(address: String?, miLocation: IMiMobileLocation) {

    }

    /**
     * Sends the coordinates on through callbackLocationToH5, which either uploads them or passes
     * them to the page.
     */
    public override fun onGetLocation(lat: Double, log: Double, locationType: String, miLocation: IMiMobileLocation) {
        MiLogan.d("$TAG onGetLocation: " + lat + "," + log)
        callbackLocationToH5(lat, log)
    }

    public override fun onLocationUnknown(miLocation: IMiMobileLocation, msg: String) {
        MiLogan.d("onLocationUnknown =$msg")
        // Sends the -1 pair first, then offers a dialog whose confirm button opens the system
        // location settings.
        callbackLocationToH5(-1.0, -1.0)
        val dialog = CustomDialog.Builder(mContext).apply {
            setTitle(getString(R.string.mm_get_gps_fail))
            setSubTitle(msg)
            setPositiveButton(R.string.confirm) { _, _ ->
                startSetting()
            }
        }.create()
        dialog.show()
    }


    /**
     * 跳转到系统的定位设置页面
     */
    private fun startSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        startActivity(intent)
    }

    public override fun onPermissionDenied(miLocation: IMiMobileLocation) {
        callbackLocationToH5(-2.0, -2.0)
    }


    /**
     * Negative pairs mark failures: -1 means location unknown, -2 means permission denied, and -3
     * means the dialog was cancelled. With a gpsKey set, the pair is uploaded with locationResult
     * and the page is not called. Otherwise it is posted to the WebView's thread, where 39.9 and
     * 116.3 become callback.responseLocation('39.9','116.3').
     */
    private fun callbackLocationToH5(lat: Double, log: Double) {
        MiLogan.d("$TAG callbackLocationToH5: " + lat + "," + log)
        if (CardLocationUploader.gpsKey != null) {
            CardLocationUploader.uploadIccidLocation(lat, log, locationResult)
            return
        }
        mWebView.post {
            val url = String.format("javascript:callback.responseLocation('%1\$s','%2\$s')", lat, log)
            loadUrl(url)
        }
    }

    fun callbackLocationPermissionToH5(hasPermission: Boolean) {
        mWebView.post {
            val url = String.format("javascript:callback.hasLocationPermission('%s')", hasPermission)
            loadUrl(url)
        }
    }

    private fun responsePermission(hasPermission: Boolean) {
        MiLogan.d("$TAG responsePermission: " + hasPermission)
        mWebView.post {
            // %b turns the Boolean into the text true or false inside the quoted argument.
            val url = String.format("javascript:callback.responsePermission('%b')", hasPermission)
            loadUrl(url)
        }
    }


    private fun downloadFile(url: String?, contentDisposition: String?, mimetype: String?) {
        // The file name is guessed from the URL, the Content-Disposition and the MIME type. The
        // file is saved to the public Downloads directory under a folder named after the package,
        // and a notification stays visible until the download completes.
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val request = DownloadManager.Request(Uri.parse(url))
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$packageName/$fileName")
        request.setDescription(fileName)
        request.setTitle(fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setMimeType(mimetype)

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
        // The toast appears as soon as the request is queued; it does not wait for the download to
        // finish.
        Toast.makeText(this, "\u5f00\u59cb\u4e0b\u8f7d\u2026\u2026", Toast.LENGTH_SHORT).show()
    }

    /**
     * 读取会话存储中的卡信息并跳转到读卡页
     */
    private fun gotoReaderCard() {
        // Reads the iccid, commodityValue and from session-storage keys, copies each returned pair
        // into the CardReaderActivity intent, then closes this page. A null map leaves the
        // activity as it is.
        SessionManager.getSessionStorageAsMap(mWebView, arrayOf("iccid", "commodityValue", "from")) { map ->
            if (map != null) {
                val intent = Intent(this, CardReaderActivity::class.java)
                for ((key, value) in map) {
                    MiLogan.d("$TAG getSessionStorageValues", "key:$key value:$value")
                    intent.putExtra(key, value)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    private fun savePic() {
        // A null or empty image shows the error toast and does nothing else.
        if (TextUtils.isEmpty(base64Image)) {
            Toast.makeText(this, R.string.pic_downloaded_to_gallery_error, Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(this, R.string.saving_picture, Toast.LENGTH_SHORT).show()
        GlobalScope.launch(Dispatchers.Main) {
            // Decoding runs on IO inside its own SupervisorJob, so a failure does not cancel the
            // launching coroutine and only surfaces at await. Bad base64 throws there. A null
            // bitmap fails the assignment to the non-null Bitmap. Both are caught and end in the
            // error toast.
            val decodeTask = async(Dispatchers.IO + SupervisorJob()) {
                val bytes = Base64.decode(base64Image, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }

            try {
                val bitmap: Bitmap = decodeTask.await()
                val title = "\u5c0f\u7c73\u79fb\u52a8\u5546\u5bb6\u7248"
                val description = "\u5c0f\u7c73\u79fb\u52a8\u5546\u5bb6\u7248-" + System.currentTimeMillis()
                // The gallery insert and the toasts run on the main dispatcher after decoding; the
                // description has the current time in milliseconds appended.
                MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, description)
                Toast.makeText(this@WebViewBaseActivity, R.string.pic_downloaded_to_gallery, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this@WebViewBaseActivity, R.string.pic_downloaded_to_gallery_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    open fun responseWebViewPermission(hasPermission: Boolean) {
        // Settles the stored request by granting all its resources or denying it, then drops it,
        // so a later result cannot reach a request that has already been answered.
        permissionRequest?.run {
            if (hasPermission) {
                grant(resources)
            } else {
                deny()
            }
        }

        permissionRequest = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, such as one from an interrupted request, is ignored, so the
        // pending operation is not replayed.
        if (grantResults.isEmpty()) {
            return
        }
        MiLogan.d("onRequestPermissionResult 456 requestCode=$requestCode")
        when (requestCode) {
            REQUEST_CODE_DOWNLOAD_8005 -> {
                var index = 0
                // all stops at the first denied entry, so index - 1 points to it. For example,
                // with results of granted, denied and granted, index is 2 when all stops and
                // deniedIndex is 1.
                val isGrant = grantResults.all {
                    index++
                    it == PackageManager.PERMISSION_GRANTED
                }
                val deniedIndex = if (isGrant) 0 else index - 1
                val permission = Arrays.toString(permissions)
                val grantRes = Arrays.toString(grantResults)
                MiLogan.d("${TAG}index:$deniedIndex$permission\n$grantRes")
                // A grant replays the stored download. A denial closes the activity when the
                // system would not show a rationale for the denied permission.
                if (isGrant) {
                    downloadFile(downloadUrl, contentDisposition, mimetype)
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[deniedIndex])) {
                    finish()
                }
            }

            REQUEST_CODE_LOCATION_8003 -> {
                grantResults.forEachIndexed { index, i ->
                    MiLogan.d("$TAG onPermissionDenied: grantResults.indices $index  grantResults[i]  $i)")
                }
                // Only the first result is checked. On a grant the page learns it has permission
                // and locating starts. On a denial the page gets false plus the -2 pair, and the
                // loading UI is dismissed.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callbackLocationPermissionToH5(true)
                    requestLocation()
                } else {
                    callbackLocationPermissionToH5(false)
                    callbackLocationToH5(-2.0, -2.0)
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                    loadingUiSwitcher?.dismiss()
                }
            }
            // 相机录像
            REQUEST_CODE_SHOW_FILECHOOSER_CAMERA -> {
                // The camera and gallery cases check only the first result. A denial answers the
                // file chooser with null and closes the activity when no rationale would be shown.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showFileChooser(true)
                } else {
                    resetShowFileChooser()
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        finish()
                    }
                }
            }
            // 相册
            REQUEST_CODE_SHOW_FILECHOOSER_PHOTO -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showFileChooser(false)
                } else {
                    resetShowFileChooser()
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        finish()
                    }
                }
            }


            REQUEST_CODE_REQUESTWEBVIEWPERMISSION_10045 -> {
                var index = 0
                val isGrant = grantResults.all {
                    index++
                    it == PackageManager.PERMISSION_GRANTED
                }
                val deniedIndex = if (isGrant) 0 else index - 1
                val permission = Arrays.toString(permissions)
                val grantRes = Arrays.toString(grantResults)
                MiLogan.d("${TAG}index:$deniedIndex$permission\n$grantRes")
                // A full grant grants the stored WebView request and returns. Any denial denies
                // it, then may close the activity based on the first denied permission.
                if (isGrant) {
                    responseWebViewPermission(true)
                    return
                }
                responseWebViewPermission(false)
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[deniedIndex])) {
                    finish()
                }
            }

            REQUEST_CODE_REQUESTPERMISSION_10046 -> {
                var index = 0
                val isGrant = grantResults.all {
                    index++
                    it == PackageManager.PERMISSION_GRANTED
                }
                val deniedIndex = if (isGrant) 0 else index - 1
                val permission = Arrays.toString(permissions)
                val grantRes = Arrays.toString(grantResults)
                MiLogan.d("${TAG}index:$deniedIndex$permission\n$grantRes")
                // Same flow as the WebView case, but the answer goes to the page as
                // callback.responsePermission.
                if (isGrant) {
                    responsePermission(true)
                    return
                }
                responsePermission(false)
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[deniedIndex])) {
                    finish()
                }
            }

            REQUEST_CODE_SAVEPIC_8006 -> {
                // A write grant runs savePic with the stored base64Image.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    savePic()
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    finish()
                }
            }
        }
    }

    private fun responseWebViewIccid(resultCode: Int, data: Intent?) {
        var iccid: String? = ""
        // The ICCID stays empty when the reader was cancelled, returned no data or lacks
        // ICCID_KEY. The value is stored in CardLocationUploader before it is passed to the page.
        if (resultCode != RESULT_CANCELED && data != null && data.hasExtra(ICCID_KEY)) {
            iccid = data.getStringExtra(ICCID_KEY).toString()
        }
        CardLocationUploader.iccid = iccid!!

        val url = String.format("javascript:callback.setIccid('%s')", iccid)
        loadUrl(url)
    }

    fun setWebViewListener(listener: WebViewListener) {
        mListener = listener
    }

    /**
     * Called so that the current page handles the back key; the flag lasts until
     * unRegisterBackClick or the next onPageStarted.
     */
    fun registerBackClick() {
        isBackClickRegistered = true
    }

    fun unRegisterBackClick() {
        isBackClickRegistered = false
    }

    class WebSsoTask(
        private val mAccountManager: XiaomiAccountManager,
        private val mWebSsoUrl: String,
        private val callback: WebSsoTaskCallback
    ) :
        AsyncTask<Void?, Void?, ServiceTokenResult?>() {
        /**
         * The service id is weblogin: followed by the login-request args. get() blocks this pool
         * thread until the token result is ready, and the method returns null when there is no
         * account or no future.
         */
        override fun doInBackground(vararg voids: Void?): ServiceTokenResult? {
            val sid = "weblogin:$mWebSsoUrl"
            val accountInfo = mAccountManager.xiaomiAccount
            accountInfo?.let { account ->
                val futureTask = mAccountManager.getServiceToken(account, sid, null)
                futureTask?.run {
                    return get()
                }
            }
            return null
        }

        /**
         * Runs on the main thread. An error code is only logged. An empty token is only logged,
         * with a note when the result carries an intent. A non-empty token is handed to the
         * callback, which loads it as a URL.
         */
        override fun onPostExecute(result: ServiceTokenResult?) {
            result?.let {
                if (result.errorCode != ServiceTokenResult.ErrorCode.ERROR_NONE) {
                    MiLogan.d("${TAG} service token result error code = ${result.errorCode} error msg: ${result.errorMessage}")
                    return
                }
                val token = result.serviceToken
                if (TextUtils.isEmpty(token)) {
                    if (result.intent != null) {
                        MiLogan.d("${TAG} websso has intent, need notification")
                    }
                } else {
                    callback.onResult(token)
                }
            }
        }
    }

    private var netJob: Job? = null

    companion object {
        private const val TAG = "WebViewBaseActivity:"

        /**
         * Each code is distinct, so onActivityResult and onRequestPermissionsResult can send each
         * result back to the flow that started it.
         */
        private const val REQUEST_CODE_SHOW_FILECHOOSER_CAMERA = 8001
        private const val REQUEST_CODE_SHOW_FILECHOOSER_PHOTO = 8002
        private const val REQUEST_CODE_LOCATION_8003 = 8003
        private const val REQUEST_CODE_WEBVIEW_ICCID = 8004
        private const val REQUEST_CODE_DOWNLOAD_8005 = 8005
        private const val REQUEST_CODE_SAVEPIC_8006 = 8006
        private const val REQUEST_CODE_REQUESTPERMISSION_10046 = 10046
        private const val REQUEST_CODE_REQUESTWEBVIEWPERMISSION_10045 = 10045


        private const val DATE_FORMAT = "yyyyMMdd_HHmmss"
        /**
         * Format slots in order: app version name, Android SDK level and Build.DEVICE;
         * customizeUserAgent fills them.
         */
        private const val USER_AGENT = ";flutter_business;app/XiaoMiMobileBusiness;appVersion/%1\$s;OS/Android;osVersion/%2\$s;model=%3\$s;XiaoMi/HybridView/;"

        private const val MAX_VIDEO_LENGTH = 300
        /**
         * Must match the authority of the FileProvider declared for the app, or getUriForFile
         * throws when building capture URIs.
         */
        private const val FILE_PROVIDER = "com.xiaomi.mimobile.business.fileProvider"
        private const val ICCID_KEY = "ICCID_KEY"
    }

    private fun customizeUserAgent(context: Context): String {
        // The OS part reports the numeric SDK level, not the release name, and the model part
        // reports Build.DEVICE.
        return String.format(USER_AGENT, DeviceUtil.getVersionName(context), Build.VERSION.SDK_INT, Build.DEVICE)
    }
}
