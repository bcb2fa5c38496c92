package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken

/**
 * MiResponse<MiOrderResultModel> type token
 */
class MiOrderResultTypeToken : TypeToken<MiResponse<MiOrderResultModel>>()
