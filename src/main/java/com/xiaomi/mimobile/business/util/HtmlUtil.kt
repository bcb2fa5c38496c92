package com.xiaomi.mimobile.business.util

import android.text.Html

//解析 htm 或 html 字符串
fun String.toHtml(): CharSequence = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)!!
