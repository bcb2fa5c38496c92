/*
 * Builds the "more functions" screen. It inflates five function items, pads the top title below
 * the status bar, and sends every item tap through one shared click handler. Most items open a web
 * page titled with a localized string, and some of those also log an analytics event under
 * "golddigger-other". The activation item instead shows a download dialog on the host activity.
 */
package com.xiaomi.mimobile.business.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.base.GoldDiggerApplication
import com.xiaomi.mimobile.business.dialog.DownLoadDialog
import com.xiaomi.mimobile.business.network.Urls
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.widget.FunctionItem

class MoreFuncFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_more_function, container, false)
        view ?: return view
        val title = view.findViewById<TextView>(R.id.top_title)
        // The title gets top padding equal to the status bar height, so with a 24px status bar its
        // text starts 24px down, below the bar.
        title.setPadding(0,
                DeviceUtil.getStatusBarHeight(GoldDiggerApplication.appContext, 0), 0, 0)
        view.findViewById<FunctionItem>(R.id.fi_replace_bard_card).setOnClickListener(this)
        view.findViewById<FunctionItem>(R.id.fi_number_query).setOnClickListener(this)
        view.findViewById<FunctionItem>(R.id.fi_number_charge).setOnClickListener(this)
        view.findViewById<FunctionItem>(R.id.fi_number_active).setOnClickListener(this)
        view.findViewById<FunctionItem>(R.id.fi_publicity).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        // Dispatches on the tapped view's id; a null view or an unlisted id matches no branch and
        // does nothing.
        when(v?.id) {
            R.id.fi_replace_bard_card -> {
                CommonUtils.startWebView(Urls.WEB_URL_CARD_CHANGE, getString(R.string.func_replace_bad_sim), activity)
                // Logs the tap with a fixed label after the web page is launched; the query branch
                // below sends no such event.
                XiaomiMobileApi.logData(GoldDiggerApplication.appContext, "golddigger-other", "补换卡")
            }
            R.id.fi_number_active -> {
                showDownloadDialog()

            }
            R.id.fi_number_charge -> {
                CommonUtils.startWebView(Urls.WEB_URL_CHARGE, getString(R.string.func_num_charge), activity)
                XiaomiMobileApi.logData(GoldDiggerApplication.appContext, "golddigger-other", "话费充值")
            }
            R.id.fi_number_query -> {
                CommonUtils.startWebView(Urls.WEB_URL_QUERY_NUMBER, getString(R.string.func_num_query), activity)
            }
            R.id.fi_publicity -> {
                CommonUtils.startWebView(Urls.WEB_URL_ADVERTISE, getString(R.string.func_advertise), activity)
                XiaomiMobileApi.logData(GoldDiggerApplication.appContext, "golddigger-other", "我的物料")
            }
        }
    }

    fun showDownloadDialog() {
        // Returns early when the fragment is not attached, since the dialog needs an activity
        // context.
        activity ?: return
        activity?.let {
            DownLoadDialog(it, false).show()
        }

    }

}
