/*
 * Card lists split into activated and not-activated groups; either may be null.
 */
package com.xiaomi.mimobile.business.ui.model

data class CardListResponse(
        val activated: List<SimCardUIBean>?,
        val notActivated: List<SimCardUIBean>?,
)
