/*
 * Holds one order response: current and next action, message, order and request ids, extra data
 * and a success flag, all Java-serializable.
 */
package com.xiaomi.mimobile.authentication.model

import java.io.Serializable

data class MiOrderModel(
    val current_action: String,
    val extra: Extra,
    val message: String,
    val next_action: String,
    val order_id: String,
    val request_id: String,
    val result: Boolean
) : Serializable
