/*
 * Declares no members, and its private constructor blocks instantiation.
 */
package com.xiaomi.youpin.networkinfo;

public final class AppResources {
    private AppResources(){}
}
