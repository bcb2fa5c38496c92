package com.xiaomi.esimlib.engine.apdu

/** An APDU connection to the SIM through TelephonyManager's logical channels. */
interface IMiApduService {
    fun init(slotId: Int): Boolean
    fun openChannel(aid: ByteArray, slotId: Int): Boolean
    fun sendData(apduCommand: ByteArray): ApduResponse?
    fun closeChannel(channel: Int): Boolean
    fun onDestroy(slotId: Int): Boolean
}
