/*
 * Serves the IESimInterface calls for the OTA2_JD_CU card type. Each card read (IMSI, ICCID,
 * serial number and random, version number) builds an ESimRequest holding the slot, the shared AID
 * and this implementation's tag, runs it through process(), and reads the ApduResponse in the
 * extra. A read counts only if the action succeeded, isSuccessState accepts the status word and
 * the data is non-empty; otherwise it falls back to an empty string, null or -1. After each read,
 * the stored error callback and the raw response are passed to callback(). Unlike the JD_CU
 * variant, the write-card list is fixed, and storeData forwards the whole data array as the APDU
 * list.
 */
package com.xiaomi.esimlib.impl

import android.text.TextUtils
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

internal class OTA2JDCUSimImpl : IESimInterface {
    companion object {
        private val aid = byteArrayOf()
    }

    /**
     * Set only through setESimErrorCallBack and may be null; it is passed to callback() after
     * every card read.
     */
    private var mCallBack: IESimCallBack? = null

    override fun getIMSI(slotId: Int): String? {
        MiLogan.v("${tag()} ${ESimAction.GET_IMSI} slotId:${slotId}")
        val eSimResponse = process(
            ESimRequest(this, ESimAction.GET_IMSI,
                hashMapOf(ESimRequestParams.KEY_AID to aid, ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId)))
        // The cast assumes process() puts an ApduResponse in extra whenever actionResult is true.
        var result = if (eSimResponse.actionResult) {
            val response = eSimResponse.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_IMSI} response:${response}")
            if (isSuccessState(response.statusWord()) &&
                !response.data().isEmpty()) {
                val data = response.data()
                // Decoded with the OTA2 routine rather than the JD_CU one; a null or empty decode
                // becomes "".
                val imsi = HexUtil.convertSimIMSIFromOTA2(data)
                if (imsi == null || imsi.isEmpty()) "" else HexUtil.bytesToString(imsi)
            } else ""
        } else ""
        callback(mCallBack, eSimResponse)
        MiLogan.v("${tag()} ${ESimAction.GET_IMSI}:${result}")
        return result
    }

    override fun getSimStatus(slotId: Int): SimStatus? {
        return null
    }

    /**
     * Delegates to the shared phone book manager for the slot; no request goes through process()
     * here.
     */
    override fun preparePhoneBook(slotId: Int): Boolean {
        return MiPhoneBookService.manager.prepare(slotId)
    }

    override fun setESimErrorCallBack(callBack: IESimCallBack?) {
        mCallBack = callBack
    }

    override fun getSimCardType(): SimCardType {
        return SimCardType.OTA2_JD_CU
    }

    override fun getSerialNumRandom(slotId: Int): SerialNumRandom? {
        MiLogan.v("${tag()} ${ESimAction.GET_SERIAL_NUM_RANDOM} slotId:${slotId}")
        val eSimResponse = process(
            ESimRequest(this, ESimAction.GET_SERIAL_NUM_RANDOM,
                        hashMapOf(ESimRequestParams.KEY_AID to aid, ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                                "command" to tag(),
                                "slot_id" to slotId)))
        // Returns null on any failure. On success, SerialNumRandom is built straight from the raw
        // response bytes, and its iccserial and random fields are logged.
        val serialNumRandom = if (eSimResponse.actionResult) {
            val response = eSimResponse.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_SERIAL_NUM_RANDOM} response:${response}")
            val data = response.data()
            if (isSuccessState(response.statusWord()) && !data.isEmpty()) {
                val random = SerialNumRandom(data)
                MiLogan.i(tag(), "getSerialNumRandom serialNumRandom: Iccserial:" + random.iccserial +
                        " \n Random:" + random.random)
                random
            } else null
        } else null
        callback(mCallBack, eSimResponse)
        MiLogan.v("${tag()} ${ESimAction.GET_SERIAL_NUM_RANDOM}:${serialNumRandom}")
        return serialNumRandom
    }

    override fun storeData(slotId: Int, data: Array<String>): ESimResponse {
        MiLogan.v("${tag()} ${ESimAction.STORE_DATA} slotId:${slotId}")
        // Every string in data goes into the request as the APDU list, alongside the AID and tag.
        // The response is returned to the caller unparsed, and no callback is made.
        return process(ESimRequest(this, ESimAction.STORE_DATA, hashMapOf(
            ESimRequestParams.KEY_AID to aid,
            ESimRequestParams.KEY_APUD_LIST to data,
            "command" to tag(),
            "slot_id" to slotId)))
    }

    override fun storePreData(slotId: Int, data: Array<String>): Boolean {
        return false
    }

    override fun getVersionNumber(slotId: Int): Int {
        MiLogan.v("${tag()} ${ESimAction.GET_VERSION_NUMBER} slotId:${slotId}")
        val eSimResponse = process(
            ESimRequest(this, ESimAction.GET_VERSION_NUMBER,
                hashMapOf(ESimRequestParams.KEY_AID to aid, ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId)))
        // The data bytes become a string that is parsed as a decimal integer on return. For
        // example, if bytesToString gives "3", the method returns 3. Every failure path leaves ""
        // here instead.
        val versionNumber = if (eSimResponse.actionResult) {
            val response = eSimResponse.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_VERSION_NUMBER} response:${response}")
            if (isSuccessState(response.statusWord()) &&
                !response.data().isEmpty()) {
                val data = response.data()
                if (!data.isEmpty()) HexUtil.bytesToString(data) else  ""
            } else ""
        } else  ""
        callback(mCallBack, eSimResponse)
        MiLogan.v("${tag()} ${ESimAction.GET_VERSION_NUMBER}:${versionNumber}")
        // TextUtils.isEmpty treats the "" fallback as missing, so failures map to -1.
        return if (TextUtils.isEmpty(versionNumber)) -1 else versionNumber.toInt()
    }

    override fun tag(): String {
        return ""
    }

    override fun getMid(slotId: Int): String? {
        return null
    }

    override fun getIccId(slotId: Int): String? {
        MiLogan.v("${tag()} ${ESimAction.GET_ICCID} slotId:${slotId}")
        val eSimResponse = process(
            ESimRequest(this, ESimAction.GET_ICCID,
                hashMapOf(ESimRequestParams.KEY_AID to aid, ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId)))
        // Same checks as getIMSI, but the bytes go through HexUtil.convertSimData. Only an
        // ApduResponse extra is handled here, whereas the JD_CU ICCID read also accepts a String.
        val result = if (eSimResponse.actionResult) {
            val response = eSimResponse.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_ICCID} response:${response}")
            if (isSuccessState(response.statusWord()) &&
                !response.data().isEmpty()) {
                val data = HexUtil.convertSimData(response.data())
                if (data == null || data.isEmpty()) "" else HexUtil.bytesToString(data)
            } else ""
        } else ""
        callback(mCallBack, eSimResponse)
        MiLogan.v("${tag()} ${ESimAction.GET_ICCID}:${result}")
        return result
    }

    override fun supportWriteCardList(): List<ESimWriteCardEnum> {
        // Always reports all three write methods, with PHONE_BOOK first, whatever calls came
        // before.
        return listOf(ESimWriteCardEnum.PHONE_BOOK, ESimWriteCardEnum.OMA, ESimWriteCardEnum.TELEPHONY_MANAGER)
    }

    override fun disableSimCard(slotId: Int, simIndex: Int): Boolean {
        return false
    }

    override fun enableSimCard(slotId: Int, simIndex: Int): Boolean {
        return false
    }
}
