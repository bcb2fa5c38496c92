/*
 * Static holder for a shared HttpManager; get returns null until set has been called.
 */
package com.xiaomi.jr.http;

public class MifiHttpManager {
    private static HttpManager sHttpManager;

    public static HttpManager get() {
        return sHttpManager;
    }

    public static void set(HttpManager httpManager) {
        sHttpManager = httpManager;
    }
}
