/*
 * Drives one eSIM card type through the shared request pipeline. Each read or switch method builds
 * an ESimRequest carrying the card's aid, an APDU list, the tag and the slot, passes it to
 * process, then decodes the ApduResponse found in response.extra. Read methods return an empty
 * string or null when the request fails, when the status word is not a success state, or when the
 * payload is empty. Every method that calls process, except storeData, then hands the response to
 * callback together with mCallBack, so a listener registered through setESimErrorCallBack sees
 * each outcome. The instance keeps no state other than that listener.
 */
package com.xiaomi.esimlib.impl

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

/**
 * Implements IESimInterface for the HH_CU card type. Several members return fixed values instead
 * of talking to the card.
 */
class HHCUESimImpl : IESimInterface {

    companion object {
        /**
         * AID sent with every request this class makes. It sits in the companion object, so all
         * instances share it.
         */
        private val aid = byteArrayOf(
        )
    }

    /**
     * Listener passed to callback after each card request. It stays null until
     * setESimErrorCallBack is called and is read at call time, so a later registration affects
     * only later requests.
     */
    private var mCallBack: IESimCallBack? = null

    override fun getIccId(slotId: Int): String? {
        val action = ESimAction.GET_ICCID
        MiLogan.v(tag() + action + " slotId:" + slotId)
        var iccId = ""
        // The APDU list is left empty, so only the action, aid, tag and slot go with this request.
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
        // extra is cast to ApduResponse only when actionResult is true. On failure iccId keeps its
        // initial empty value, so the method returns "" rather than null.
        if (response.actionResult) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + " " + action + " response:" + apduResponse)
            if (isSuccessState(apduResponse.statusWord()) && apduResponse.data().isNotEmpty()) {
                // The raw payload goes through the HH_CU-specific ICCID conversion before it is
                // turned into text. A null or empty conversion keeps the empty result.
                val bytes = HexUtil.convertSimIccIdFromHHCU(apduResponse.data())
                if (bytes != null && bytes.isNotEmpty()) {
                    iccId = HexUtil.bytesToString(bytes)
                }
            }
        }
        // callback runs whether or not the read succeeded, and only after the result has been
        // worked out.
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + iccId)
        return iccId

    }

    /**
     * Same flow as getIccId, but with GET_IMSI and the HH_CU IMSI conversion. Returns "" on any
     * failure.
     */
    override fun getIMSI(slotId: Int): String? {
        val action = ESimAction.GET_IMSI
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var imsi = ""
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
                    HexUtil.convertSimIMSIFromHHCU(apduResponse.data())
                if (bytes != null && bytes.isNotEmpty()) {
                    imsi = HexUtil.bytesToString(bytes)
                }
            }
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + imsi)
        return imsi
    }

    override fun getMid(slotId: Int): String? {
        val action = ESimAction.GET_MID
        MiLogan.v(tag() + action + " slotId:" + slotId)
        var mid = ""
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
            if (isSuccessState(apduResponse.statusWord()) && apduResponse.data().isNotEmpty()) {
                // The MID is the raw payload written as a hex string, with no card-specific
                // conversion. A null from bytesToHexString becomes "".
                mid = HexUtil.bytesToHexString(apduResponse.data()) ?: ""
            }
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + mid)
        return mid
    }

    override fun getSimCardType(): SimCardType {
        return SimCardType.HH_CU
    }

    /**
     * Returns null unless the read succeeds and the payload's first byte is not 0xFF. Otherwise it
     * builds a SimStatus from both the first byte and the IMSI decoded from the same payload.
     */
    override fun getSimStatus(slotId: Int): SimStatus? {
        val action = ESimAction.GET_SIM_STATUS
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var simStatus: SimStatus? = null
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
                val data = apduResponse.data()
                // A leading 0xFF byte skips decoding entirely, leaving simStatus null even though
                // the request succeeded.
                if (data.isNotEmpty() && data[0] != (0xFF).toByte()) {
                    val firstByte = data[0]
                    // Keeps the high nibble of the first byte and clears the low four bits. For
                    // example, 0xF3 gives 0xF0, so enable is true, while 0x13 gives 0x10, so
                    // enable is false.
                    val status = (firstByte.toInt()).and((0x0F).inv()).toByte()
                    val enable =
                        status == (0xF0).toByte()
                    val bytes =
                        HexUtil.convertSimIMSIFromHHCU(data)
                    // A null or empty IMSI conversion still yields a SimStatus, just with an empty
                    // IMSI.
                    val imsi: String = if (bytes != null && bytes.isNotEmpty()) {
                        HexUtil.bytesToString(bytes).toString()
                    } else {
                        ""
                    }
                    simStatus = SimStatus(enable, imsi)
                }
            }
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + simStatus)
        return simStatus
    }

    override fun setESimErrorCallBack(callBack: IESimCallBack?) {
        this.mCallBack = callBack
    }

    /**
     * Sends the caller's APDU strings as given and returns the raw ESimResponse. Unlike the read
     * methods it does not call callback, so the caller must inspect actionResult itself.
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

    /**
     * Builds a new list on each call, so a caller can change it without affecting later calls.
     */
    override fun supportWriteCardList(): MutableList<ESimWriteCardEnum> {
        return mutableListOf(
            ESimWriteCardEnum.OMA,
            ESimWriteCardEnum.TELEPHONY_MANAGER
        )
    }

    override fun tag(): String {
        return "ESim-HHCUESimImpl: "
    }

    /**
     * Always null, and nothing is sent to the card for this card type.
     */
    override fun getSerialNumRandom(slotId: Int): SerialNumRandom? {
        return null
    }

    /**
     * Always false, without contacting the card.
     */
    override fun preparePhoneBook(slotId: Int): Boolean {
        return false
    }

    /**
     * Always false, whatever data is given; nothing is sent.
     */
    override fun storePreData(slotId: Int, data: Array<String>): Boolean {
        return false
    }

    /**
     * The policy argument is not put into the request, so only the slot decides which card is
     * addressed. The APDU list holds one empty byte array.
     */
    override fun disableSimCard(slotId: Int, policy: Int): Boolean {
        val action = ESimAction.DISABLE_SIM_CARD
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var disable = false
        val response = process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf(byteArrayOf()),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
        // The result is true when actionResult is true. If actionResult is false but a response
        // was still returned, a success status word in that response also gives true. A false
        // actionResult with null extra stays false.
        disable = response.actionResult
        if (!disable && response.extra != null) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + "apduResponse:" + apduResponse)
            disable = isSuccessState(apduResponse.statusWord())
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + disable)
        return disable
    }

    /**
     * Mirrors disableSimCard with ENABLE_SIM_CARD: the same single empty APDU, the same fallback
     * to the status word, and policy likewise left out of the request.
     */
    override fun enableSimCard(slotId: Int, policy: Int): Boolean {
        val action = ESimAction.ENABLE_SIM_CARD
        MiLogan.v(tag() + " " + action + " slotId:" + slotId)
        var enable = false
        val response = process(
            ESimRequest(
                this,
                action,
                mapOf(
                    ESimRequestParams.KEY_AID to aid,
                    ESimRequestParams.KEY_APUD_LIST to arrayOf(byteArrayOf()),
                    "command" to tag(),
                    "slot_id" to slotId
                )
            )
        )
        enable = response.actionResult
        if (!enable && response.extra != null) {
            val apduResponse = response.extra as ApduResponse
            MiLogan.v(tag() + "apduResponse:" + apduResponse)
            enable = isSuccessState(apduResponse.statusWord())
        }
        callback(mCallBack, response)
        MiLogan.v(tag() + " " + action + ":" + enable)
        return enable
    }
}
