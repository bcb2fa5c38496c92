package com.xiaomi.esimlib.engine.oma

import com.xiaomi.esimlib.engine.apdu.ApduResponse

/** A secure-element (OMAPI) connection to the SIM readers. */
interface IOMAService {
    fun init(timeout: Int): Boolean
    fun openChannel(aid: ByteArray, slot: Int): Boolean
    fun closeChannel(): Boolean
    fun sendData(apduCommand: ByteArray): ApduResponse?
    fun onDestroy(timeout: Int): Boolean
    fun isSupportOMA(): Boolean
}
