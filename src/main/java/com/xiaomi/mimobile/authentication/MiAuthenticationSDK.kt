/*
 * Holds, as a singleton reached through manager, the app credentials, order parameters and channel
 * data that the authentication flows share. init must run first: it stores the credentials,
 * configures the HTTP client and starts the eSIM engine and AppInitializer. startAuthentication,
 * checkMiOrder and the order-id overload each register a callback under the activity's hash code
 * and pass control to MiAuthenticationRouterActivity through Intent extras. checkNumber instead
 * blanks the credentials, fetches identity data from the server and hands the parsed values to
 * reportCheckNumber on the main thread. onDestroy releases callbacks either for one activity or
 * all at once.
 */
package com.xiaomi.mimobile.authentication

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.xiaomi.esimlib.controller.ESimController
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.consts.BuildSettings
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.log.MiLogManager
import com.xiaomi.mimobile.authentication.log.MiLoganInterceptor
import com.xiaomi.mimobile.authentication.model.ChannelInfo
import com.xiaomi.mimobile.authentication.model.MiAuthOrderRequestModel
import com.xiaomi.mimobile.authentication.model.ModuleApplication
import com.xiaomi.mimobile.authentication.ui.ActivateResultActivity
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.authentication.util.IFactory
import com.xiaomi.mimobile.authentication.util.MiSDKUtil
import com.xiaomi.mimobile.mihttp.mi.GsonConvert
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.interceptor.LogRecordInterceptor
import com.xiaomi.mimobile.mihttp.net.log.LogRecorder
import com.xiaomi.mimobile.mihttp.net.okhttp.setConverter
import com.xiaomi.mimobile.mihttp.net.okhttp.setDebug
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNet
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import initializer.AppInitializer
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class MiAuthenticationSDK {

    private var _appId: String? = ""
    /**
     * Both null and empty backing values read as EMPTY, so callers never see null and
     * checkAppConfig only has to test for emptiness.
     */
    val appId get() = _appId?.takeIf { it.isNotEmpty() } ?: EMPTY
    private var _appKey: String? = ""
    val appKey get() = _appKey?.takeIf { it.isNotEmpty() } ?: EMPTY
    private var _iccid: String? = ""
    val iccid get() = _iccid?.takeIf { it.isNotEmpty() } ?: EMPTY
    var phoneNumber = ""
        private set
    var currentBusinessId: String = "open_account_write_card"
        private set
    var operatorName: String? = null
        private set

    /**
     * Set only by init, which checks isInitialized so that it never reads this before the first
     * assignment.
     */
    lateinit var app: Context
    /**
     * Assigned by init even when empty, and not part of init's repeat check, so a later init that
     * differs only in mock URLs keeps the old ones.
     */
    lateinit var idMockUrl: String
    lateinit var livenessMockUrl: String

    lateinit var createOrderMockUrl : String
    lateinit var checkOrderMockUrl: String

    var distinctIdFactory: IFactory<String>? = null
        private set

    var channelInfo: ChannelInfo? = null
        private set


    companion object {
        private const val TAG = "MiAuthenticationSDK"
        private const val EMPTY = ""

        val NETWORK_ERROR_CODE = 4444

        /**
         * Created on first access under lazy's default synchronized mode; the constructor stays
         * public, so this is not the only possible instance.
         */
        val manager: MiAuthenticationSDK by lazy {
            MiAuthenticationSDK()
        }
    }

    /**
     * Throws instead of returning false, so callers that ignore the result, like
     * startAuthentication, still stop when a credential is missing.
     */
    private fun checkAppConfig(): Boolean {
        if (appId.isEmpty() || appKey.isEmpty()) {
            throw Exception("The appId or appKey is null or empty , you can call init() method ")
        }
        return true;
    }


    fun init(
        context: Context,
        appId: String,
        appKey: String,
        preview: Boolean = false,
        createOrderMockUrl: String = "",
        checkOrderMockUrl: String = "",
        identityCardDetectionMockUrl: String = "",
        livenessDetectionMockUrl: String = "",
        distinctIdFactory: IFactory<String>,
    ): Boolean {
        // A repeat call with the same credentials, the same factory by equals and the same preview
        // flag returns early without rebuilding the network client.
        if (
            _appId == appId
            && _appKey == appKey
            && this.distinctIdFactory == distinctIdFactory
            && ::app.isInitialized
            && BuildSettings.isPreview() == preview
        ) {
            MiLogan.d(TAG, "MiAuthenticationSDK already initialized, skip")
            return true
        }
        // These fields are stored before checkAppConfig runs, so an empty appId or appKey leaves
        // them set and then throws out of init.
        this._appId = appId
        this._appKey = appKey
        this.app = context
        BuildSettings.setPreview(preview)
        this.idMockUrl = identityCardDetectionMockUrl
        this.livenessMockUrl = livenessDetectionMockUrl
        this.createOrderMockUrl = createOrderMockUrl
        this.checkOrderMockUrl = checkOrderMockUrl
        this.distinctIdFactory = distinctIdFactory
        MiLogan.d(TAG, "MiAuthenticationSDK init distinctIdFactory = $distinctIdFactory")
        if (checkAppConfig()) {
            setupNetworkConfig(context)
            (context.applicationContext as? Application)?.let { ModuleApplication.init(it) }
            // The host application is recorded first, so the eSIM engine and AppInitializer start
            // here whenever the context leads to an Application.
            ModuleApplication.instance?.apply {
                ESimController.manager.initEngine(app)
                AppInitializer.init(this)
            }
            return true
        }
        return false
    }

    private fun setupNetworkConfig(context: Context) {
        // Called by both init and checkNumber, so each call sends the HTTP layer's log output
        // through MiLogan again.
        LogRecorder.setCustomLogger { tag, msg -> MiLogan.d(tag, msg) }
        NetConfig.initialize(Apis.HOST, context) {
            // OkHttp runs application interceptors in the order they are added, so the log
            // interceptor is outermost and sees each request first and each response last.
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            setDebug(false)
            // 1. 日志拦截器
            addInterceptor(LogRecordInterceptor(true))
            // 2. 自定义 Header
            addInterceptor(HeaderInterceptor())
            // 3. 处理返回值
            addInterceptor(MiLoganInterceptor())
            // 4. 入参/返回值解析
            setConverter(GsonConvert())
        }
    }

    /**
     * Lets callers change the business id outside startAuthentication, which otherwise sets it
     * from config.
     */
    fun setCurrentBusinessId(businessId: String) {
        currentBusinessId = businessId
    }

    /**
     * 传入业务id进行认证 不需要传入appId和appKey
     */
    fun startAuthentication(
        activity: Activity,
        config: MiAuthenticationSDKConfig,
        callback: MiAuthenticationCallback
    ) {
        // 1. 处理业务ID（防空）
        var businessId = config.businessId
        val name = config.name
        val identityCard = config.identityCard

        // A null or empty id becomes the literal DEFAULT_BUSINESS_ID, and that value also goes to
        // currentBusinessId and the order model.
        if (businessId.isNullOrEmpty()) {
            MiLogan.d("fallback DEFAULT_BUSINESS_ID")
            businessId = "DEFAULT_BUSINESS_ID"
        }

        // 2. 校验应用配置
        checkAppConfig()

        // 3. 保存业务参数
        _iccid = config.iccid
        // These assignments and the iccid come after checkAppConfig, so a missing credential
        // throws before any shared field changes; the factory from config replaces the one given
        // to init.
        phoneNumber = config.phoneNumber
        distinctIdFactory = config.distinctIdFactory
        currentBusinessId = businessId

        MiLogan.d(TAG, "startAuthentication: businessId=$businessId, currentBusinessId=$businessId")

        // 5. 构建下单请求模型
        val requestModel = MiAuthOrderRequestModel(
            appId,
            businessId,
            name,
            identityCard,
            MiSDKUtil.manager.getSDKSupport()
        )

        // 6. 注册回调、启动认证页面
        val callbackKey = activity.hashCode()
        // The router receives the same key as CALLBACK_KEY to look up this callback, and
        // onDestroy(activity) removes it by recomputing the same hash.
        MiAuthenticationCallbackManager.manager.addCallback(callbackKey, callback)

        val intent = Intent().apply {
            setClass(activity, MiAuthenticationRouterActivity::class.java)
            putExtra("CALLBACK_KEY", callbackKey)
            putExtra("MI_AUTH_ORDER_REQUEST_MODEL", requestModel)
        }
        activity.startActivity(intent)
    }

    fun checkIccid(
        iccid: String,
        phone: String,
        callback: CheckIccidCallback
    ) {

        // Tests the raw backing fields, so after checkNumber has blanked them this reports failure
        // until init runs again; that callback fires on the calling thread.
        if (_appId.isNullOrEmpty() || _appKey.isNullOrEmpty()) {
            callback.onCheckIccidResponse(
                false,
                "The appId or appKey is null or empty , you can call init() method"
            )
            return
        }
        // The request runs on the IO dispatcher, and any error it throws is passed to
        // reportIccidNetError inside scope.
        scopeNet(Dispatchers.IO) {
            checkIccidRequest(iccid, phone, callback)
        }.catch { error ->
            scope {
                reportIccidNetError(callback)
            }
        }
    }

    /**
     * 通过网络查询号码信息
     */
    fun checkNumber(context: Context, phoneNumber: String, callback: CheckNumberCallback) {

        // Blanked first, so until init runs again checkIccid and checkAppConfig treat the SDK as
        // having no credentials.
        this._appId = EMPTY
        this._appKey = EMPTY

        val appContext = context.applicationContext
        // Configures the client here because checkNumber does not require init to have run.
        setupNetworkConfig(appContext)
        scopeNet(Dispatchers.IO) {
            MiLogan.v("checkNumber post")
            // The query parameters carry isSdk=1 and the body carries only the phone number;
            // EncryptionAndSignUtil turns both into the JSON that is posted.
            val deferred = Post<MiResponse<String>>("/identity/get_info") {
                val params = mapOf("isSdk" to "1")
                val body = mapOf("phoneNumber" to phoneNumber)

                json(
                    EncryptionAndSignUtil.executeEncryptionAndSign(
                        params, body
                    )
                )
            }
            val rsp = deferred.await()
            MiLogan.v("checkNumber data received: ${rsp.data != null}")
            var appId: String? = null
            var appKey: String? = null
            var orderId: String? = null
            var checkPhoneNumber: String? = null
            var checkIccid: String? = null
            var businessId: String? = null
            var tempChannelInfo: ChannelInfo? = null
            (rsp.data as String?)?.let { json ->
                if (json.isNotEmpty()) {
                    MiLogan.v("checkNumber json length: ${json.length}")
                    // runCatching swallows malformed JSON: fields parsed before the failure keep
                    // their values, later ones stay null, and operatorName keeps its previous
                    // value.
                    runCatching {
                        val objResult = JSONObject((rsp.data as? String))
                        // org.json's optString returns an empty string for a missing key, so once
                        // parsing succeeds absent fields arrive as "" rather than null.
                        appId = objResult.optString("appId")
                        appKey = objResult.optString("appKey")
                        orderId = objResult.optString("orderId")
                        checkPhoneNumber = objResult.optString("phoneNumber")
                        checkIccid = objResult.optString("iccid")
                        businessId = objResult.optString("business_id")
                        MiLogan.v("checkNumber parsed: appId=$appId, businessId=$businessId")
                        // let also runs when channelInfo is absent, so tempChannelInfo becomes a
                        // ChannelInfo with all six fields null rather than staying null.
                        objResult.optJSONObject("channelInfo").let { channelJson ->
                            tempChannelInfo = ChannelInfo(
                                channelJson?.optString("level1Code"),
                                channelJson?.optString("level1Name"),
                                channelJson?.optString("level2Code"),
                                channelJson?.optString("level2Name"),
                                channelJson?.optString("level3Code"),
                                channelJson?.optString("level3Name")
                            )
                        }
                        operatorName = objResult.optString("operator_name")
                    }
                }
            }
            // Assigned on every response, so null or empty data, or a parse failure before
            // channelInfo, resets the shared channelInfo to null.
            channelInfo = tempChannelInfo
            // reportCheckNumber gets the whole response and the server message along with the
            // parsed values; any of those values may still be null.
            withMain {
                reportCheckNumber(
                    rsp,
                    callback,
                    appId,
                    appKey,
                    orderId,
                    rsp.rtnMsg,
                    checkPhoneNumber,
                    checkIccid,
                    businessId,
                    tempChannelInfo
                )
            }
        }.catch { error ->
            MiLogan.v("checkNumber err:$error")
            // Errors outside runCatching, such as a failed await, end here and reach the callback
            // through notifyNetworkError, and the credentials stay blank.
            scope {
                notifyNetworkError(callback)
            }
        }
    }


    fun onDestroy() {
        destroy(null)
    }

    fun onDestroy(activity: Activity) {
        destroy(activity)
    }

    /**
     * A null activity clears every registered callback, otherwise only the one keyed by that
     * activity's hashCode; MiLogManager is torn down in both cases.
     */
    private fun destroy(activity: Activity?) {
        if (activity == null) {
            MiAuthenticationCallbackManager.manager.removeAllCallback()
        } else {
            MiAuthenticationCallbackManager.manager.removeCallback(activity.hashCode())
        }
        MiLogManager.manager.onDestroy()
    }

    fun goToResultActivity(
        activity: Activity,
        resultCode: Int,
        msg: String,
        iccid: String,
        phoneNumber: String,
        callbackKey: Int = -1,
    ) {
        // resultData, requestId and orderId are always sent empty, and callbackKey is -1 unless
        // the caller passes one.
        val intent = Intent(activity, ActivateResultActivity::class.java).apply {
            putExtra("resultCode", resultCode)
            putExtra("resultMsg", msg)
            putExtra("resultData", "")
            putExtra("requestId", "")
            putExtra("phoneNumber", phoneNumber)
            putExtra("iccid", iccid)
            putExtra("orderId", "")
            putExtra("callbackKey", callbackKey)
        }
        activity.startActivity(intent)
    }

    /**
     * 传入miOrderId进行认证 不需要传入appId和appKey
     */
    fun startAuthentication(
        activity: Activity,
        miOrderId: String,
        callback: MiAuthenticationCallback
    ) {
        // Uses the same key scheme as the config overload, but the router gets only MI_ORDER_ID,
        // and appId and appKey are not checked.
        val callbackKey = activity.hashCode()
        MiAuthenticationCallbackManager.manager.addCallback(callbackKey, callback)
        val intent = Intent().apply {
            setClass(activity, MiAuthenticationRouterActivity::class.java)
            putExtra("CALLBACK_KEY", callbackKey)
            putExtra("MI_ORDER_ID", miOrderId)
        }
        activity.startActivity(intent)
    }

    /**
     * Forwards straight to MiLogManager, and date may be null.
     */
    fun uploadMiLog(date: String?, listener: MiLogManager.MiLogManagerListener?) {
        MiLogManager.manager.uploadMiLog(date, listener)
    }

    fun checkMiOrder(
        activity: Activity,
        orderId: String,
        callback: MiAuthenticationCallback
    ) {
        // Builds the same Intent as startAuthentication with an order id, so the router cannot
        // tell the two calls apart by their extras.
        val callbackKey = activity.hashCode()
        MiAuthenticationCallbackManager.manager.addCallback(callbackKey, callback)
        val intent = Intent().apply {
            setClass(activity, MiAuthenticationRouterActivity::class.java)
            putExtra("CALLBACK_KEY", callbackKey)
            putExtra("MI_ORDER_ID", orderId)
        }
        activity.startActivity(intent)
    }
}
