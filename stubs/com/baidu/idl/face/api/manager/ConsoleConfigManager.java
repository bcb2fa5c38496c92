// Stand-in for Baidu's face SDK (com.baidu.idl, not served): the console configuration, which the
// SDK reads from its licence bundle; without a licence it holds no actions.
package com.baidu.idl.face.api.manager;

import android.content.Context;

import com.baidu.idl.face.api.model.ConsoleConfig;

public class ConsoleConfigManager {
    private static ConsoleConfigManager sInstance;
    private final ConsoleConfig mConfig = new ConsoleConfig();

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (sInstance == null) sInstance = new ConsoleConfigManager();
        return sInstance;
    }

    public ConsoleConfig getConfig() {
        return mConfig;
    }
}
