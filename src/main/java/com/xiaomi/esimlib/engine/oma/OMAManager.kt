/*
 * Keeps one shared OMAService behind a lazily created singleton and forwards card calls to it.
 * init must run first, on API 28 or later; start then opens a channel for an AID, sendData
 * exchanges APDUs over it and stop closes it. Before init, isSupportOMA and stop return false and
 * sendData returns null, while start throws.
 */
package com.xiaomi.esimlib.engine.oma

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.xiaomi.esimlib.engine.apdu.ApduResponse

class OMAManager private constructor() {

    private var mOMAService: OMAService? = null

    companion object {
        val manager: OMAManager by lazy {
            OMAManager()
        }
    }

    fun isSupportOMA(): Boolean {
        return if (mOMAService != null) {
            mOMAService!!.isSupportOMA()
        } else {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun init(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mOMAService = OMAService(context)
            mOMAService!!.init(0)
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun sendData(apduCommand: ByteArray): ApduResponse? {
        return if (mOMAService != null) {
            mOMAService!!.sendData(apduCommand)
        } else {
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun start(aid: ByteArray, option: Int): Boolean {
        // Throws an Error rather than an Exception when init has not run or the service does not
        // report a connection, so a catch of Exception alone does not stop it.
        if (mOMAService == null || !mOMAService!!.isConnected()) {
            throw Error("you must call init() in Application onCreate()")
        }
        return if (mOMAService != null) {
            mOMAService!!.openChannel(aid, option)
        } else {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun stop(): Boolean {
        return if (mOMAService != null) {
            mOMAService!!.closeChannel()
        } else {
            false
        }
    }
}
