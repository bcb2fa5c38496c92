/*
 * Displays the signed-in store's profile and settings: avatar, store name, account id, commission,
 * install channel and app version. It also has entries for feedback, rules, update check and
 * logout. setStoreInfo only stores the data; updateView fills the views and runs in onStart, so
 * new data appears on the next start. Logout asks for confirmation, then clears the account and
 * restarts at the router screen.
 */
package com.xiaomi.mimobile.business.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.meituan.android.walle.WalleChannelReader
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.account.AccountManager
import com.xiaomi.mimobile.business.base.GoldDiggerApplication
import com.xiaomi.mimobile.business.dialog.ConfirmDialog
import com.xiaomi.mimobile.business.dialog.OnConfirmClickListener
import com.xiaomi.mimobile.business.model.StoreInfo
import com.xiaomi.mimobile.business.network.Urls
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.widget.CircleImageView
import com.xiaomi.mimobile.business.widget.SettingListItem

class UserCenterFragment : Fragment() {
    /**
     * Profile shown by updateView; while it is null, updateView changes nothing.
     */
    var mStoreInfo: StoreInfo? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_center, container, false)
        view ?: return view
        val title = view.findViewById<TextView>(R.id.action_bar)
        title.setPadding(0,
                DeviceUtil.getStatusBarHeight(GoldDiggerApplication.appContext, 0), 0, 0)
        view.findViewById<SettingListItem>(R.id.feedback).setOnClickListener {
            CommonUtils.startNotitleWebView(Urls.WEB_FEEDBACK, false, activity)
        }
        view.findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            ConfirmDialog(requireActivity(), getString(R.string.app_name), getString(R.string.logout_confirm),
                    OnConfirmClickListener {
                        if (AccountManager.getInstance().isLogged) {
                            AccountManager.getInstance().logout()
                            startActivity(Intent(activity, RouterActivity::class.java))
                            // Finishing the host activity after starting the router screen keeps
                            // Back from returning to the logged-out user center.
                            activity?.finish()
                        }
                    }).show()
        }
        // The update row shows the installed version name as its value.
        view.findViewById<SettingListItem>(R.id.update).setValue(CommonUtils.getVersionName(GoldDiggerApplication.appContext))
        view.findViewById<SettingListItem>(R.id.update).setOnClickListener {
            startActivity(Intent(activity, CheckUpdateActivity::class.java))
        }
        view.findViewById<SettingListItem>(R.id.rules).setOnClickListener {
            CommonUtils.startWebView(Urls.WEB_URL_RULES, getString(R.string.user_rules), activity)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        updateView()
    }

    fun setStoreInfo(storeInfo: StoreInfo?) {
        mStoreInfo = storeInfo
    }

    fun updateView() {
        mStoreInfo?.let {
            // The avatar is loaded with Glide into a CircleImageView found on the host activity
            // rather than on the fragment view, and only while an activity is attached.
            activity?.let { activity -> Glide.with(requireActivity()).load(mStoreInfo!!.url).into(activity.findViewById<CircleImageView>(R.id.icon)) }
            requireView().findViewById<TextView>(R.id.login_name).text = mStoreInfo!!.storeName
            requireView().findViewById<TextView>(R.id.login_account).text = getString(R.string.account_info, mStoreInfo!!.miid)
            requireView().findViewById<SettingListItem>(R.id.cash_commission).setValue(mStoreInfo!!.currentCommission)
            // The Walle library reads the channel from the installed APK; activity!! relies on the
            // fragment being attached, as it is during onStart.
            requireView().findViewById<SettingListItem>(R.id.channel).setValue(WalleChannelReader
                    .getChannel(activity!!.applicationContext))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1000 is handled, and it is just logged
        // together with any "iccid" extra.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Log.i("alder", "requestCode:" + requestCode + "resultCode" + resultCode +
                    " ---data:" + data?.getStringExtra("iccid"))
        }
    }


}
