/*
 * Classifies the running device as default or special from the platform's reported brand and
 * model, behind a lazily created shared instance that resetInstance discards.
 */
package app.device6;

import android.os.Build;

public class DeviceInfo {
    public final static int TYPE_DEFAULT = 1; // 一般型
    public final static int TYPE_SPECIAL = 2; // 特殊型號


    public String brand;
    public static DeviceInfo instance;

    public DeviceInfo() {
        brand = null;
    }

    public synchronized static void resetInstance() {
        instance = null;
    }

    public synchronized static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getBrand() {
        return android.os.Build.BRAND;
    }


    public int getDeviceType() {
        brand = getBrand();
        // Special when the brand starts with V8 or the model starts with K9; brand V8X, for
        // example, yields TYPE_SPECIAL (2), and any other device yields TYPE_DEFAULT (1).
        if (brand.startsWith("V8") || android.os.Build.MODEL.startsWith("K9")) {
            return TYPE_SPECIAL;
        } else {
            return TYPE_DEFAULT;
        }
    }
}
