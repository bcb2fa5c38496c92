/*
 * Shows an about-style screen with the app version and two rows that open the privacy and user
 * agreement pages in the web view. All setup happens once in onCreate through initView.
 */
package com.xiaomi.mimobile.business.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.base.GoldDiggerApplication
import com.xiaomi.mimobile.business.network.Urls
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.DeviceUtil
import kotlinx.android.synthetic.main.activity_check_update.*

class CheckUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_update)
        initView()
    }

    fun initView() {
        title_bar.setTitle(getString(R.string.user_update))
        // The version name is passed as the format argument of the version_info string resource.
        tv_version.text = getString(R.string.version_info, CommonUtils.getVersionName(this))
        sl_privacy.setOnClickListener {
            CommonUtils.startWebView(Urls.LOCAL_URL_PRIVACY, getString(R.string.privacy), this)
        }
        sl_agreement.setOnClickListener {
            CommonUtils.startWebView(Urls.WEB_URL_USER_AGREEMENT, getString(R.string.user_agreement), this)
        }

        // Bottom padding equal to the status bar height, measured with the application context,
        // keeps the content clear of that inset; the other sides stay at zero.
        container.setPadding(0, 0, 0, DeviceUtil.getStatusBarHeight(GoldDiggerApplication.appContext, 0))
    }


}
