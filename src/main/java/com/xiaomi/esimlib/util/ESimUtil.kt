/*
 * Chooses the eSIM implementation that matches a card type and wraps it in an ESimProxy. Its
 * helper methods read the IMSI or ICCID through that proxy, or probe a slot for an OTA2 card. A
 * new implementation and proxy are created on every call, and nothing is cached between calls.
 */
package com.xiaomi.esimlib.util

import com.xiaomi.esimlib.impl.HHCUESimImpl
import com.xiaomi.esimlib.impl.JDCTESimImpl
import com.xiaomi.esimlib.impl.JDCUESimImpl
import com.xiaomi.esimlib.impl.OTA2JDCUSimImpl
import com.xiaomi.esimlib.impl.OTA2SimImpl
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.proxy.ESimProxy
import com.xiaomi.esimlib.proxy.IESimInterface

class ESimUtil private constructor() {

    companion object {
        val manager: ESimUtil by lazy {
            ESimUtil()
        }
    }


    fun getESimProxy(cardType: SimCardType): ESimProxy {
        // The when covers every SimCardType, and UNKNOWN falls back to the same implementation as
        // JD_CU.
        val iESimInterface: IESimInterface = when (cardType) {
            SimCardType.UNKNOWN -> JDCUESimImpl()
            SimCardType.JD_CU -> JDCUESimImpl()
            SimCardType.JD_CT -> JDCTESimImpl()
            SimCardType.HH_CU -> HHCUESimImpl()
            SimCardType.OTA2 -> OTA2SimImpl()
            SimCardType.OTA2_JD_CU -> OTA2JDCUSimImpl()
        }
        return ESimProxy(iESimInterface)
    }

    fun getIMIS(slot: Int, cardType: SimCardType): String? {
        return getESimProxy(cardType).getIMSI(slot)
    }

    fun getIccid(slot: Int, cardType: SimCardType): String? {
        return getESimProxy(cardType).getIccId(slot)
    }

    /**
     * Probes the slot with the OTA2 implementation and treats any version above zero as OTA2. The
     * interface's default version of -1, or any exception, yields false.
     */
    fun isOTA2Card(slot: Int): Boolean {
        return try {
            val versionNumber = ESimProxy(OTA2SimImpl()).getVersionNumber(slot)
            versionNumber > 0
        } catch (e: Exception) {
            false
        }
    }

}
