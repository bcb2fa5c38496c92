/*
 * Holds IMSI and ICCID marker strings used when judging card contents. Most of them take their
 * values from Refine.Init; const val accepts them because they are compile-time constants there
 * too.
 */
package com.xiaomi.esimlib.model

import com.xiaomi.mimobile.authentication.model.Refine

class Constants {
    companion object {
        const val IMSI_DEFAULT = Refine.Init.IMSI_DEFAULT

        /**
         * Fifteen zeros. SimInfo.isNullOTACard flags any IMSI containing ten zeros, so this value
         * counts as a null card.
         */
        const val IMSI_EMPTY = "000000000000000"
        const val IMSI_CT_WRITED = "000"
        const val IMSI_DEFAULT_JD_CT = Refine.Init.IMSI_DEFAULT_JD_CT

        const val IMSI_DEFAULT_HH_CU = Refine.Init.IMSI_DEFAULT_HH_CU

        const val ICCID_CT_SIGN1 = Refine.Init.ICCID_CT_SIGN1
        const val ICCID_CT_SIGN2 = Refine.Init.ICCID_CT_SIGN2
        const val ICCID_DEFAULT_JD_CT = Refine.Init.ICCID_DEFAULT_JD_CT
        const val ICCID_DEFAULT_JD_CT_APDU = Refine.Init.ICCID_DEFAULT_JD_CT_APDU
    }
}
