/*
 * Splits a card's raw serial/random reply into an ICC serial string and a random hex string, or
 * wraps two strings that are already decoded.
 */
package com.xiaomi.esimlib.model

import com.xiaomi.esimlib.util.HexUtil

class SerialNumRandom {
    private var mIccserial: String?
    private var mRandom: String?

    constructor(data: ByteArray) {
        // Only a 27-byte reply has a random part; any other length leaves it as "".
        mRandom = if (data.size == 27) {
            HexUtil.bytesToHexString(data, 11)
        } else ""
        // Byte.toChar maps the numeric value, so 0x41 appends 'A'. Inputs shorter than 11 bytes
        // throw on data[9] or data[10].
        mIccserial =
            (HexUtil.bytesToHexString(data, 0, 9) + data[9].toChar() + data[10].toChar())
    }

    constructor(iccserial: String, random: String) {
        this.mIccserial = iccserial
        this.mRandom = random
    }

    override fun toString(): String{
        return "SerialNumRandom toString : mIccserial:$mIccserial _ mRandom:$mRandom"
    }

    val iccserial: String?
        get() = mIccserial
    val random: String?
        get() = mRandom
}
