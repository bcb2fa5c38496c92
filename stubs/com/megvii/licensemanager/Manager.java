// Stand-in for Megvii's licence manager (com.megvii.licensemanager, not served on Maven Central).
// It stands for the vendor's licence server, which can't be had here, and so it always refuses:
// takeLicenseFromNetwork hands the registered managers no licence, and their cached-licence checks
// stay at 0.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final List<ILicenseManager> mManagers = new ArrayList<>();

    public Manager(Context context, boolean isChina) {
    }

    public Manager(Context context) {
        this(context, true);
    }

    public void registerLicenseManager(ILicenseManager manager) {
        mManagers.add(manager);
    }

    /** asks the licence server for this device's licence: always refused, so nothing is set */
    public void takeLicenseFromNetwork(String uuid) {
        for (ILicenseManager m : mManagers) {
            m.setLicense(null);
        }
    }
}
