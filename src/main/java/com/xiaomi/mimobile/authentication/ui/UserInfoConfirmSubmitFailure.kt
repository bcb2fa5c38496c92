/*
 * On the main thread, returns result code 1021 with a failure message, then finishes the activity.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.mihttp.net.utils.withMain

internal suspend fun UserInfoConfirmActivity.showSubmitUserInfoFailure() = withMain {
    callbackActivityResult(this@showSubmitUserInfoFailure,
        1021, "用户信息检查失败")
    finish()
}
