/*
 * Captures MiResponse<JsonObject> as a runtime generic type for postWriteCardOne's converter.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.google.gson.JsonObject
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken

class PostWriteCardTypeTokenOne : TypeToken<MiResponse<JsonObject>>()
