/*
 * Gson payload carrying one string, serialized under the JSON key data.
 */
package com.xiaomi.jr.verification;

import com.google.gson.annotations.SerializedName;

public class GenericBaiduDetail {
    @SerializedName("data")
    public String data;
}
