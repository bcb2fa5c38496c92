/*
 * Builds and forwards analytics events for the business activation flow. Each public track method
 * merges fixed base fields with optional channel, operator and card-type fields, then passes the
 * map to the private track, which adds the event key under "tip". Sending is left to whatever
 * Tracker the host installs with setTracker; until then events are only logged. Channel info,
 * operator name and business ID are read from MiAuthenticationSDK.manager on every call, so each
 * event reflects the SDK state at that moment. Later map entries override earlier ones, so "tip"
 * always ends up holding the event key.
 */
package com.xiaomi.mimobile.authentication.statistics

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK

/**
 * 商家版激活 OneTrack 埋点统一管理入口。
 *
 * 仅处理「激活时」链路：
 * 手机号输入弹窗曝光、手机号输入弹窗点击、OCR 引导页曝光、OCR 引导页点击、OCR 扫描结果、
 * 活体检测结果、活体检测结果页曝光、条形码扫描结果、激活失败页曝光。
 *
 * 真实发送由宿主通过 [setTracker] 注入，库内不依赖具体三方库。
 * 未注入时只打日志不上报，便于调试。
 */
object EnterpriseActivateTracker {

    private const val TAG = "EnterpriseActivateTracker"

    /**
     * 埋点动作：曝光 type=expose；点击 type=click；扫描结果、活体检测结果 type=XS_C_BUSINESS_SIM_ACT。
     */
    fun interface Tracker {
        fun track(type: String, params: Map<String, String>)
    }

    /**
     * Host-supplied sender held in a plain var, so it can be replaced or cleared at any time;
     * while it is null, events are logged and dropped.
     */
    private var tracker: Tracker? = null

    fun getTracker(): Tracker? {
        return tracker
    }

    /**
     * Passing null stops forwarding, and later events are only logged.
     */
    fun setTracker(tracker: Tracker?) {
        EnterpriseActivateTracker.tracker = tracker
    }

    /**
     * 手机号输入弹窗 — 曝光
     * key=624.1.0.1.57427  type=expose
     */
    fun trackPhoneInputExpose() {
        track(
                type = TYPE_EXPOSE,
                key = KEY_PHONE_INPUT_EXPOSE,
                params = baseParams().plus(
                        mapOf(
                                "popup_name" to "手机号输入弹窗"
                        )
                )
        )
    }

    /**
     * 手机号输入弹窗 — 点击
     * key=624.1.0.1.57428  type=click
     */
    fun trackPhoneInputClick(
        isBlocked: String = "否",
        isBlocked_name: String = "无"
    ) {
        // simActParams repeats the six channel keys already added, and each collapses to one
        // entry; with operator_name, the four listed fields and tip, the event carries 15
        // parameters.
        track(
                type = TYPE_CLICK,
                key = KEY_PHONE_INPUT_CLICK,
                params = baseParams() + channelParams() + simActParams() + mapOf(
                        "element_name" to "政企号卡激活",
                        "simCardType" to simCardType(),
                        "isBlocked" to isBlocked,
                        "isBlocked_name" to isBlocked_name
                )
        )
    }

    /**
     * 条形码扫描结果 — type=XS_C_BUSINESS_SIM_ACT，key=624.2.0.1.57429
     */
    fun trackBarcodeScanResult(result: String) {
        // Result events use the interaction event type rather than expose or click, get operator
        // and channel fields through simActParams, and pass result through unchanged.
        track(
                type = EVENT_INTERACT,
                key = KEY_BARCODE_SCAN_RESULT,
                params = baseParams() + simActParams() + mapOf(
                        "result" to result,
                        "result_name" to "扫描条形码",
                        "simCardType" to simCardType()
                )
        )
    }

    /**
     * OCR 引导页 — 曝光
     * key=624.3.0.1.57430  type=expose
     */
    fun trackOcrGuidePageExpose() {
        // Example: this event sends 3 base fields, 6 channel fields, simCardType and tip, 11
        // parameters in all, whether or not channel info is set.
        track(
                type = TYPE_EXPOSE,
                key = KEY_OCR_GUIDE_PAGE_EXPOSE,
                params = baseParams() + channelParams() + mapOf(
                        "simCardType" to simCardType()
                )
        )
    }

    /**
     * OCR 引导页 — 点击
     * key=624.3.0.1.57431  type=click
     */
    fun trackOcrGuidePageClick() {
        track(
                type = TYPE_CLICK,
                key = KEY_OCR_GUIDE_PAGE_CLICK,
                params = baseParams() + channelParams() + mapOf(
                        "element_name" to "开始认证",
                        "simCardType" to simCardType()
                )
        )
    }

    /**
     * OCR 扫描身份证 — 扫描结果
     * key=624.4.0.1.57432  type=XS_C_BUSINESS_SIM_ACT
     */
    fun trackOcrScanResult(result: String) {
        track(
                type = EVENT_INTERACT,
                key = KEY_OCR_SCAN_RESULT,
                params = baseParams() + simActParams() + mapOf(
                        "result" to result,
                        "result_name" to "OCR扫描身份证",
                        "simCardType" to simCardType()
                )
        )
    }

