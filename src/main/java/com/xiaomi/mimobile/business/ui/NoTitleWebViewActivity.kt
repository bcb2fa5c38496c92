/*
 * Web view screen that replaces the parent's action bar with its own in-layout title bar and back
 * button, and shifts its content below the status bar.
 */
package com.xiaomi.mimobile.business.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.base.GoldDiggerApplication
import com.xiaomi.mimobile.business.util.DeviceUtil

class NoTitleWebViewActivity : WebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so it is already in place while the parent's
        // onCreate runs.
        setContentView(R.layout.activity_no_title_view)
        super.onCreate(savedInstanceState)
        val back = findViewById<ImageView>(R.id.back)
        back.setOnClickListener {
            onBackPressed()
        }
        val container = findViewById<RelativeLayout>(R.id.container)
        container.setPadding(0,
                DeviceUtil.getStatusBarHeight(GoldDiggerApplication.appContext, 0), 0, 0)
    }

    override fun showActionBar(show: Boolean, title: String) {
        val titleBar = findViewById<RelativeLayout>(R.id.title_bar)
        // GONE rather than INVISIBLE, so a hidden bar takes no space; the title text is set only
        // when the bar is shown.
        titleBar.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

}
