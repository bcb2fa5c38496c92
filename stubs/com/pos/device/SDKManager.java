// Stand-in for the POS terminal SDK (com.pos.device.SDKManager): the terminal's device services.
// init opens the modules named true in the bundle and reports the end on a thread of its own.
package com.pos.device;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class SDKManager {
    public static final Set<String> modules = new HashSet<>();

    public static void init(Context context, Bundle config, SDKManagerCallback callback) {
        new Thread(() -> {
            synchronized (modules) {
                for (String key : config.keySet()) {
                    if (config.getBoolean(key)) {
                        modules.add(key);
                    }
                }
            }
            callback.a();
        }).start();
    }
}
