package com.xiaomi.mimobile.business.model

/**
 * 注册统计信息bean
 */
data class StatsInfo(
    var todayRegister: Long? = 0,
    var monthRegister: Long? = 0,
    var totalRegister: Long? = 0,
    var unRegister: Long? = 0,
    var offShell: Long? = 0,
    var totalCard: Long? = 0
)
