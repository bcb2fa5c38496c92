package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiAuthOrderRequestModel
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import kotlinx.coroutines.CoroutineScope

/** The scope body that creates an order (createMiOrder's network part). */
fun MiAuthenticationInterface.createOrderBlock(
    model: MiAuthOrderRequestModel,
    selfDispose: Boolean,
    data: (MiResponse<MiOrderModel>) -> Unit
): suspend CoroutineScope.() -> Unit = { createMiOrder(this, model, selfDispose, data) }

/** The scope body that queries an order's next step (checkMiOrder's network part). */
fun MiAuthenticationInterface.checkOrderBlock(
    orderId: String,
    selfDispose: Boolean,
    data: (MiResponse<MiOrderModel>) -> Unit
): suspend CoroutineScope.() -> Unit = { checkMiOrderScope(orderId, selfDispose, data, this@checkOrderBlock) }
