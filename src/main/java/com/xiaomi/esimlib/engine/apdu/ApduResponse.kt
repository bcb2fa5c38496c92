/*
 * Wraps a raw APDU response whose last two bytes are the status word and whose other bytes are
 * data. apdu, data and statusWordBytes return copies, so callers cannot change the stored bytes.
 */
package com.xiaomi.esimlib.engine.apdu

import com.xiaomi.esimlib.util.HexUtil

/**
 * @description: Apdu响应
 */

class ApduResponse(private val mApduBytes: ByteArray) {

    /**
     * Get all apdu content, include data and statusWord
     */
    fun apdu(): ByteArray {
        return mApduBytes.clone()
    }

    /**
     *  Get data without statusWord.
     */
    fun data(): ByteArray {
        return mApduBytes.copyOfRange(0, dataLength())
    }

    fun dataLength(): Int {
        return mApduBytes.size - 2
    }

    fun statusWord(): Int {
        // Combines the last two bytes as unsigned values: for bytes 12 90 00, dataLength is 1 and
        // statusWord is 0x9000 (36864).
        return ((0xFF and mApduBytes[dataLength()].toInt()) shl 8) + (0xFF and mApduBytes[dataLength() + 1].toInt())
    }

    fun statusWordBytes(): ByteArray {
        return mApduBytes.copyOfRange(dataLength(), mApduBytes.size)
    }

    override fun toString(): String {
        return "${HexUtil.bytesToHexString(data())}_${HexUtil.bytesToHexString(statusWordBytes())}"
    }


}
