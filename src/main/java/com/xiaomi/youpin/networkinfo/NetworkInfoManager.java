/*
 * Tracks the default network and notifies listeners when its type or IP stack type changes. run
 * starts one background HandlerThread and registers a NetworkCallback built with this manager as
 * the default-network callback; networkTypeUpdate and ipStackTypeUpdate store the value at once
 * and post the rest to that thread. There, a WiFi update refreshes SSID, BSSID and DHCP info, a
 * cellular update refreshes the SIM operator, and then each weakly held listener is called.
 * Listener adds and removes go through the same thread, so they and the notifications run in
 * posting order; run must come first, since the handler starts null.
 */
package com.xiaomi.youpin.networkinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.xiaomi.youpin.networkinfo.constants.NetworkTypeConstants;
import com.xiaomi.youpin.networkinfo.networkcallback.NetworkCallback;
import com.xiaomi.youpin.networkinfo.networkcallback.NetworkInfoUpdateInterface;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public class NetworkInfoManager implements NetworkInfoUpdateInterface{
    private boolean isRunning = false;
    private ConnectivityManager connectivityManager = null;
    private ConnectivityManager.NetworkCallback defaultNetworkCallback = null;
    private Handler updateHandler = null;
    private Context applicationContext = null;
    /**
     * 0 equals NETWORK_TYPE_UNAVAILABLE, and ipStackType's 0 equals IP_STACK_TYPE_UNAVAILABLE,
     * until the first update arrives.
     */
    private int  networkType = 0;
    private int ipStackType  = 0;
    /**
     * This and the next two strings stay "unknown" until the first matching update; afterwards
     * they can become null, because the fetch methods return null on error.
     */
    private String wifiSSID = "unknown";
    private  String wifiBSSID = "unknown";
    private String SP = "unknown";
    private DhcpInfo dhcpInfo = null;

    /**
     * Weak keys let a listener drop out once nothing else references it, so callers must keep
     * their own reference; the set is changed and iterated only on the update thread.
     */
    private final Set<OnChangeListener> weakListeners = Collections.newSetFromMap(new WeakHashMap<OnChangeListener, Boolean>());

    /**
     * Each fetch method swallows any Throwable and returns null, so a failed lookup overwrites the
     * cached value with null.
     */
    private String fetchBSSID(Context context){
        String bssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                bssid = wifiInfo.getBSSID();
            }

        }
        catch (Throwable t){
        }
        return bssid;
    }

    private DhcpInfo fetchDhcpInfo(Context context){
        DhcpInfo dhcpInfo = null;
        try{
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            dhcpInfo = wifiManager.getDhcpInfo();
        }catch (Throwable t){

        }
        return dhcpInfo;
    }

    private String fetchSP(Context context){
        String sp = null;
        try{
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            sp = telephonyManager.getSimOperator();
        }catch (Throwable t){

        }
        return sp;
    }


    private String fetchSSID(Context context){
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }

        }
        catch (Throwable t){
        }
        return ssid;
    }

    /**
     * INSTANCE is built when InstanceHolder is first loaded, which happens on the first call here.
     */
    public static synchronized NetworkInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        private static final NetworkInfoManager INSTANCE = new NetworkInfoManager();
        private InstanceHolder() {
        }
    }

    /**
     * The first call starts the thread; later calls reuse it. Updates are processed one at a
     * time in posting order.
     */
    private void startNetworkInfoUpdateHandler(){
        // Keeps a single thread across stop and a later run.
        if (updateHandler != null){
            return;
        }
        HandlerThread handlerThread = new HandlerThread("com.xiaomiyoupin.networkinfo");
        handlerThread.start();
        updateHandler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    public  void addOnChangeListener(final OnChangeListener listener) {
        Objects.requireNonNull(listener);

        // Posting queues the add behind updates already posted, so a listener added just after a
        // networkTypeUpdate call still misses that notification.
        this.updateHandler.post(new Runnable() {

            @Override
            public void run() {
                weakListeners.add(listener);
            }
        });
    }

    public DhcpInfo getDhcpInfo() {
        return dhcpInfo;
    }

    public int getIPStackType() {
        return ipStackType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getSimOperator() {
        return SP;
    }

    public ConnectivityManager getSystemConnectivityManager() {
        return connectivityManager;
    }

    public String getWiFiBSSID() {
        return wifiBSSID;
    }

    public String getWiFiSSID() {
        return wifiSSID;
    }

    @Override
    public void ipStackTypeUpdate(int ipStackType) {
        // The field changes on the caller's thread, so getIPStackType sees the new value before
        // listeners hear of it; the runnable reads the parameter, so each notification reports its
        // own value even if later updates land first.
        this.ipStackType = ipStackType;
        this.updateHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (weakListeners){
                    Iterator iterator = weakListeners.iterator();
                    while (iterator.hasNext()){
                        OnChangeListener item = (OnChangeListener)iterator.next();
                        item.onIpStackTypeChange(ipStackType);
                    }
                }
            }
        });
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void networkTypeUpdate(int networkType) {
        this.networkType = networkType;
        this.updateHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only WiFi and cellular trigger a refresh; for other types, such as ethernet, the
                // earlier SSID, BSSID, DHCP and operator values remain.
                if (networkType == NetworkTypeConstants.NETWORK_TYPE_WIFI){
                    wifiSSID = fetchSSID(applicationContext);
                    dhcpInfo = fetchDhcpInfo(applicationContext);
                    wifiBSSID = fetchBSSID(applicationContext);
                }
                else if (networkType == NetworkTypeConstants.NETWORK_TYPE_CELLULAR){
                    SP  = fetchSP(applicationContext);
                }
                synchronized (weakListeners){
                    Iterator iterator = weakListeners.iterator();
                    while (iterator.hasNext()){
                        OnChangeListener item = (OnChangeListener) iterator.next();
                        item.onNetworkTypeChange(networkType);
                    }
                }
            }
        });
    }

    public void removeOnChangeListener(final OnChangeListener listener) {
        Objects.requireNonNull(listener);
        this.updateHandler.post(new Runnable() {
            @Override
            public void run() {
                weakListeners.remove(listener);
            }
        });
    }

    /**
     * Repeat calls while running return at once; the given context is kept for the fetch methods,
     * and isRunning is set only after registration succeeds.
     */
    public void run(Context context){
        if (this.isRunning){
            return;
        }
        this.startNetworkInfoUpdateHandler();
        this.applicationContext = context;
        this.connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.defaultNetworkCallback = new NetworkCallback(this);
        this.connectivityManager.registerDefaultNetworkCallback(defaultNetworkCallback);
        isRunning = true;
    }

    /**
     * Requires a prior run(), since connectivityManager starts null. The handler thread keeps
     * running, and a later run() reuses it.
     */
    public void stop(){
        this.connectivityManager.unregisterNetworkCallback(defaultNetworkCallback);
        this.isRunning = false;
    }
}
