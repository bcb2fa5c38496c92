/*
 * Holds the face detail that composeGenericVerifyParam fills and Gson turns into JSON, using the
 * three SerializedName keys.
 */
package com.xiaomi.jr.facepp;

import com.google.gson.annotations.SerializedName;

public class GenericFaceppV3Detail {
    @SerializedName("megliveData")
    public String megliveData;

    @SerializedName("encLivenessData")
    public String encLivenessData;

    @SerializedName("image")
    public String image;
}
