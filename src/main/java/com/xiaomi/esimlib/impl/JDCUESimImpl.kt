/*
 * Serves the IESimInterface calls for the JD_CU card type by building ESimRequest objects, running
 * them through process() and turning the returned ApduResponse data into strings with HexUtil.
 * getIMSI and getIccId fall back to an empty string when the action fails, the status word is not
 * a success or the data is empty, and then pass the raw response to callback() together with the
 * callback stored by setESimErrorCallBack. The supportTelephonyManager flag is shared state:
 * reading the IMSI or ICCID sets it and storeData clears it, so supportWriteCardList answers
 * according to whichever of those ran last. Enable, disable, serial/random, status, MID and
 * pre-data calls return fixed answers.
 */
package com.xiaomi.esimlib.impl

import com.xiaomi.esimlib.controller.ESimAction
import com.xiaomi.esimlib.controller.ESimRequest
import com.xiaomi.esimlib.controller.ESimRequestParams
import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.controller.ESimWriteCardEnum
import com.xiaomi.esimlib.engine.apdu.ApduResponse
import com.xiaomi.esimlib.engine.phonebook.MiPhoneBookService
import com.xiaomi.esimlib.model.SerialNumRandom
import com.xiaomi.esimlib.model.SimStatus
import com.xiaomi.esimlib.proxy.IESimCallBack
import com.xiaomi.esimlib.proxy.IESimInterface
import com.xiaomi.esimlib.util.HexUtil
import com.xiaomi.log.MiLogan

internal class JDCUESimImpl : IESimInterface {
    companion object {
        private val aid = byteArrayOf()
    }

    /**
     * Set only through setESimErrorCallBack and may stay null; it is handed to callback() after
     * each IMSI or ICCID request.
     */
    private var mCallBack: IESimCallBack? = null
    /**
     * False on a new instance, so supportWriteCardList reports only PHONE_BOOK until getIMSI or
     * getIccId has run.
     */
    private var supportTelephonyManager: Boolean = false

    override fun disableSimCard(slotId: Int, simIndex: Int): Boolean {
        return false
    }

    override fun enableSimCard(slotId: Int, simIndex: Int): Boolean {
        return false
    }

    override fun getIMSI(slotId: Int): String? {
        // The flag is set before the request is processed, so it stays true even when the read
        // then fails.
        supportTelephonyManager = true
        MiLogan.v("${tag()} ${ESimAction.GET_IMSI} slotId:${slotId}")
        val eSimResponse =
                process(ESimRequest(this, ESimAction.GET_IMSI,
                        hashMapOf(ESimRequestParams.KEY_AID to aid, ESimRequestParams.KEY_APUD_LIST to arrayOf("", ""),
                                "command" to tag(),
                                "slot_id" to slotId)))
        // Every branch yields a string, with "" for any failure, so this method never returns
        // null. The cast assumes process() puts an ApduResponse in extra whenever actionResult is
        // true.
        val result = if (eSimResponse.actionResult) {
                        val response = eSimResponse.extra as ApduResponse
                        MiLogan.v("${tag()} ${ESimAction.GET_IMSI} response:${response}")
                        if (isSuccessState(response.statusWord()) && !response
                                        .data().isEmpty()) {
                            val data = response.data()
                            val imsi = HexUtil.convertSimIMSIFromJDCU(data)
                            if (imsi == null || imsi.isEmpty()) "" else HexUtil.bytesToString(imsi)
                        } else ""
                     } else ""
        // The callback receives the whole response, failed ones included, after the result has
        // been worked out.
        callback(mCallBack, eSimResponse)
        MiLogan.v("${tag()} ${ESimAction.GET_IMSI}:${result}")
        return result
    }

    override fun getIccId(slotId: Int): String? {
        supportTelephonyManager = true
        MiLogan.v("${tag()} ${ESimAction.GET_ICCID} slotId:${slotId}")
        val eSimResponse = process(ESimRequest(this, ESimAction.GET_ICCID, hashMapOf(ESimRequestParams.KEY_AID to aid,
                ESimRequestParams.KEY_APUD_LIST to arrayOf("", "", ""), "command" to tag(),
                "slot_id" to slotId)))
        var result = ""
        if (eSimResponse.actionResult) {
            // Two response shapes are accepted. An ApduResponse has its data decoded by
            // HexUtil.convertSimData, and a String is returned as is. Any other extra leaves the
            // result empty.
            if (eSimResponse.extra is ApduResponse) {
                val response = eSimResponse.extra as ApduResponse
                MiLogan.v("${tag()} ${ESimAction.GET_ICCID} response:${response}")
                if (isSuccessState(response.statusWord()) && !response
                                .data().isEmpty()) {
                    val data = HexUtil.convertSimData(response.data())
                    if (data != null && data.isNotEmpty()) {
                        result = HexUtil.bytesToString(data)
                    }
                }
            } else if (eSimResponse.extra is String) {
                result = (eSimResponse.extra as String)
                MiLogan.v("${tag()} ${ESimAction.GET_ICCID} " +
                        "eSimResponse.extra is String iccid:${result}")
            }
        }
        callback(mCallBack, eSimResponse)
        MiLogan.v("${tag()} ${ESimAction.GET_ICCID}:${result}")
        return result
    }

    override fun getSimCardType(): SimCardType {
        return SimCardType.JD_CU
    }

    override fun getSerialNumRandom(slotId: Int): SerialNumRandom? {
        return null
    }

    override fun getSimStatus(slotId: Int): SimStatus? {
        return null
    }

    override fun preparePhoneBook(slotId: Int): Boolean {
        return MiPhoneBookService.manager.prepare(slotId)
    }

    override fun setESimErrorCallBack(callBack: IESimCallBack?) {
        mCallBack = callBack
    }

    override fun storeData(slotId: Int, data: Array<String>): ESimResponse {
        // Clearing the flag means a later supportWriteCardList call offers only PHONE_BOOK until
        // the IMSI or ICCID is read again.
        supportTelephonyManager = false
        MiLogan.v("${tag()} ${ESimAction.STORE_DATA} slotId:${slotId}")
        // Only data[0] is sent, under the phone book key, so data must hold at least one element.
        // The request carries no AID or APDU list, and no callback is made here.
        return process(ESimRequest(this, ESimAction.STORE_DATA, hashMapOf(
                "slot_id" to slotId,
                "phone_book_card_data" to data[0])))
    }

    override fun storePreData(slotId: Int, data: Array<String>): Boolean {
        return false
    }

    override fun tag(): String {
        return "ESim-JDCUESimImpl"
    }

    override fun getMid(slotId: Int): String? {
        return null
    }

    override fun supportWriteCardList(): List<ESimWriteCardEnum> {
        // With the flag set, OMA and TELEPHONY_MANAGER are listed ahead of PHONE_BOOK.
        return if (supportTelephonyManager) {
            listOf(ESimWriteCardEnum.OMA, ESimWriteCardEnum.TELEPHONY_MANAGER, ESimWriteCardEnum.PHONE_BOOK)
        } else {
            listOf(ESimWriteCardEnum.PHONE_BOOK)
        }
    }
}
