package com.xiaomi.jr.common;

/**
 * Which server environment the jr libraries talk to; set once at start, before the classes that
 * read it (their keys and hosts are fixed when they load).
 */
public class AccountEnvironment {
    public static boolean STAGING = false;
    public static boolean LOCAL_STAGING = false;

    public static void initialize(boolean staging, boolean localStaging) {
        STAGING = staging;
        LOCAL_STAGING = localStaging;
    }
}
