/*
 * A named TypeToken subclass that captures the generic type MiResponse<MiOrderModel> for
 * postOrder's converter.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken

class OrderResponseTypeToken : TypeToken<MiResponse<MiOrderModel>>()
