package com.xiaomi.mimobilesdk.util

/**
 * Told of a tap on a link in a text; returns true when it handled the link itself.
 */
interface LinkClickListener {
    fun onLinkClick(url: String?): Boolean
}
