/*
 * Display fields for one SIM card entry; every field is nullable, so callers must handle missing
 * values.
 */
package com.xiaomi.mimobile.business.ui.model

data class SimCardUIBean(
    val img: String?,
    val iccid: String?,
    val title: String?,
    val commodityValue: Long?,
    val name: String?,
    val mno_desc: String?,
    val create_time: String?,
    val status: Int?,
    val status_desc: String?,
    val btn_name: String?, //按钮名称
)
