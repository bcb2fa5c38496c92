/*
 * Hosts a three-page pager of statistics, more-functions and user-center fragments, with three tab
 * items kept in sync with it. Tab clicks move the pager, and page changes mark exactly one tab
 * selected, so both directions share the position indices 0, 1 and 2. Each time the activity
 * starts, initData fires three requests, parses successful results with Gson and pushes them into
 * the fragments or the notice banner. Failures and raw-string responses are ignored, so earlier
 * content stays on screen.
 */
package com.xiaomi.mimobile.business.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.model.StatsInfo
import com.xiaomi.mimobile.business.model.StoreInfo
import com.xiaomi.mimobile.business.network.NetworkCallback
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : FragmentActivity(), View.OnClickListener {

    // Page order here defines the pager positions that onPageSelected and onClick map to tabs.
    private val mFragmentList = ArrayList<Fragment>()

    private lateinit var myStatisFragment: MyStatisFragment
    private lateinit var moreFuncFragment: MoreFuncFragment
    private lateinit var userCenterFragment: UserCenterFragment
    // Last store overview received; stays null until the overview request succeeds.
    var mStoreInfo: StoreInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initView()
    }

    fun initView() {
        // After recreation the pager reattaches the fragments restored by the fragment manager, so
        // those instances are reused here.
        val restored = supportFragmentManager.fragments
        myStatisFragment = restored.filterIsInstance<MyStatisFragment>().firstOrNull() ?: MyStatisFragment()
        moreFuncFragment = restored.filterIsInstance<MoreFuncFragment>().firstOrNull() ?: MoreFuncFragment()
        userCenterFragment = restored.filterIsInstance<UserCenterFragment>().firstOrNull() ?: UserCenterFragment()
        // Clearing first means a repeated initView call cannot append the three fragments twice.
        mFragmentList.clear()
        mFragmentList.add(myStatisFragment)
        mFragmentList.add(moreFuncFragment)
        mFragmentList.add(userCenterFragment)
        val fragAdapter = FragAdapter(supportFragmentManager, mFragmentList)
        viewpager.adapter = fragAdapter
        initListener()
        // The pager starts at position 0, and onPageSelected does not fire for that initial page,
        // so the first tab is selected by hand.
        ti_tab1.setSelectedStatus(true)
    }

    fun initListener() {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Any position outside 0 to 2 leaves the tab states unchanged.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    ti_tab1.setSelectedStatus(true)
                    ti_tab2.setSelectedStatus(false)
                    ti_tab3.setSelectedStatus(false)
                } else if (position == 1) {
                    ti_tab1.setSelectedStatus(false)
                    ti_tab2.setSelectedStatus(true)
                    ti_tab3.setSelectedStatus(false)
                } else if (position == 2) {
                    ti_tab1.setSelectedStatus(false)
                    ti_tab2.setSelectedStatus(false)
                    ti_tab3.setSelectedStatus(true)
                }
            }

        })
        ti_tab1.setOnClickListener(this)
        ti_tab2.setOnClickListener(this)
        ti_tab3.setOnClickListener(this)

    }

    // These results go to the same fragment instances the pager holds, which is why those
    // references must be the restored ones after recreation.
    fun initData() {
        XiaomiMobileApi.secureRequest(this, "https://portal.example/v2/business/store", null, 2,
                object :NetworkCallback<XiaomiMobileApi.Response> {
                    override fun onResponse(response: XiaomiMobileApi.Response?) {
                        response?.let {
                            if (it.isSuccessful){
                                // The data field is parsed into StatsInfo only when the response
                                // reports success.
                                val statsInfo = Gson().fromJson(it.data, StatsInfo::class.java)
                                myStatisFragment.setView(statsInfo)
                            }
                        }
                    }

                    override fun onResponse(response: String?) {

                    }

                    override fun onFailure() {

                    }

                })

        XiaomiMobileApi.secureRequest(this, "https://portal.example/v2/business/overview", null, 2,
                object : NetworkCallback<XiaomiMobileApi.Response> {
                    override fun onResponse(response: XiaomiMobileApi.Response?) {
                        response?.let {
                            if (it.isSuccessful){
                                // Stored on the activity as well as handed to the user center
                                // fragment.
                                mStoreInfo= Gson().fromJson(it.data, StoreInfo::class.java)
                                userCenterFragment.setStoreInfo(mStoreInfo)
                            }
                        }
                    }

                    override fun onResponse(response: String?) {

                    }

                    override fun onFailure() {

                    }

                })
        XiaomiMobileApi.secureRequest(this, "https://portal.example/v2/business/channel/notify", null, 2,
                object : NetworkCallback<XiaomiMobileApi.Response> {
                    override fun onResponse(response: XiaomiMobileApi.Response?) {
                        response?.let {
                            if (it.isSuccessful){
                                // The data is parsed as a plain JSON string; an empty or null
                                // notice hides the banner, and any other text shows it with that
                                // content.
                                val notice = Gson().fromJson(it.data, String::class.java)
                                if(TextUtils.isEmpty(notice)){
                                    this@MainActivity.notice.visibility = View.GONE
                                } else{
                                    this@MainActivity.notice.visibility = View.VISIBLE
                                    notice_content.text = notice
                                }
                            }
                        }
                    }

                    override fun onResponse(response: String?) {

                    }

                    override fun onFailure() {

                    }

                })
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id falls through without moving the pager.
        when (v?.id) {
            R.id.ti_tab1 -> {
                viewpager.setCurrentItem(0, true)
            }
            R.id.ti_tab2 -> {
                viewpager.setCurrentItem(1, true)
            }
            R.id.ti_tab3 -> {
                viewpager.setCurrentItem(2, true)
            }
        }
    }

    // Sends the whole task to the background instead of finishing, so this activity and its
    // fragments stay alive.
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    // ViewPager页面适配器
    inner class FragAdapter(fm: FragmentManager, list: List<Fragment>) : FragmentPagerAdapter(fm) {
        // 数据源
        var mList = list

        /**
         * Returns the preassembled instance; position must be in 0 to 2, matching the list size.
         */
        override fun getItem(position: Int): Fragment {
            return mList[position]
        }

        override fun getCount(): Int {
            return mList.size
        }
    }

    override fun onStart() {
        super.onStart()
        // Running here rather than in onCreate refreshes all three requests every time the screen
        // becomes visible again.
        initData()
    }
}
