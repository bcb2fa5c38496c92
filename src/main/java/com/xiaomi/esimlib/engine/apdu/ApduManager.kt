/*
 * Process-wide lazy singleton that forwards APDU work to one MiApduService, created by
 * init(context). Callers must call init first: start then throws an Error if it was skipped, while
 * the other members return null, false or "unknown". start prepares the telephony handle for a
 * slot and only then opens a logical channel; sendData and stop act on that channel.
 */
package com.xiaomi.esimlib.engine.apdu

import android.content.Context

/**
 * @description: Apdu通信管理类
 */

class ApduManager private constructor() {


    private var miApduService: MiApduService? = null

    val unSupportTelephonyMessage: String
        get() = miApduService?.unSupportTelephonyMessage ?: "unknown"

    fun start(aid: ByteArray, slotId: Int): Boolean {
        miApduService ?: throw Error("you must call init() in Application onCreate()")
        // openChannel uses the TelephonyManager that init sets up, so a failed init returns false
        // without trying to open a channel.
        if (miApduService?.init(slotId) == true) {
            return miApduService?.openChannel(aid, slotId) ?: false
        }
        return false
    }

    /**
     * slotId is not read; both overloads close whichever channel the service opened last.
     */
    fun stop(slotId: Int): Boolean {
        miApduService?.let {
            return@stop it.closeChannel()
        }
        return false
    }
    fun stop(): Boolean {
        miApduService?.let {
            return@stop it.closeChannel()
        }
        return false
    }

    fun init(context: Context) {
        miApduService = MiApduService(context)
    }
    val isSupportTelephonyManager: Boolean
        get() = miApduService?.isSupportTelephonyManager ?: false

    fun sendData(apduCommand: ByteArray): ApduResponse? {
        return miApduService?.sendData(apduCommand)
    }

    companion object {
        val manager: ApduManager by lazy {
            ApduManager()
        }
    }
}
