/*
 * Integer codes for the IP stack type; 0, unavailable, equals NetworkInfoManager's initial
 * ipStackType.
 */
package com.xiaomi.youpin.networkinfo.constants;

public final class IPStackTypeConstants {
    public final static int IP_STACK_TYPE_UNAVAILABLE = 0;
    public final static int IP_STACK_TYPE_IPV4ONLY = 1;
    public final static int IP_STACK_TYPE_IPV6ONLY = 2;
    public final static int IP_STACK_TYPE_DUAL_STACK = 3;
}
