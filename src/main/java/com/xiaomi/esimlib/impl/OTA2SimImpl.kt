/*
 * Reads the IMSI, ICCID, a serial/random pair and a version number from an OTA2 card, and forwards
 * STORE_DATA writes. Each method builds an ESimRequest holding the action, aid, tag and slot, and
 * passes it to process. Each read then checks actionResult, casts extra to ApduResponse, and
 * requires a success status word and non-empty data before decoding. It hands the response to
 * callback with the listener set through setESimErrorCallBack, then returns the decoded value or a
 * fallback. Enable, disable, status, MID, pre-data and phone-book calls answer with a fixed false
 * or null.
 */
package com.xiaomi.esimlib.impl

import android.text.TextUtils
import com.xiaomi.esimlib.controller.ESimAction
import com.xiaomi.esimlib.controller.ESimRequest
import com.xiaomi.esimlib.controller.ESimRequestParams
import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.controller.ESimWriteCardEnum
import com.xiaomi.esimlib.engine.apdu.ApduResponse
import com.xiaomi.esimlib.engine.oma.OMAManager
import com.xiaomi.esimlib.model.SerialNumRandom
import com.xiaomi.esimlib.model.SimStatus
import com.xiaomi.esimlib.proxy.IESimCallBack
import com.xiaomi.esimlib.proxy.IESimInterface
import com.xiaomi.esimlib.util.HexUtil
import com.xiaomi.log.MiLogan

class OTA2SimImpl : IESimInterface {

    /**
     * OMA comes first only when OMAManager reports support. TELEPHONY_MANAGER is always included,
     * so the list is never empty.
     */
    override fun supportWriteCardList(): List<ESimWriteCardEnum> {
        return if (OMAManager.manager.isSupportOMA()) {
            listOf(ESimWriteCardEnum.OMA, ESimWriteCardEnum.TELEPHONY_MANAGER)
        } else {
            listOf(ESimWriteCardEnum.TELEPHONY_MANAGER)
        }
    }

    override fun tag(): String {
        return ""
    }

    override fun enableSimCard(slotId: Int, iccId: Int): Boolean {
        return false
    }

    override fun disableSimCard(slotId: Int, iccId: Int): Boolean {
        return false
    }

    override fun getSimStatus(slotId: Int): SimStatus? {
        return null
    }

    override fun getIMSI(slotId: Int): String? {
        MiLogan.v("${tag()} ${ESimAction.GET_IMSI} slotId:$slotId")
        // No APDUs are supplied; the request carries only the action, aid, tag and slot.
        val response = process(
            ESimRequest(
                this, ESimAction.GET_IMSI, mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )

        // Starts as "" rather than null, so a failed or rejected read returns an empty string.
        var imsi: String? = ""
        if (response.actionResult) {
            // Assumes a successful process leaves an ApduResponse in extra; any other type throws
            // ClassCastException here.
            val result = response.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_IMSI} response:$result")
            if (isSuccessState(result.statusWord()) && result.data().isNotEmpty()) {
                // A null or empty result from convertSimIMSIFromOTA2 leaves imsi as "".
                HexUtil.convertSimIMSIFromOTA2(result.data())?.let {
                    if (it.isNotEmpty()) {
                        imsi = HexUtil.bytesToString(it)
                    }

                }
            }
        }
        // Runs whether or not the read succeeded, and only after parsing, so callback is handed
        // every response of this action.
        callback(mCallBack, response)
        MiLogan.v("${tag()} ${ESimAction.GET_IMSI}:$imsi")
        return imsi
    }


