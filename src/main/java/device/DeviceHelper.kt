package device

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings

object DeviceHelper {
    /** The app-scoped Android id (SSAID) of the running application, or "" before it exists. */
    @SuppressLint("HardwareIds", "PrivateApi")
    @JvmStatic
    fun getSsaid(): String = runCatching {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull() ?: ""
}
