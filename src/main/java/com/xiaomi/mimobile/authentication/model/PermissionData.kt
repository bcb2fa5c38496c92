/*
 * Describes one permission by id, name and description, each a required non-null string.
 */
package com.xiaomi.mimobile.authentication.model

import java.io.Serializable

data class PermissionData(
    val permission_description: String, val permission_id: String, val permission_name: String
) : Serializable
