/*
 * Drives a second eSIM card type through the same request pipeline, using three AIDs. aid serves
 * the private ICCID read, serial/random and storeData; aidPublic serves IMSI and the fallback
 * ICCID read; aidPreload serves pre-data. getIccId chains two reads, running the public-AID read
 * only when the private-AID read returns an empty string. Each card-backed method other than
 * storeData passes its response to callback with mCallBack, so the fallback path notifies the
 * listener twice. MID, SIM status, phone book and enable/disable return fixed values without
 * touching the card.
 */
package com.xiaomi.esimlib.impl

import android.text.TextUtils
import com.xiaomi.esimlib.controller.ESimAction
import com.xiaomi.esimlib.controller.ESimRequest
import com.xiaomi.esimlib.controller.ESimRequestParams
import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.controller.ESimWriteCardEnum
import com.xiaomi.esimlib.engine.apdu.ApduResponse
import com.xiaomi.esimlib.model.SerialNumRandom
import com.xiaomi.esimlib.model.SimStatus
import com.xiaomi.esimlib.proxy.IESimCallBack
import com.xiaomi.esimlib.proxy.IESimInterface
import com.xiaomi.esimlib.util.HexUtil
import com.xiaomi.log.MiLogan

class JDCTESimImpl : IESimInterface {

    /**
     * The AIDs and the preload command list live in the companion object and are shared by all
     * instances. dataPreload is publicly visible.
     */
    companion object {
        private val aid = byteArrayOf(
        )
        private val aidPublic = byteArrayOf(
        )
        private val aidPreload = byteArrayOf(
        )
        val dataPreload = arrayOf(
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Listener handed to callback after each card request. It is null until setESimErrorCallBack
     * assigns it.
     */
    private var mCallBack: IESimCallBack? = null

    /**
     * TextUtils.isEmpty treats both null and "" as empty. Because the private read returns "" on
     * any failure, the public read runs whenever the first attempt fails for any reason, including
     * a decode that yields nothing.
     */
    override fun getIccId(slotId: Int): String? {
        val priIccId = getIccIdFromAidPrivate(slotId)
        if (TextUtils.isEmpty(priIccId)) {
            return getIccIdFromAidPublic(slotId)
        }
        return priIccId
    }

    override fun getIMSI(slotId: Int): String? {
        val action = ESimAction.GET_IMSI
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var imsi = ""
        // The IMSI is read through aidPublic with a two-entry APDU list and decoded with the JDCU
        // IMSI conversion. Returns "" on any failure.
        val response = process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aidPublic,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf("", ""),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
        if (response.actionResult) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + " " + action + " response:" + apduResponse)
            if (isSuccessState(apduResponse.statusWord())) {
                if (apduResponse.data().isNotEmpty()) {
                    val bytes =
                        HexUtil.convertSimIMSIFromJDCU(apduResponse.data())
                    if (bytes != null && bytes.isNotEmpty()) {
                        imsi = HexUtil.bytesToString(bytes)
                    }
                }
            }
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + imsi)
        return imsi
    }

