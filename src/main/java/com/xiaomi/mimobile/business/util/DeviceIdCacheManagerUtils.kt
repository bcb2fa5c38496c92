/*
 * Holds one OAID string in memory, shared through a single lazily created instance; it starts as
 * an empty string and is kept only in this field.
 */
package com.xiaomi.mimobile.business.util

class DeviceIdCacheManagerUtils private constructor() {

    private var oaId = ""

    fun getOAId(): String {
        return oaId
    }

    fun setOAId(oaId: String) {
        this.oaId = oaId
    }

    companion object {
        val manager: DeviceIdCacheManagerUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceIdCacheManagerUtils()
        }
    }
}
