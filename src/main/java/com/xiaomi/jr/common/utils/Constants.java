package com.xiaomi.jr.common.utils;

public class Constants {
    /** the jr libraries run inside a host app (SDK build), not as the finance app itself */
    public static final boolean IS_SDK_BUILD = true;
}
