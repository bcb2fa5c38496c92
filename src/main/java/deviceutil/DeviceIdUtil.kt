package deviceutil

import device.OAIDUtils
import java.security.MessageDigest

object DeviceIdUtil {
    /** Lower-case hex digest (MD5 unless named) of the text ("" for null or empty), so raw device ids never leave the phone. */
    @JvmStatic
    fun digest(text: String?, algorithm: String = "MD5"): String {
        if (text.isNullOrEmpty()) return ""
        return MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun getOaid(): String = OAIDUtils.getOAID(null)
}
