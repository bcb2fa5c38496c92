package deviceutil

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

object PhoneInfoUtil {
    private var clientId: String? = null

    /** The first modem's IMEI, or "" when the app may not read it. */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(context: Context): String = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).getImei(0)
    }.getOrNull() ?: ""

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** A random id made once per process run for this install of the client. */
    @JvmStatic
    @Synchronized
    fun getClientId(): String = clientId ?: UUID.randomUUID().toString().also { clientId = it }
}
