package com.xiaomi.jr.cert;

import com.xiaomi.jr.common.AccountEnvironment;

public class CertManager {

    /**
     * Use this api to set qa environment.
     * @param staging true works in qa environment, false works in online environment.
     */
    public static void setStaging(boolean staging) {
        // Writes a shared static flag, so the choice applies to every reader of AccountEnvironment
        // in the process.
        AccountEnvironment.STAGING = staging;
    }

}