    /**
     * 活体检测结果页 — 曝光
     * key=624.6.0.1.57434  type=expose
     */
    fun trackLivenessResultPageExpose() {
        track(
                type = TYPE_EXPOSE,
                key = KEY_LIVENESS_RESULT_PAGE_EXPOSE,
                params = baseParams() + channelParams() + mapOf(
                        "simCardType" to simCardType()
                )
        )
    }

    /**
     * 活体检测结果 — 结果
     * key=624.5.1.1.57433  type=XS_C_BUSINESS_SIM_ACT
     */
    fun trackLivenessResult(result: String) {
        track(
                type = EVENT_INTERACT,
                key = KEY_LIVENESS_RESULT,
                params = baseParams() + simActParams() + mapOf(
                        "result" to result,
                        "result_name" to "人脸活体",
                        "simCardType" to simCardType()
                )
        )
    }

    /**
     * 激活失败页 — 曝光
     * key=624.7.1.1.57660  type=expose
     */
    fun trackActivationFailurePageExpose() {
        track(
                type = TYPE_EXPOSE,
                key = KEY_ACTIVATION_FAILURE_PAGE_EXPOSE,
                params = baseParams() + channelParams() + mapOf(
                        "simCardType" to simCardType()
                )
        )
    }

    /**
     * Every public method goes through here; the key is added last, so a "tip" already in params
     * would be overwritten.
     */
    private fun track(type: String, key: String, params: Map<String, String>) {
        val finalParams = params + ("tip" to key)
        MiLogan.v("$TAG $type tip=$key: $finalParams")
        // Read once into a local so the null check and the call use the same instance even if
        // setTracker runs in between.
        val t = tracker
        if (t != null) {
            t.track(type, finalParams)
        } else {
            MiLogan.v("$TAG tracker not set, skip")
        }
    }

    /**
     * Event keys sent as the "tip" value; each public method uses exactly one of them.
     */
    private const val KEY_PHONE_INPUT_EXPOSE = "624.1.0.1.57427"
    private const val KEY_PHONE_INPUT_CLICK = "624.1.0.1.57428"
    private const val KEY_BARCODE_SCAN_RESULT = "624.2.0.1.57429"

    private const val KEY_OCR_GUIDE_PAGE_EXPOSE = "624.3.0.1.57430"
    private const val KEY_OCR_GUIDE_PAGE_CLICK = "624.3.0.1.57431"
    private const val KEY_OCR_SCAN_RESULT = "624.4.0.1.57432"

    private const val KEY_LIVENESS_RESULT_PAGE_EXPOSE = "624.6.0.1.57434"
    private const val KEY_LIVENESS_RESULT = "624.5.1.1.57433"
    private const val KEY_ACTIVATION_FAILURE_PAGE_EXPOSE = "624.7.1.1.57660"

    /**
     * Event type strings passed as the first argument to Tracker.track.
     */
    private const val TYPE_EXPOSE = "expose"
    private const val TYPE_CLICK = "click"
    private const val EVENT_INTERACT = "XS_C_BUSINESS_SIM_ACT"

    /**
     * The same three fixed fields go on every event and are built fresh on each call.
     */
    private fun baseParams(): Map<String, String> {
        return mapOf(
                "source" to "商家版激活",
                "application" to "商家版APP",
                "nameType" to "激活流程"
        )
    }

    /**
     * 渠道相关公共参数（渠道信息或字段为空时取空字符串）：
     *
     * - card_channel_name_level_1/2/3：渠道一级 / 二级 / 三级名称
     * - pub_channel_code_level_1/2/3：渠道一级 / 二级 / 三级编码
     */
    private fun channelParams(): Map<String, String> {
        // channelInfo may be null, and then each of the six fields falls back to an empty string,
        // so the map always has the same six keys.
        val channelInfo = MiAuthenticationSDK.manager.channelInfo
        return mapOf(
                "card_channel_name_level_1" to (channelInfo?.level1Name ?: ""),
                "card_channel_name_level_2" to (channelInfo?.level2Name ?: ""),
                "card_channel_name_level_3" to (channelInfo?.level3Name ?: ""),
                "pub_channel_code_level_1" to (channelInfo?.level1Code ?: ""),
                "pub_channel_code_level_2" to (channelInfo?.level2Code ?: ""),
                "pub_channel_code_level_3" to (channelInfo?.level3Code ?: ""),
        )
    }

    /**
     * Channel fields plus operator_name, which is empty when the SDK has no operator name.
     */
    private fun simActParams(): Map<String, String> {
        val sdk = MiAuthenticationSDK.manager
        return channelParams() + mapOf(
                "operator_name" to (sdk.operatorName ?: ""),
        )
    }

    /**
     * 由当前业务 ID 判定：开户链路 → OTA成卡；其它（激活链路）→ OTA白卡。
     */
    private fun simCardType(): String {
        // Any other business ID, including null, yields OTA白卡.
        return if (MiAuthenticationSDK.manager.currentBusinessId == "open_account") {
            "OTA成卡"
        } else {
            "OTA白卡"
        }
    }
}
