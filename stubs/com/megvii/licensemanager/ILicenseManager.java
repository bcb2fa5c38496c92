// Stand-in for Megvii's licence manager (com.megvii.licensemanager, not served).
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** remaining validity of the cached licence in seconds; 0 when there is none */
    long checkCachedLicense();

    void setLicense(String license);
}
