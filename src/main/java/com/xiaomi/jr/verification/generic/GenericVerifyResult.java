/*
 * Extends VerifyResult with five string fields that Gson fills from JSON keys of the same names
 * through SerializedName; pass is kept as text, not a boolean.
 */
package com.xiaomi.jr.verification.generic;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.jr.verification.VerifyResult;

public class GenericVerifyResult extends VerifyResult {
    @SerializedName("processId")
    public String processId;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("data")
    public String data;
    @SerializedName("pass")
    public String pass;
    @SerializedName("sign")
    public String sign;

}
