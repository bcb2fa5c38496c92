package com.xiaomi.mimobile.authentication.model

import java.io.Serializable

/** Step data the server sends with an order: permissions to ask, a privacy notice, the encrypted user name and ID. */
data class Extra(
    val permission_data: List<PermissionData> = emptyList(),
    val privacy_data: PrivacyData? = null,
    val user_code: String? = null,
    val user_name: String? = null
) : Serializable
