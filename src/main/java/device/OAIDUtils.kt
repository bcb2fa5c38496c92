package device

import android.content.Context

object OAIDUtils {
    /**
     * The open anonymous device id that MIUI's IdentifierManager gives, or "" where the system
     * has none.
     */
    @JvmStatic
    fun getOAID(context: Context?): String = runCatching {
        val cls = Class.forName("com.android.id.IdentifierManager")
        cls.getMethod("getOAID", Context::class.java).invoke(cls.getDeclaredConstructor().newInstance(), context) as String?
    }.getOrNull() ?: ""
}
