/*
 * Shows the user's registration and card statistics and links to order, detail and activation
 * screens. Statistics arrive through setView and are kept in mStatsInfo. They are written into six
 * StatsItem views both at that call and on every onStart, so data delivered while the fragment is
 * stopped still appears when it returns. Tapping the order card starts a web page for a result,
 * the two list rows open plain web pages, and the activation card shows a download dialog.
 */
package com.xiaomi.mimobile.business.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.base.GoldDiggerApplication
import com.xiaomi.mimobile.business.dialog.DownLoadDialog
import com.xiaomi.mimobile.business.model.StatsInfo
import com.xiaomi.mimobile.business.network.Urls
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.util.FolmeHelper
import com.xiaomi.mimobile.business.widget.SettingListItem
import com.xiaomi.mimobile.business.widget.StatsItem

class MyStatisFragment : Fragment(), View.OnClickListener {
    /**
     * Latest statistics pushed by setView; null until the first call, and while null updatView
     * leaves the items untouched.
     */
    var mStatsInfo : StatsInfo? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_stats, container, false)
        view ?: return view
        val title = view.findViewById<TextView>(R.id.top_title)
        title.setPadding(0,
                DeviceUtil.getStatusBarHeight(GoldDiggerApplication.appContext, 0), 0, 0)
        view.findViewById<RelativeLayout>(R.id.rl_order).setOnClickListener(this)
        view.findViewById<SettingListItem>(R.id.sli_detail).setOnClickListener(this)
        view.findViewById<SettingListItem>(R.id.sli_more_order).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_active).setOnClickListener(this)
        // Both cards get a press animation on top of their click listeners.
        FolmeHelper.onCardPress(view.findViewById(R.id.rl_active))
        FolmeHelper.onCardPress(view.findViewById(R.id.rl_order))
        return view
    }

    override fun onStart() {
        super.onStart()
        updatView()
    }

    /**
     * Must only run once the fragment's view exists, because updatView reaches the view through
     * requireView, which throws before onCreateView has returned.
     */
    fun setView(statInfo: StatsInfo) {
        mStatsInfo = statInfo
        updatView()
    }

    /**
     * Writes each statistic as text, so a count of 7 is shown as "7"; each findViewById result is
     * null-checked, so a layout missing an item simply skips it.
     */
    fun updatView() {
        mStatsInfo?.let {
            requireView().findViewById<StatsItem>(R.id.si_day_active)?.setData(mStatsInfo?.todayRegister.toString())
            requireView().findViewById<StatsItem>(R.id.si_month_active)?.setData(mStatsInfo?.monthRegister.toString())
            requireView().findViewById<StatsItem>(R.id.si_total_active)?.setData(mStatsInfo?.totalRegister.toString())
            requireView().findViewById<StatsItem>(R.id.si_unshelve)?.setData(mStatsInfo?.offShell.toString())
            requireView().findViewById<StatsItem>(R.id.si_wait_active)?.setData(mStatsInfo?.unRegister.toString())
            requireView().findViewById<StatsItem>(R.id.si_total_cards)?.setData(mStatsInfo?.totalCard.toString())
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_order -> {
                // Request code 1001 tags the result coming back from the order page.
                CommonUtils.startWebViewForResult(Urls.WEB_URL_ORDER, getString(R.string.title_order), activity, 1001)
            }
            R.id.sli_detail -> {
                CommonUtils.startWebView(Urls.WEB_URL_QUERY_DETAIL, getString(R.string.stats_detail), activity)
            }
            R.id.sli_more_order -> {
                CommonUtils.startWebView(Urls.WEB_URL_ORDER_LIST, getString(R.string.stats_total_orders), activity)
            }
            R.id.rl_active -> {
                if (activity != null) {
                    DownLoadDialog(activity!!, false).show()
                }
            }
        }
    }
}
