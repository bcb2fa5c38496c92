package com.xiaomi.jr.verification;

import com.google.gson.annotations.SerializedName;

/**
 * Verification result data. Usually it is in a JSON form.
 */
public class VerifyResult {

    /**
     * The JSON keys are fixed by SerializedName, so renaming fields leaves them unchanged.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("desc")
    public String desc;

}
