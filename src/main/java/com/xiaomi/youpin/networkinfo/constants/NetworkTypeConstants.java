/*
 * Integer codes for the network type; NetworkInfoManager starts at 0, refreshes WiFi details on 1
 * and refreshes the SIM operator on 2.
 */
package com.xiaomi.youpin.networkinfo.constants;

public final class NetworkTypeConstants {
    public final static int NETWORK_TYPE_UNAVAILABLE = 0;
    public final static int NETWORK_TYPE_WIFI = 1;
    public final static int NETWORK_TYPE_CELLULAR = 2;
    public final static int NETWORK_TYPE_BLUETOOTH = 3;
    public final static int NETWORK_TYPE_ETHERNET = 4;
    public final static int NETWORK_TYPE_LOWPAN = 5;
}