    /**
     * Same pattern as the public read, but against aid with an empty APDU list. Its "" result on
     * failure is what triggers the fallback in getIccId.
     */
    private fun getIccIdFromAidPrivate(slotId: Int): String {
        val action = ESimAction.GET_ICCID
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var iccId = ""
        val response = process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to emptyArray<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
        if (response.actionResult) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + " " + action + " response:" + apduResponse)
            if (isSuccessState(apduResponse.statusWord()) && apduResponse.data().isNotEmpty()) {
                val bytes =
                    HexUtil.convertSimData(apduResponse.data())
                if (bytes != null && bytes.isNotEmpty()) {
                    iccId = HexUtil.bytesToString(bytes)
                }
            }
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + iccId)
        return iccId
    }

    private fun getIccIdFromAidPublic(slotId: Int): String {
        val action = ESimAction.GET_ICCID
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var iccId = ""
        // Uses aidPublic with a three-entry APDU list. Decoding uses the same convertSimData and
        // bytesToString steps as the private read, so both paths return the ICCID in the same text
        // form.
        val response = process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aidPublic,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf(
                        "", "", ""
                    ),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
        if (response.actionResult) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + " " + action + " response:" + apduResponse)
            if (isSuccessState(apduResponse.statusWord())) {
                if (apduResponse.data().isNotEmpty()) {
                    val bytes =
                        HexUtil.convertSimData(apduResponse.data())
                    if (bytes != null && bytes.isNotEmpty()) {
                        iccId = HexUtil.bytesToString(bytes)
                    }
                }
            }
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + iccId)
        return iccId
    }

    override fun getMid(slotId: Int): String? {
        return null
    }

    override fun getSerialNumRandom(slotId: Int): SerialNumRandom? {
        val action = ESimAction.GET_SERIAL_NUM_RANDOM
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var serialNumRandom: SerialNumRandom? = null
        val response = process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to emptyArray<ByteArray>(),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
        if (response.actionResult) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + " " + action + " response:" + apduResponse)
            val data = apduResponse.data()
            // Only a successful response whose payload is exactly 27 bytes becomes a
            // SerialNumRandom. Any other length, even with a success status, leaves the result
            // null while callback still runs.
            if (isSuccessState(apduResponse.statusWord()) && data.isNotEmpty() && data.size == 27) {
                serialNumRandom = SerialNumRandom(
                    data
                )
                // Logs the parsed iccserial and random at info level, while the other steps log at
                // verbose level.
                MiLogan.i(
                    tag(),
                    "getSerialNumRandom serialNumRandom: " + "Iccserial:" + serialNumRandom.iccserial + " \n Random:" + serialNumRandom.random
                )
            }
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + serialNumRandom)
        return serialNumRandom
    }

    override fun getSimCardType(): SimCardType {
        return SimCardType.JD_CT
    }

    /**
     * Always null, because SIM status is not read for this card type.
     */
    override fun getSimStatus(slotId: Int): SimStatus? {
        return null
    }

    override fun setESimErrorCallBack(callBack: IESimCallBack?) {
        mCallBack = callBack
    }

    /**
     * Sends the caller's commands under aid and returns the raw response without calling callback.
     */
    override fun storeData(slotId: Int, data: Array<String>): ESimResponse {
        val action = ESimAction.STORE_DATA
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        return process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to data,
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
    }

    override fun supportWriteCardList(): MutableList<ESimWriteCardEnum> {
        return mutableListOf(
            ESimWriteCardEnum.OMA,
            ESimWriteCardEnum.TELEPHONY_MANAGER
        )
    }

    override fun tag(): String {
        return "ESim-JDCTESimImpl"
    }

    override fun preparePhoneBook(slotId: Int): Boolean {
        return false
    }

    override fun storePreData(slotId: Int, data: Array<String>): Boolean {
        val action = ESimAction.STORE_PRE_DATA
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var preData = false
        // An empty command list returns false at once: nothing is sent and callback is not called.
        if (data.isEmpty()) {
            return preData
        }
        val response = process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aidPreload,
                    ESimRequestParams.KEY_APUD_LIST to data,
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
        // A true actionResult counts as success directly. Otherwise, any returned ApduResponse is
        // checked next.
        preData = response.actionResult
        if (!preData && response.extra != null) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + "apduResponse:" + apduResponse)
            val status = apduResponse.statusWord()
            // Besides success states, status words 0x6B00 and 0x6800 also count as success, so a
            // card answering with either one makes this return true.
            preData = isSuccessState(status) || status == 0x6B00 || status == 0x6800
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + preData)
        return preData
    }

    /**
     * Both switch methods return false without contacting the card, whatever slot or policy is
     * given.
     */
    override fun disableSimCard(slotId: Int, policy: Int): Boolean {
        return false
    }

    override fun enableSimCard(slotId: Int, policy: Int): Boolean {
        return false
    }
}
