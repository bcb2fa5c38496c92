/*
 * Maps the SDK's integer result codes to Chinese messages describing how real-name verification or
 * card writing ended. The companion object declares each code and its message as a pair of
 * constants, and the init block copies those pairs into a private HashMap when an instance is
 * built. getErrorMessage reads from that map. The shared instance behind manager is built lazily
 * on first access, so its map is filled once; calling the constructor directly builds and fills a
 * separate map.
 */
package com.xiaomi.mimobile.authentication.util

import java.util.HashMap

/**
 * MiSDK 错误码统一映射类
 */
class MiSDKResponseCode {

    /**
     * Filled only in init and never changed by the code shown afterwards, so lookups after
     * construction always see the same 26 entries.
     */
    private val map: HashMap<Int, String> = HashMap()

    /**
     * Each code put here resolves to its message. Every code declared below is put here.
     */
    init {
        map[SUCCESS_CODE_FINISH] = SUCCESS_MESSAGE_FINISH
        map[ERROR_CODE_RETRY] = ERROR_MESSAGE_RETRY
        map[ERROR_CODE_USER_CANCEL] = ERROR_MESSAGE_USER_CANCEL
        map[ERROR_CODE_SDK_PARAMETER_PARSE_FAILURE] = ERROR_MESSAGE_SDK_PARAMETER_PARSE_FAILURE
        map[ERROR_CODE_SERVER_CREATE_ORDER_FAILURE] = ERROR_MESSAGE_SERVER_CREATE_ORDER_FAILURE
        map[ERROR_CODE_SERVER_CREATE_ORDER_EXCEPTION] = ERROR_MESSAGE_SERVER_CREATE_ORDER_EXCEPTION
        map[ERROR_CODE_SERVER_CHECK_ORDER_FAILURE] = ERROR_MESSAGE_SERVER_CHECK_ORDER_FAILURE
        map[ERROR_CODE_SERVER_CHECK_ORDER_EXCEPTION] = ERROR_MESSAGE_SERVER_CHECK_ORDER_EXCEPTION
        map[ERROR_CODE_SDK_INTENT_DATA_EXCEPTION] = ERROR_MESSAGE_SDK_INTENT_DATA_EXCEPTION
        map[ERROR_CODE_MI_ORDER_MODEL_NULL] = ERROR_MESSAGE_MI_ORDER_MODEL_NULL
        map[ERROR_CODE_SDK_INTENT_RESULT_CODE_NULL] = ERROR_MESSAGE_SDK_INTENT_RESULT_CODE_NULL
        map[ERROR_CODE_UNKNOWN_ACTIVITY_RESULT] = ERROR_MESSAGE_UNKNOWN_ACTIVITY_RESULT
        map[ERROR_CODE_MI_PERMISSION_DENIED] = ERROR_MESSAGE_MI_PERMISSION_DENIED
        map[ERROR_CODE_MI_LIVENESS_ABORT] = ERROR_MESSAGE_MI_LIVENESS_ABORT
        map[ERROR_CODE_MI_LIVENESS_FAILURE_MAX_COUNT] = ERROR_MESSAGE_MI_LIVENESS_FAILURE_MAX_COUNT
        map[ERROR_CODE_MI_NAME_IDENTITY_CARD_MISMATCHING] = ERROR_MESSAGE_MI_NAME_IDENTITY_CARD_MISMATCHING
        map[ERROR_CODE_MI_PRIVACY_DENIED] = ERROR_MESSAGE_MI_PRIVACY_DENIED
        map[ERROR_CODE_MI_SUBMIT_DATA_FAILURE] = ERROR_MESSAGE_MI_SUBMIT_DATA_FAILURE
        map[ERROR_CODE_MI_SDK_AUTH_FAILURE] = ERROR_MESSAGE_MI_SDK_AUTH_FAILURE
        map[ERROR_CODE_MI_ENVIRONMENT_CHECK_FAILURE] = ERROR_MESSAGE_MI_ENVIRONMENT_CHECK_FAILURE
        map[ERROR_CODE_MI_ENVIRONMENT_CHECK_EXCEPTION] = ERROR_MESSAGE_MI_ENVIRONMENT_CHECK_EXCEPTION
        map[ERROR_CODE_MI_USER_INFO_CONFIRM_FAILURE] = ERROR_MESSAGE_MI_USER_INFO_CONFIRM_FAILURE
        map[ERROR_CODE_SERVER_ORDER_INVALID] = ERROR_MESSAGE_SERVER_ORDER_INVALID
        map[ERROR_CODE_WRITE_CARD_SDK_UPDATE] = ERROR_MESSAGE_WRITE_CARD_SDK_UPDATE
        map[ERROR_CODE_WRITE_CARD_SUSPEND_NOTICE] = ERROR_MESSAGE_WRITE_CARD_SUSPEND_NOTICE
        map[ERROR_CODE_WRITE_CARD_SIM_INFO_ERROR] = ERROR_MESSAGE_WRITE_CARD_SIM_INFO_ERROR
    }

