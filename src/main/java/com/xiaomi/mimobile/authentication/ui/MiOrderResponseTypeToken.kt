/*
 * TypeToken that keeps the full generic type MiResponse<MiOrderModel> for parsing order responses.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken

class MiOrderResponseTypeToken : TypeToken<MiResponse<MiOrderModel>>()
