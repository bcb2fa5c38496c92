/*
 * Wraps a server reply as code, message and optional data; code 0 counts as success.
 */
package com.xiaomi.mimobile.mihttp.mi

import java.io.Serializable

data class MiResponse<T>(
    var rtnCode: Int = 0,
    var rtnMsg: String = "",
    var data: T? = null
) : Serializable {
    val isSuccess: Boolean
        get() = rtnCode == 0
}
