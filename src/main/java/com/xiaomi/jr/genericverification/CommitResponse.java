package com.xiaomi.jr.genericverification;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.jr.cert.http.CertResponse;

/**
 * The identity server's answer to a liveness commit: the signed result for the partner.
 */
public class CommitResponse extends CertResponse {
    @SerializedName("pass")
    public String pass;
    @SerializedName("data")
    public String data;
    @SerializedName("sign")
    public String sign;
}
