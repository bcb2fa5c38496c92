/*
 * Describes one slot's card by ICCID and IMSI. It derives validity and null-card flags from them,
 * and packs everything into tracking maps.
 */
package com.xiaomi.esimlib.model

import android.text.TextUtils

data class SimInfo(var slotId: Int, var iccId: String, var imsi:String) {
    fun buildTrackInfo(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("sim_info_slotId",slotId)
            put("sim_info_iccid",iccId)
            put("sim_info_imsi",imsi)
            put("sim_info_is_valid",isValid())
            put("sim_info_is_null_card",isNullOTACard())
        }
    }

    /**
     * Keys carry the slot number, so maps from different slots can be merged without overwriting
     * each other.
     */
    fun buildTrackInfoBySlot(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("sim_info_slotId_$slotId",slotId)
            put("sim_info_iccid_$slotId",iccId)
            put("sim_info_imsi_$slotId",imsi)
            put("sim_info_is_valid_$slotId",isValid())
            put("sim_info_is_null_card_$slotId",isNullOTACard())
        }
    }

    /**
     * An IMSI is treated as a null card when it is empty, contains IMSI_DEFAULT, or contains ten
     * zeros in a row. For example, "460000000000123" has ten zeros after "46", so it returns true.
     */
    fun isNullOTACard(): Boolean {
        return TextUtils.isEmpty(imsi)
                        || imsi.contains("0000000000")
                        || imsi.contains(Constants.IMSI_DEFAULT)
    }

    /**
     * Checks only the ICCID; a card with an empty IMSI can still be valid.
     */
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(iccId)
    }

    override fun toString(): String {
        return "slotId=$slotId" +
                "$iccId, imsi=$imsi"
    }


}