    /**
     * A plain map lookup: 1002 returns the user-cancel message, and the success code 1000 returns
     * its success message too. Any code never put in init returns null, for example 0, 1023 or
     * 2000.
     */
    fun getErrorMessage(responseCode: Int): String? {
        return map[responseCode]
    }

    /**
     * Constants are paired by suffix, so each ERROR_CODE_X goes with ERROR_MESSAGE_X, and
     * SUCCESS_CODE_FINISH goes with SUCCESS_MESSAGE_FINISH. Verification codes run without gaps
     * from 1000 to 1022, and card-writing codes from 2001 to 2003. Being const val, they are
     * inlined where they are used. A new code needs both a constant pair here and its own put in
     * init, or the lookup returns null for it.
     */
    companion object {
        // 正常结束
        const val SUCCESS_CODE_FINISH = 1000
        const val SUCCESS_MESSAGE_FINISH = "实名认证成功"

        // 需要重试
        const val ERROR_CODE_RETRY = 1001
        const val ERROR_MESSAGE_RETRY = "重新发起实名认证"

        // 用户取消
        const val ERROR_CODE_USER_CANCEL = 1002
        const val ERROR_MESSAGE_USER_CANCEL = "用户取消了实名操作"

        // SDK 相关异常
        const val ERROR_CODE_SDK_PARAMETER_PARSE_FAILURE = 1003
        const val ERROR_MESSAGE_SDK_PARAMETER_PARSE_FAILURE = "传入SDK的参数不合法导致解析失败,请参考SDK开发文档检查"

        // 服务器相关
        const val ERROR_CODE_SERVER_CREATE_ORDER_FAILURE = 1004
        const val ERROR_MESSAGE_SERVER_CREATE_ORDER_FAILURE = "服务器创建订单失败"
        const val ERROR_CODE_SERVER_CREATE_ORDER_EXCEPTION = 1005
        const val ERROR_MESSAGE_SERVER_CREATE_ORDER_EXCEPTION = "服务器创建订单异常"
        const val ERROR_CODE_SERVER_CHECK_ORDER_FAILURE = 1006
        const val ERROR_MESSAGE_SERVER_CHECK_ORDER_FAILURE = "服务器检查订单失败"
        const val ERROR_CODE_SERVER_CHECK_ORDER_EXCEPTION = 1007
        const val ERROR_MESSAGE_SERVER_CHECK_ORDER_EXCEPTION = "服务器检查订单异常"

        // SDK Intent 相关
        const val ERROR_CODE_SDK_INTENT_DATA_EXCEPTION = 1008
        const val ERROR_MESSAGE_SDK_INTENT_DATA_EXCEPTION = "SDK内部Intent数据传值异常"

        // 订单相关
        const val ERROR_CODE_MI_ORDER_MODEL_NULL = 1009
        const val ERROR_MESSAGE_MI_ORDER_MODEL_NULL = "实名订单信息获取失败"

        // Activity 结果相关
        const val ERROR_CODE_SDK_INTENT_RESULT_CODE_NULL = 1010
        const val ERROR_MESSAGE_SDK_INTENT_RESULT_CODE_NULL = "SDK内部缺少result_code参数"
        const val ERROR_CODE_UNKNOWN_ACTIVITY_RESULT = 1011
        const val ERROR_MESSAGE_UNKNOWN_ACTIVITY_RESULT = "未知的实名认证页面返回"

        // 权限相关
        const val ERROR_CODE_MI_PERMISSION_DENIED = 1012
        const val ERROR_MESSAGE_MI_PERMISSION_DENIED = "申请实名认证所需权限被拒绝"

        // 活体检测相关
        const val ERROR_CODE_MI_LIVENESS_ABORT = 1013
        const val ERROR_MESSAGE_MI_LIVENESS_ABORT = "活体检测被中止"
        const val ERROR_CODE_MI_LIVENESS_FAILURE_MAX_COUNT = 1014
        const val ERROR_MESSAGE_MI_LIVENESS_FAILURE_MAX_COUNT = "活体检测超过最大失败次数"

        // 用户信息相关
        const val ERROR_CODE_MI_NAME_IDENTITY_CARD_MISMATCHING = 1015
        const val ERROR_MESSAGE_MI_NAME_IDENTITY_CARD_MISMATCHING = "姓名与身份证号不匹配"
        const val ERROR_CODE_MI_PRIVACY_DENIED = 1016
        const val ERROR_MESSAGE_MI_PRIVACY_DENIED = "实名认证隐私弹窗被拒绝"
        const val ERROR_CODE_MI_SUBMIT_DATA_FAILURE = 1017
        const val ERROR_MESSAGE_MI_SUBMIT_DATA_FAILURE = "实名数据提交失败"

        // SDK 授权相关
        const val ERROR_CODE_MI_SDK_AUTH_FAILURE = 1018
        const val ERROR_MESSAGE_MI_SDK_AUTH_FAILURE = "SDK联网授权失败"

        // 环境检查相关
        const val ERROR_CODE_MI_ENVIRONMENT_CHECK_FAILURE = 1019
        const val ERROR_MESSAGE_MI_ENVIRONMENT_CHECK_FAILURE = "实名环境检查失败"
        const val ERROR_CODE_MI_ENVIRONMENT_CHECK_EXCEPTION = 1020
        const val ERROR_MESSAGE_MI_ENVIRONMENT_CHECK_EXCEPTION = "实名环境检查异常"
        const val ERROR_CODE_MI_USER_INFO_CONFIRM_FAILURE = 1021
        const val ERROR_MESSAGE_MI_USER_INFO_CONFIRM_FAILURE = "用户信息检查失败"

        // 其它
        const val ERROR_CODE_SERVER_ORDER_INVALID = 1022
        const val ERROR_MESSAGE_SERVER_ORDER_INVALID = "实名订单失效"

        /* 写卡 */
        const val ERROR_CODE_WRITE_CARD_SDK_UPDATE = 2001
        const val ERROR_MESSAGE_WRITE_CARD_SDK_UPDATE = "SDK需要升级"
        const val ERROR_CODE_WRITE_CARD_SUSPEND_NOTICE = 2002
        const val ERROR_MESSAGE_WRITE_CARD_SUSPEND_NOTICE = "激活暂停公告"
        const val ERROR_CODE_WRITE_CARD_SIM_INFO_ERROR = 2003
        const val ERROR_MESSAGE_WRITE_CARD_SIM_INFO_ERROR = "获取SIM卡信息错误"

        /**
         * Kotlin's lazy defaults to synchronized initialization, so threads that read manager at
         * the same moment on first use still get one instance.
         */
        private val managerDelegate = lazy { MiSDKResponseCode() }

        /**
         * Each read returns the same instance; only the first read runs the constructor and its
         * init block.
         */
        val manager: MiSDKResponseCode
            get() = managerDelegate.value
    }
}
