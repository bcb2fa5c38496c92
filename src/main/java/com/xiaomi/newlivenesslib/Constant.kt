package com.xiaomi.newlivenesslib

/** Result codes of the OCR and liveness flows and their texts. */
class Constant {

    object OcrResultEnum {
        private val messages = mapOf(
            -1 to "用户取消了身份证识别",
            -2 to "身份证识别失败",
            -3 to "网络异常，请稍后重试",
            -4 to "接口认证失败",
            -5 to "获取加密参数失败",
            666666 to "获取加密参数成功"
        )

        @JvmStatic
        fun fromCode(code: Int): String = messages[code] ?: "未知错误($code)"
    }

    object LivenessResultEnum {
        private val messages = mapOf(
            -1 to "用户取消了活体检测",
            -2 to "活体检测失败",
            -3 to "网络异常，请稍后重试",
            -4 to "活体检测超时",
            -5 to "获取加密参数失败"
        )

        @JvmStatic
        fun fromCode(code: Int): String = messages[code] ?: "未知错误($code)"
    }

    /** Keeps the readable part of an SDK message: "code:text" becomes "text". */
    fun turnStringMessageToNewMessage(message: String): String =
        message.substringAfter(':', message).trim().ifEmpty { message }
}