    override fun storeData(slotId: Int, data: Array<String>): ESimResponse {
        MiLogan.v("${tag()} ${ESimAction.STORE_DATA} slotId:$slotId")
        // Returns the raw ESimResponse without calling callback, unlike the reads, so the caller
        // must check actionResult itself.
        return process(
            ESimRequest(
                this, ESimAction.STORE_DATA, mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to data,
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
    }

    override fun getMid(slotId: Int): String? {
        return null
    }

    override fun storePreData(slotId: Int, data: Array<String>): Boolean {
        return false
    }

    override fun preparePhoneBook(slotId: Int): Boolean {
        return false
    }

    /**
     * Listener given to callback after each read; stays null until setESimErrorCallBack is called,
     * and can be reset to null.
     */
    private var mCallBack: IESimCallBack? = null

    override fun setESimErrorCallBack(callBack: IESimCallBack?) {
        mCallBack = callBack
    }

    override fun getSimCardType(): SimCardType {
        return SimCardType.OTA2
    }

    override fun getIccId(slotId: Int): String? {
        MiLogan.v("${tag()} ${ESimAction.GET_ICCID} slotId:$slotId")
        val response = process(
            ESimRequest(
                this, ESimAction.GET_ICCID, mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )

        // Empty string, not null, is returned when the read fails or decoding yields nothing.
        var iccid: String? = ""
        if (response.actionResult) {
            val result = response.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_ICCID} response:$result")
            if (isSuccessState(result.statusWord()) && result.data().isNotEmpty()) {
                // ICCID data is decoded with convertSimData, not the OTA2-specific converter used
                // for the IMSI.
                val iccidHex = HexUtil.convertSimData(result.data())
                if (iccidHex != null && iccidHex.isNotEmpty()) {
                    iccid = HexUtil.bytesToString(iccidHex)
                }
            }
        }
        callback(mCallBack, response)
        MiLogan.v("${tag()} ${ESimAction.GET_ICCID}:$iccid")
        return iccid
    }

    override fun getSerialNumRandom(slotId: Int): SerialNumRandom? {
        MiLogan.v("${tag()} ${ESimAction.GET_SERIAL_NUM_RANDOM} slotId:$slotId")
        val response = process(
            ESimRequest(
                this, ESimAction.GET_SERIAL_NUM_RANDOM, mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )

        // Stays null when the read fails, so callers get null rather than an empty object.
        var mSerialNumRandom: SerialNumRandom? = null
        if (response.actionResult) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_SERIAL_NUM_RANDOM} response:$apduResponse")
            val data = apduResponse.data()
            if (isSuccessState(apduResponse.statusWord()) && data.isNotEmpty()) {
                // The constructor reads data[9] and data[10], so at least 11 bytes must arrive.
                // Only exactly 27 bytes also fill the random part.
                mSerialNumRandom = SerialNumRandom(data)
                MiLogan.i(
                    tag(),
                    "getSerialNumRandom serialNumRandom: Iccserial:${mSerialNumRandom.iccserial} \n Random:${mSerialNumRandom.random}"
                )
            }
        }
        callback(mCallBack, response)
        MiLogan.v("${tag()} ${ESimAction.GET_SERIAL_NUM_RANDOM}:$mSerialNumRandom")
        return mSerialNumRandom
    }

    override fun getVersionNumber(slotId: Int): Int {
        MiLogan.v("${tag()} ${ESimAction.GET_VERSION_NUMBER} slotId:$slotId")
        val response = process(
            ESimRequest(
                this, ESimAction.GET_VERSION_NUMBER, mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )

        // The inner isNotEmpty check repeats the outer one, so the "" branch below is not reached
        // from this path.
        var versionNumber: String? = ""
        if (response.actionResult) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v("${tag()} ${ESimAction.GET_VERSION_NUMBER} response:$apduResponse")
            if (isSuccessState(apduResponse.statusWord()) && apduResponse.data().isNotEmpty()) {
                val data = apduResponse.data()
                versionNumber = if (data.isNotEmpty()) {
                    HexUtil.bytesToString(data)
                } else {
                    ""
                }
            }
        }
        callback(mCallBack, response)
        MiLogan.v("${tag()} ${ESimAction.GET_VERSION_NUMBER}:$versionNumber")

        // A failed or empty read gives -1. Digits parse directly, so "12" gives 12. A non-numeric
        // string such as "1a" makes toIntOrNull return null and falls back to
        // super.getVersionNumber(slotId).
        return if (TextUtils.isEmpty(versionNumber)) {
            -1
        } else versionNumber?.toIntOrNull() ?: super.getVersionNumber(slotId)
    }

    companion object {
        /**
         * One array shared by all instances and sent as KEY_AID in every request.
         */
        private val aid = ByteArray(0)
    }
}
