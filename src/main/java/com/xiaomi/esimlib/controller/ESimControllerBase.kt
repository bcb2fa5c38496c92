/*
 * Dispatches an eSIM request across the write-card channels its config lists, trying them in order
 * until one reports success. Two channels open a session for an applet and slot, send a list of
 * APDUs (hex strings or raw bytes) and return the last reply. They stop at the first missing or
 * non-success answer and close the session once a start was attempted. The third channel either
 * reads an ICCID or writes prepared card data through the phone-book service. processInternal
 * turns each outcome into an ESimResponse with a status-derived code and message, and falls back
 * to a generic failure code when nothing produced a result.
 */
package com.xiaomi.esimlib.controller

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.xiaomi.esimlib.engine.apdu.ApduManager
import com.xiaomi.esimlib.engine.apdu.ApduResponse
import com.xiaomi.esimlib.engine.oma.OMAManager
import com.xiaomi.esimlib.engine.phonebook.MiPhoneBookService
import com.xiaomi.esimlib.model.ESimErrorCode
import com.xiaomi.esimlib.util.HexUtil
import com.xiaomi.log.MiLogan

abstract class ESimControllerBase {
    /**
     * Holds the application context stored by the subclass's initEngine and stays null until then.
     */
    var context: Context? = null

    abstract fun initEngine(context: Context)
    abstract fun process(eSimRequest: ESimRequest): ESimResponse

