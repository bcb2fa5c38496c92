package com.xiaomi.mimobile.authentication.model

import java.io.Serializable

data class MiAuthOrderRequestModel(
    val appId: String,
    val business_id: String,
    val name: String,
    val identity_card: String,
    val engine_ability: String
) : Serializable
