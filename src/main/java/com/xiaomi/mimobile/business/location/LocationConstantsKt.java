/*
 * Holds two cache lifetimes of five minutes each, written as 300000 milliseconds, one typed long
 * and one typed int.
 */
package com.xiaomi.mimobile.business.location;

/**
 * 定位缓存时间
 */
public final class LocationConstantsKt {
    public static final long LOCATION_CACHE_TIME_SYSTEM = 5*60*1000L;
    public static final int LOCATION_CACHE_TIME_AMAP = 5*60*1000;
}
