/*
 * Watches connectivity broadcasts and answers whether a network is up. Building the monitor
 * registers a receiver straight away. On each connectivity broadcast the receiver asks the monitor
 * and passes the result to the callback. shutdown() must be called to unregister it.
 */
package net.ixrino

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

@SuppressLint("MissingPermission")
class ConnectivityMonitor : ConnectivityChecker {

    private val context: Context
    private val connectivityManager: ConnectivityManager
    private val receiver: ConnectivityReceiver

    constructor(
        context: Context,
        connectivityManager: ConnectivityManager,
        listener: ConnectivityChecker.ConnectivityCallback
    ) {
        this.context = context
        this.connectivityManager = connectivityManager
        this.receiver = ConnectivityReceiver(listener,this)
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Returns true only when there is active network info and it is connected or connecting; no
     * active network gives false.
     */
    override fun isConnected(): Boolean {
        val info = connectivityManager.activeNetworkInfo
        if (info == null) {
            return false
        }

        if (info.isConnectedOrConnecting) {
            return true
        }
        return false
    }

    override fun shutdown() {
        // Registration happens in the constructor, so this should be called once for each monitor.
        context.unregisterReceiver(receiver)
    }


    class ConnectivityReceiver: BroadcastReceiver {
        private val monitor: ConnectivityMonitor
        private val listener: ConnectivityChecker.ConnectivityCallback
        constructor(listener: ConnectivityChecker.ConnectivityCallback, monitor: ConnectivityMonitor) {
            this.listener = listener
            this.monitor = monitor
        }

        override fun onReceive(context: Context, intent: Intent?) {
            // The analytics hook runs first for every broadcast, whatever its action.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // A null intent or any other action is ignored, so no callback is made for it.
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                listener.onConnectivityChanged(monitor.isConnected())
            }
        }
    }
}
