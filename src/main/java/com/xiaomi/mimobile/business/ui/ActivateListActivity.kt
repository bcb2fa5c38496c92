/*
 * Shows a two-tab list of cards, filled from a card-list request made each time the screen
 * resumes. The request runs in an IO coroutine while a loading dialog is shown, and its reply is
 * parsed into dataList back on the main thread. Assigning dataList or currentTabIndex goes through
 * observable delegates whose callbacks call updateContentList. That method picks the notActivated
 * or activated list for the current tab and hands it to the RecyclerView adapter. Tab clicks and
 * the page view are also tracked through SensorsData.
 */
package com.xiaomi.mimobile.business.ui

import android.app.Dialog
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import app.window.CustomDialog

import com.google.android.material.tabs.TabLayout
import com.xiaomi.baselib.utils.Observable
import com.xiaomi.baselib.view.viewBinding
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.databinding.ActivityActivateListBinding
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.ui.adapter.ActivateListAdapter
import com.xiaomi.mimobile.business.ui.model.CardListResponse
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.util.JsonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivateListActivity : BaseActivity() {
    private val binding by viewBinding(ActivityActivateListBinding::bind)
    private var loadingDialog: Dialog? = null
    private var netJob: Job? = null

    /**
     * Tab 0 maps to the notActivated list and tab 1 to activated; -1 marks a selection with no tab
     * and skips the refresh.
     */
    private var currentTabIndex: Int by Observable.observable(0) { _, _, newValue ->
        MiLogan.d("currentTabIndex: $newValue")
        if (newValue != -1) updateContentList()
    }
    /**
     * Starts as null, so until a response is parsed the adapter receives a null list for either
     * tab.
     */
    private var dataList: CardListResponse? by Observable.observable<CardListResponse?>(null, false) { _, _, newValue ->
        MiLogan.d("dataList: ${newValue.hashCode()}")
        updateContentList()
    }

    /**
     * Any index other than 0 or 1 returns before touching the view. The layout manager and adapter
     * are created only on the first call, and later calls pass the list to upData. Each call hands
     * over a fresh mutable copy, so the adapter does not hold the response's own list.
     */
    fun updateContentList() {
        val list = when (currentTabIndex) {
            0 -> dataList?.notActivated
            1 -> dataList?.activated
            else -> return
        }
        binding.recyclerView.let {
            if (it.layoutManager == null) {
                val layoutManger = LinearLayoutManager(mContext)
                it.layoutManager = layoutManger
            }

            when (it.adapter) {
                null -> {
                    val adapter = ActivateListAdapter(list?.toMutableList())
                    it.adapter = adapter
                }
                else -> (it.adapter as? ActivateListAdapter)?.upData(list?.toMutableList())
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_list)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Assigning the index refreshes the list through the delegate before the click is
                // tracked.
                currentTabIndex = tab?.position ?: -1
                SensorsData.manager.track(
                    "xs_c_b_page_click",
                    Pair("page_name", "待激活列表页"),
                    Pair("moduleName", "按钮区域"),
                    Pair("item_name", tab?.text ?: ""),
                    Pair("targetURL", "无")
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        SensorsData.manager.track(
            "xs_c_b_page_view",
            Pair("page_name", "待激活列表页"),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // MainScope() here is not tied to the activity lifecycle, so the dialog and job are
        // cancelled by hand to keep the main-thread callback from running on a destroyed activity.
        loadingDialog?.cancel()
        netJob?.cancel()
    }

    /**
     * Runs on every return to the screen, so the card list is fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        MiLogan.d("SensorsData.manager.getDistinctId()  ${SensorsData.manager.getDistinctId()}")
        val params = HashMap<String, String>().apply {
            put("package_name", mContext.packageName)
            put("platform", "android")
            put("version_code", DeviceUtil.getAppVersionCode(mContext).toString())
            put("user_info", DeviceUtil.getOAID(mContext))
        }

        // A dialog or job left from an earlier resume is dismissed or cancelled first, so only one
        // dialog and one request are active at a time.
        loadingDialog?.dismiss()
        loadingDialog = CustomDialog.Builder(mContext)
                .setLayout(R.layout.mm_loading_bottom)
                .setCancelable(true)
                .create()
        loadingDialog?.show()

        netJob?.cancel()
        // Request the card list off the main thread, then update the UI on the main thread
        netJob = MainScope().launch(Dispatchers.IO) {
            val response = XiaomiMobileApi.makeHttpRequest(
                    MiMobileApplication.app,
                    XiaomiMobileApi.CARD_LIST,
                    params,
                    2,
                    true
            )
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                // A null response or body leaves dataList and the shown list unchanged; the dialog
                // is dismissed either way.
                response?.data?.let {
                    dataList = JsonUtils.parseObject(it, CardListResponse::class.java)
                    MiLogan.d("response: $response")
                }
            }
        }
    }
}
