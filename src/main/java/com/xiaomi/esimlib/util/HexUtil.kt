/*
 * Converts between byte arrays and text forms, and unpacks card records into arrays holding one
 * digit per byte. The nibble helpers read each byte's low four bits first, then its high four
 * bits, so the byte 0x21 gives the values 1 then 2. The IMSI readers take one length byte, keep
 * only the high nibble of the first data byte and write into a fixed array of 15 slots. The
 * hex-string overloads all lead to the three-argument form, which holds the range check.
 */
package com.xiaomi.esimlib.util

class HexUtil {
    companion object {
        fun bytesToHexString(bytes: ByteArray): String? {
            return bytesToHexString(bytes, 0)
        }

        /**
         * Writes each byte's signed decimal value with no separator, so [1, -1] gives "1-1"; null
         * or empty input gives an empty string.
         */
        fun bytesToString(bs: ByteArray?): String {
            if (bs == null || bs.isEmpty()) {
                return ""
            }
            val stringBuilder = StringBuilder()
            bs.forEach {
                stringBuilder.append(it)
            }
            return stringBuilder.toString()
        }


        /**
         * Returns twice as many entries as there are input bytes, each holding one nibble value
         * from 0 to 15 rather than a character; null or empty input gives null.
         */
        fun convertSimData(bs: ByteArray?): ByteArray? {
            if (bs == null || bs.isEmpty()) {
                return null
            }
            val result = ByteArray(bs.size * 2)

            var resultPosition = 0

            for (index in bs.indices) {
                result[resultPosition++] = (bs[index].toInt() and 0x0F).toByte()
                result[resultPosition++] = (bs[index].toInt() shr 4 and 0x0F).toByte()
            }
            return result
        }

        /**
         * The length byte sits at index 1 and the data starts at index 2. Example: source[1] = 8
         * gives size 10, so indexes 2 to 9 are read; index 2 gives one digit from its high nibble
         * and the other seven give two each, filling all 15 slots. The length byte is signed, so a
         * value above 127 reads as negative, and the result stays 15 zeros.
         */
        fun convertSimIMSIFromHHCU(source: ByteArray?): ByteArray? {
            if (source == null || source.isEmpty()) {
                return null
            }
            // get the IMSI data size
            val size = (2 + source[1])
            val result = ByteArray(15)
            var resultPosition = 0

            for (of in 2 until size) {
                if (2 == of) {
                    result[resultPosition++] = (source[of].toInt() shr 4 and 0x0F).toByte()
                } else {
                    result[resultPosition++] = (source[of].toInt() and 0x0F).toByte()
                    result[resultPosition++] = (source[of].toInt() shr 4 and 0x0F).toByte()
                }
            }
            return result
        }

        /**
         * Unpacks the same way as the HHCU form, but the length byte is at index 0 and the data
         * starts at index 1: source[0] = 8 reads indexes 1 to 8 and again produces 15 digits.
         */
        fun convertSimIMSIFromJDCU(source: ByteArray?): ByteArray? {
            if (source == null || source.isEmpty()) {
                return null
            }

            // get the IMSI data size
            val size = (source[0] + 1)
            val result = ByteArray(15)
            var resultPosition = 0

            for (of in 1 until size) {
                if (1 == of) {
                    result[resultPosition++] = (source[of].toInt() shr 4 and 0x0F).toByte()
                } else {
                    result[resultPosition++] = (source[of].toInt() and 0x0F).toByte()
                    result[resultPosition++] = (source[of].toInt() shr 4 and 0x0F).toByte()
                }
            }
            return result
        }

        /**
         * Reads the same layout as convertSimIMSIFromJDCU and returns the same digits for the same
         * input.
         */
        fun convertSimIMSIFromOTA2(source: ByteArray?): ByteArray? {
            if (source == null || source.isEmpty()) {
                return null
            }

            // get the IMSI data size
            val size = (source[0] + 1)
            val result = ByteArray(15)
            var resultPosition = 0

            for (of in 1 until size) {
                if (1 == of) {
                    result[resultPosition++] = (source[of].toInt() shr 4 and 0x0F).toByte()
                } else {
                    result[resultPosition++] = (source[of].toInt() and 0x0F).toByte()
                    result[resultPosition++] = (source[of].toInt() shr 4 and 0x0F).toByte()
                }
            }
            return result
        }

        /**
         * Skips index 0, the length byte at index 1 and the block that byte counts, then unpacks
         * every remaining byte except the last. Example: a 22-byte source with source[1] = 9
         * starts at 11 and stops before 21, turning 10 bytes into 20 digits, low nibble first.
         */
        fun convertSimIccIdFromHHCU(source: ByteArray?): ByteArray? {
            if (source == null || source.isEmpty()) {
                return null
            }

            // get the iccid data size
            val sourceSize = source.size - 1
            var start = (source[1] + 2)
            val result = ByteArray((sourceSize - start) * 2)
            var resultPosition = 0
            while (start < sourceSize) {
                result[resultPosition++] = (source[start].toInt() and 0x0F).toByte()
                result[resultPosition++] = (source[start].toInt() shr 4 and 0x0F).toByte()
                start++
            }
            return result
        }

        /**
         * dec String To Bytes
         */
        fun decStringToBytes(dec: String): ByteArray? {
            // Reads two decimal characters per byte, so "0712" becomes 7 and 12. An odd length
            // throws StringIndexOutOfBoundsException on the last pair, and a non-digit throws
            // NumberFormatException.
            val result = ByteArray(dec.length / 2)

            var bytesPosition = 0
            var decPosition = 0
            while (decPosition < dec.length) {
                result[bytesPosition++] = dec.substring(decPosition, decPosition + 2).toInt(10).toByte()
                decPosition += 2
            }

            return result
        }

        /**
         * hex String To Bytes
         */
        fun hexStringToBytes(hex: String): ByteArray? {
            // Pairs characters the same way but in base 16; values above 0x7F wrap on toByte, so
            // "FF" stores -1.
            val result = ByteArray(hex.length / 2)

            var bytesPosition = 0
            var hexPosition = 0
            while (hexPosition < hex.length) {
                result[bytesPosition++] = hex.substring(hexPosition, hexPosition + 2).toInt(16).toByte()
                hexPosition += 2
            }

            return result
        }

        /**
         * convert bytes to hex string
         */
        fun bytesToHexString(bytes: ByteArray, off: Int): String? {
            return bytesToHexString(bytes, off, bytes.size)
        }

        /**
         * convert bytes from off until end to hex string, null if the range is invalid
         */
        fun bytesToHexString(bytes: ByteArray, off: Int, end: Int): String? {
            // When off equals end the loop never runs, so the result is an empty string rather
            // than null.
            if (off > end || end > bytes.size) return null
            val stringBuilder = StringBuilder()
            for (i in off until end) {
                // Masking with 0xFF stops sign extension, so -1 prints as ff rather than ffffffff.
                // A single-digit result gets a leading zero, so 10 prints as 0a, and all output is
                // lowercase.
                val s = Integer.toHexString(bytes[i].toInt() and 0xFF)
                if (s.length == 1) stringBuilder.append('0')
                stringBuilder.append(s)
            }
            return stringBuilder.toString()
        }
    }
}
