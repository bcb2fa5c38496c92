/*
 * Holds device identifiers in memory in a lazily created singleton. Both values start as empty
 * strings until something assigns them.
 */
package com.xiaomi.esimlib.util

/**
 * @Description 缓存手机设备信息 如:imeiMd5、oaId
 */
class DeviceIdCacheManagerUtils private constructor() {
    var imeiMd5: String = ""

    /**
     * JvmName makes Java callers see getOAId and setOAId instead of the default getOaId and
     * setOaId.
     */
    @get:JvmName("getOAId")
    @set:JvmName("setOAId")
    var oaId: String = ""

    companion object {
        val manager: DeviceIdCacheManagerUtils by lazy { DeviceIdCacheManagerUtils() }
    }
}
