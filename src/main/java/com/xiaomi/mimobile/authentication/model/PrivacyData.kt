/*
 * Holds privacy text: a title, content and left and right button labels, serializable as one
 * object.
 */
package com.xiaomi.mimobile.authentication.model

import java.io.Serializable

data class PrivacyData(
    val content: String,
    val left_button_text: String,
    val right_button_text: String,
    val title: String
) : Serializable
