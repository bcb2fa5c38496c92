/*
 * Result record for one eSIM request: an action flag, an error code with its message, an optional
 * payload, the request itself and the ordinal of the channel that produced it. When a payload is
 * present, the success checks read its status word instead of the flag.
 */
package com.xiaomi.esimlib.controller

import com.xiaomi.esimlib.engine.apdu.ApduResponse
import com.xiaomi.log.MiLogan

data class ESimResponse(
    var actionResult: Boolean,
    var errorCode: Int = -1,
    var errorMsg: String? = null,
    var extra: Any? = null,
    var eSimRequest: ESimRequest? = null,
    var writeCardType: Int? = -1
) {
    /**
     * Copies every field except writeCardType, which falls back to its default of -1 in the copy.
     */
    fun cloneResponse(): ESimResponse {
        return ESimResponse(actionResult, errorCode, errorMsg, extra, eSimRequest)
    }

    /**
     * A non-null extra decides the result by itself, using the controller's status rule.
     * actionResult is used only when extra is null.
     */
    fun isSuccess(): Boolean {
        extra?.let {
            val response = it as ApduResponse
            MiLogan.v("ESimResponse:apduResponse:$response")
            val statusWord = response.statusWord()
            return statusWord == 0x9000 || (statusWord shr 8) == 0x91
        }
        return actionResult
    }

    // 部分返回状态0x9000、0x91xx、0x6B00、0x6800，为写卡成功状态
    fun isStoreDataSuccess(): Boolean {
        // Unlike isSuccess, a payload whose status is not accepted falls through to actionResult
        // instead of returning false.
        extra?.let {
            val apduResponse = it as ApduResponse
            MiLogan.v("ESimResponse:apduResponse:$apduResponse")
            with(apduResponse.statusWord()) {
                if (this == 0x9000 ||
                    this shr 8 == 0x91 ||
                    this == 0x6B00 ||
                    this == 0x6800
                ) {
                    return true
                }
            }
        }
        return actionResult
    }

    override fun toString(): String {
        return " ESimResponse toString: actionResult:$actionResult\n errorCode:" +
            "$errorCode\n errorMsg:$errorMsg\n extra:$extra"
    }
}
