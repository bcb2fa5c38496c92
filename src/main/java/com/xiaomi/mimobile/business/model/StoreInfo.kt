/*
 * Data holder for a store's name, link, commission, level and miid.
 */
package com.xiaomi.mimobile.business.model

data class StoreInfo (
    var storeName: String? = "",
    var url: String? = "",
    var currentCommission: String? = "",
    var storeLevel: Int? = 0,
    var miid: String? = null
)