    /**
     * Required params are aid (ByteArray), slot_id (Int), apdu_list (Array) and command (String,
     * used only in logs). A missing or mistyped entry throws before the try block, so no session
     * is opened. Returns null for an empty list or a failed start. Otherwise it returns the last
     * response received, which may be null or carry a non-success status when the loop stopped
     * early.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun processOMA(eSimRequest: ESimRequest): ApduResponse? {
        val params = eSimRequest.params

        val aid = params["aid"] as ByteArray
        val slotId = params["slot_id"] as Int
        val apduList = params["apdu_list"] as Array<*>
        val command = params["command"] as String
        if (apduList.isEmpty()) {
            MiLogan.v("$TAG $command apduList.isEmpty")
            return null
        }
        // Holds the latest reply so the caller sees the status that ended the loop. For example,
        // if the second of three APDUs returns 0x6A82, the loop stops there, that response is
        // returned, and the third APDU is never sent.
        var lastResponse: ApduResponse? = null
        try {
            MiLogan.v("$TAG $command start")
            // Returning here still passes through finally, so stop is called even when the session
            // never opened.
            if (!OMAManager.manager.start(aid, slotId)) {
                return null
            }
            for (index in apduList.indices) {
                val item = apduList[index]
                MiLogan.v("$TAG $command apduList[$index]:$item")

                // Strings are converted from hex to bytes. Any other element type yields null and
                // ends the loop without sending anything.
                val apdu = when (item) {
                    is String -> HexUtil.hexStringToBytes(item)
                    is ByteArray -> item
                    else -> null
                }
                MiLogan.v("$TAG $command apdu:$apdu")

                if (apdu == null) {
                    break
                }

                val response = OMAManager.manager.sendData(apdu)
                lastResponse = response
                if (response == null) {
                    break
                } else {
                    if (!isSuccessState(response.statusWord())) {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from start or sendData are logged and swallowed. The method still returns
            // whatever response was stored last, possibly null.
            MiLogan.v("$TAG $command Exception:$e")
        } finally {
            // Runs on every path once the try has begun, including the early return and the
            // exception case, so the channel is released before the next write-card type is tried.
            OMAManager.manager.stop()
            MiLogan.v("$TAG $command stop")
        }
        MiLogan.v("$TAG $command Response:$lastResponse")
        return lastResponse
    }

    /**
     * Uses the same parameters, loop and stop rules as processOMA, but goes through the APDU
     * manager and has no API-level guard.
     */
    private fun processTelephonyManager(eSimRequest: ESimRequest): ApduResponse? {
        val params = eSimRequest.params

        val aid = params["aid"] as ByteArray
        val slotId = params["slot_id"] as Int

        val apduList = params["apdu_list"] as Array<*>
        val command = params["command"] as String
        if (apduList.isEmpty()) {
            MiLogan.v("$TAG $command apduList.isEmpty")
            return null
        }
        var lastResponse: ApduResponse? = null
        try {
            MiLogan.v("$TAG $command start")
            if (!ApduManager.manager.start(aid, slotId)) {
                return null
            }
            for (index in apduList.indices) {
                val item = apduList[index]
                MiLogan.v("$TAG $command apduList[$index]:$item")

                val apdu = when (item) {
                    is String -> HexUtil.hexStringToBytes(item)
                    is ByteArray -> item
                    else -> null
                }
                MiLogan.v("$TAG $command apdu:$apdu")

                if (apdu == null) {
                    break
                }

                val response = ApduManager.manager.sendData(apdu)
                lastResponse = response
                if (response == null) {
                    break
                } else {
                    if (!isSuccessState(response.statusWord())) {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            MiLogan.v("$TAG $command Exception:$e")
        } finally {
            ApduManager.manager.stop()
            MiLogan.v("$TAG $command stop")
        }
        MiLogan.v("$TAG $command Response:$lastResponse")
        return lastResponse
    }

    /**
     * GET_ICCID reads the ICCID for slot_id; any other action writes the phone_book_card_data
     * string. The response starts as a failure with the default error code -1. That response is
     * returned unchanged when a non-ICCID request carries no card data.
     */
    private fun processPhoneBook(eSimRequest: ESimRequest): ESimResponse {
        MiLogan.v("$TAG MiPhoneBookService action:${eSimRequest.action}")
        val eSimResponse = ESimResponse(false)
        val params = eSimRequest.params

        // 判断，如果请求处写卡方式无phone_book_card_data即不支持写phonebook
        if (!params.containsKey("phone_book_card_data")
            && ESimAction.GET_ICCID != eSimRequest.action) {
            return eSimResponse
        }

        val slotId = params["slot_id"] as Int

        if (ESimAction.GET_ICCID == eSimRequest.action) {
            val iccid = MiPhoneBookService.manager.getIccid(slotId)
            // Success means the service returned a non-empty ICCID. A null or empty value gives
            // actionResult false, and the value itself, possibly null, goes into extra.
            val response = ESimResponse(!TextUtils.isEmpty(iccid))
            response.extra = iccid
            MiLogan.v("$TAG MiPhoneBookService iccid result:$iccid")
            return response
        }

        val cardData =
            params["phone_book_card_data"] as String
        // 连接
        if (!MiPhoneBookService.manager.prepare(slotId)) {
            // -101 is set when prepare fails, and the store step is skipped.
            eSimResponse.errorCode = -101
            eSimResponse.errorMsg = buildErrorMsg(eSimResponse.errorCode)
            MiLogan.v("$TAG $eSimResponse")
            return eSimResponse
        }

        // 写卡
        val storeResult = MiPhoneBookService.manager.storeData(cardData)
        // The store result alone decides actionResult. errorCode becomes 0 on success and -102 on
        // failure, and each is mapped to its message through buildErrorMsg.
        val result = ESimResponse(storeResult)

        if (!storeResult) {
            result.errorCode = -102
        } else {
            result.errorCode = 0
        }
        result.errorMsg = buildErrorMsg(result.errorCode)
        MiLogan.v("$TAG $result")
        return result
    }

    /**
     * Tries the configured types in listed order and stops once one yields actionResult true. An
     * APDU channel that returns no response leaves the previous result untouched, whereas
     * PHONE_BOOK always replaces it. For example, with [TELEPHONY_MANAGER, OMA], if the first
     * returns status 0x6A82 and OMA fails to start, the 0x6A82 result comes back.
     */
    fun processInternal(request: ESimRequest): ESimResponse {
        val supportList = request.eSimConfig.supportWriteCardList()
        var result = ESimResponse(false)
        if (supportList.isEmpty()) {
            MiLogan.v("$TAG supportList is Empty")
            return result
        }

        for (writeCardType in supportList) {
            // Checked at the top of each pass, so channels after the first success never run.
            if (result.actionResult) { break }

            MiLogan.v("$TAG forEach supportList: ${writeCardType.name}")
            when (writeCardType) {
                ESimWriteCardEnum.TELEPHONY_MANAGER -> {
                    val response = processTelephonyManager(request)
                    MiLogan.v("$TAG ${writeCardType.name}- get response: $response")
                    response?.let {
                        // Success uses the same status rule as the APDU loop. The raw status word
                        // also serves as the error code that is looked up in the error map.
                        result = ESimResponse(isSuccessState(it.statusWord()))
                        result.extra = it
                        result.errorCode = it.statusWord()
                        result.errorMsg = buildErrorMsg(result.errorCode)
                        result.writeCardType = ESimWriteCardEnum.TELEPHONY_MANAGER.ordinal
                    }
                }
                ESimWriteCardEnum.PHONE_BOOK -> {
                    result = processPhoneBook(request)
                    // The ordinal is stored rather than the enum, so reordering the enum constants
                    // changes the values callers see.
                    result.writeCardType = ESimWriteCardEnum.PHONE_BOOK.ordinal
                }
                ESimWriteCardEnum.OMA -> {
                    // Below Android P this channel is skipped and result keeps its previous value.
                    // Skipping also avoids calling processOMA, which requires API level P.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        continue
                    }
                    val response = processOMA(request)
                    MiLogan.v("$TAG ${writeCardType.name}- get response: $response")
                    response?.let {
                        result = ESimResponse(isSuccessState(it.statusWord()))
                        result.extra = it
                        result.errorCode = it.statusWord()
                        result.errorMsg = buildErrorMsg(result.errorCode)
                        result.writeCardType = ESimWriteCardEnum.OMA.ordinal
                    }
                }
            }
        }

        // The generic -202 code applies only when there is no success and no payload. A failed
        // phone-book write, whose extra is null, therefore reports -202 instead of -101 or -102.
        if (!result.actionResult && result.extra == null) {
            result.errorCode = -202
            result.errorMsg = buildErrorMsg(result.errorCode)
        }
        // The request is attached on every path past the empty-support-list check.
        result.eSimRequest = request
        return result
    }

    /**
     * Codes missing from the error map, such as an unlisted status word, get a fixed placeholder
     * message.
     */
    private fun buildErrorMsg(errorCode: Int): String {
        return if (ESimErrorCode.errorMap.containsKey(errorCode)) {
            ESimErrorCode.errorMap.getValue(errorCode)
        } else "unknown errorMsg"
    }

    private fun isSuccessState(state: Int): Boolean {
        // Accepts exactly 0x9000, or any value whose high byte is 0x91. For example, 0x9110 shr 8
        // is 0x91 and passes, while 0x6A82 shr 8 is 0x6A and fails.
        return state == 0x9000 || (state shr 8) == 0x91
    }

    private fun isErrorState(state: Int): Boolean {
        // 0x6B00 and 0x6800 count as neither success nor error; they are the same two values that
        // isStoreDataSuccess in ESimResponse accepts.
        return !isSuccessState(state) && state != 0x6B00 && state != 0x6800
    }

    companion object {
        const val TAG = "ESimControllerBase: "
    }
}
