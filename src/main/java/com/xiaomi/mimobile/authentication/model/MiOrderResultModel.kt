/*
 * Carries an order id and request id, with a signature URL that defaults to null.
 */
package com.xiaomi.mimobile.authentication.model

import java.io.Serializable

data class MiOrderResultModel(
    val orderId: String, val requestId: String, val signatureUrl: String? = null
) : Serializable
