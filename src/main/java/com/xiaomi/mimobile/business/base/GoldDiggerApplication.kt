/*
 * Delays account setup until the user has accepted the privacy protocol. If the stored acceptance
 * flag is already set, onCreate runs onAgreeProtocol at once. Otherwise it registers a
 * non-exported internal receiver that waits for the agree-protocol broadcast and calls back
 * through the static appContext. onAgreeProtocol unregisters that waiting receiver, sets up the
 * account SDKs, and registers a receiver for system account changes, which onTerminate
 * unregisters.
 */
package com.xiaomi.mimobile.business.base

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.xiaomi.accountsdk.account.PassportCATokenManager
import com.xiaomi.mimobile.business.account.AccountManager
import com.xiaomi.mimobile.business.account.SystemAccountChangeManager
import com.xiaomi.mimobile.business.account.SystemAccountChangeReceiver
import com.xiaomi.mimobile.business.account.SystemAccountManager
import com.xiaomi.mimobile.business.network.Urls
import com.xiaomi.mimobile.business.thread.ThreadPool
import com.xiaomi.mimobile.business.util.PreferenceUtil
import com.xiaomi.passport.PassportCAExternalImpl
import com.xiaomi.passport.accountmanager.MiAccountManager

class GoldDiggerApplication : Application() {
    var mAccountReceiver: SystemAccountChangeReceiver? = null
    var mInternalReceiver: InternalReceiver? = null

    override fun onCreate() {
        super.onCreate()
        // Set first so that InternalReceiver can reach this instance when the broadcast arrives.
        appContext = this
        ThreadPool.startup()
        SystemAccountManager.getInstance().setAccountVisibility()
        if (PreferenceUtil.getBoolean(PreferenceUtil.KEY_ACCEPT_PROVICY)) {
            onAgreeProtocol()
        } else {
            registerReceiver(this)
        }
    }

    fun onAgreeProtocol() {
        // Does nothing when the protocol was accepted at startup, because the internal receiver
        // was never created.
        unregisterReceiver(this)

        // SDK setup failures are swallowed, so the account-change receiver below is still
        // registered.
        try {
            MiAccountManager.get(this).setUseLocal()
            // CASDK
            PassportCATokenManager.getInstance().setPassportCAExternal(PassportCAExternalImpl(applicationContext));
            //注册监听系统账号变化
            SystemAccountChangeManager.getInstance().registerListener(AccountManager.getInstance());
        } catch (e : Exception) {

        }

        // 监听系统账号变化
        val accountFilter = IntentFilter("android.accounts.LOGIN_ACCOUNTS_POST_CHANGED")
        mAccountReceiver = SystemAccountChangeReceiver()
        registerReceiver(mAccountReceiver, accountFilter)
    }

    fun registerReceiver(context: Context) {
        // Guard so that repeated calls do not register a second receiver.
        if (mInternalReceiver == null) {
            mInternalReceiver = InternalReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(Urls.ACTION_AGREE_PROTOCAL)
            // On Android 13 (API 33) and later the receiver is registered as not exported, so
            // other apps' broadcasts cannot trigger it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mInternalReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(mInternalReceiver, intentFilter)
            }
        }
    }

    fun unregisterReceiver(context: Context) {
        mInternalReceiver?.let { context.unregisterReceiver(it) }
    }

    override fun onTerminate() {
        super.onTerminate()
        mAccountReceiver?.let { unregisterReceiver(it) }
    }

    class InternalReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            appContext?.onAgreeProtocol()
        }
    }

    companion object {
        /**
         * Assigned in onCreate and read by InternalReceiver.
         */
        var appContext : GoldDiggerApplication? = null
    }


}
