/*
 * Serializable holder of permission names, descriptions and identifiers as string lists.
 */
package com.xiaomi.mimobile.business.js

import java.io.Serializable

data class PermissionModel(
    val permission_descriptions: List<String>,
    val permission_names: List<String>,
    val permissions: List<String>
) : Serializable
