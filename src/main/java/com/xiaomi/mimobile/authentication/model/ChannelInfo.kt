/*
 * Holds three levels of channel code and name pairs, all nullable and null by default, as
 * Serializable.
 */
package com.xiaomi.mimobile.authentication.model

import java.io.Serializable

data class ChannelInfo(
    val level1Code: String? = null,
    val level1Name: String? = null,
    val level2Code: String? = null,
    val level2Name: String? = null,
    val level3Code: String? = null,
    val level3Name: String? = null
) : Serializable
