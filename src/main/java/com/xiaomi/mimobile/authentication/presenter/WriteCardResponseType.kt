/*
 * Type token giving the MiResponse<String> type used to convert responses.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken

internal class WriteCardResponseType : TypeToken<MiResponse<String>>()
