/*
 * Holds one server reply as Gson maps it: an integer code, an error string, a success flag and a
 * typed value, plus the raw text inherited from RawResponse. The @JsonAdapter annotation makes
 * Gson read and write it through MiFiResponseTypeAdapterFactory instead of plain field reflection.
 */
package com.xiaomi.jr.http.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.jr.http.model.adapter.MiFiResponseTypeAdapterFactory;

@JsonAdapter(MiFiResponseTypeAdapterFactory.class)
public class MiFiResponse<T> extends RawResponse {

    @SerializedName("code")
    private int mCode;
    @SerializedName("error")
    private String mError;
    @SerializedName("success")
    private boolean mSuccess;
    @SerializedName("value")
    private T mValue;

    public int getCode() {
        return mCode;
    }

    public String getError() {
        return mError;
    }

    public boolean getSuccess() {
        return mSuccess;
    }

    public T getValue() {
        return mValue;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setError(String error) {
        this.mError = error;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

    public void setValue(T value) {
        this.mValue = value;
    }
}
