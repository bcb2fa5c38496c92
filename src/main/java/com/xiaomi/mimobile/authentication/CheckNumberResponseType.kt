/*
 * Captures the generic type MiResponse<String> in a reusable TypeToken subclass.
 */
package com.xiaomi.mimobile.authentication

import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken

internal class CheckNumberResponseType : TypeToken<MiResponse<String>>()
