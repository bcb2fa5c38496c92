/*
 * Holds one Android ID string in a process-wide instance. The instance is created on first access,
 * and the string is empty until set.
 */
package com.xiaomi.mimobile.baselib.util

class DeviceIdCacheManagerUtils private constructor() {

    var androidId: String = ""

    companion object {
        /**
         * 延迟加载单例模式，保证线程安全
         */
        val manager: DeviceIdCacheManagerUtils by lazy {
            DeviceIdCacheManagerUtils()
        }
    }
}
