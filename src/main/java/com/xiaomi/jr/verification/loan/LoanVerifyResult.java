/*
 * Extends VerifyResult with an integer status and a boolean that Gson reads from the JSON key
 * success.
 */
package com.xiaomi.jr.verification.loan;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.jr.verification.VerifyResult;

public class LoanVerifyResult extends VerifyResult{
    @SerializedName("status")
    public int status;

    @SerializedName("success")
    public boolean bizSuccess;
}
