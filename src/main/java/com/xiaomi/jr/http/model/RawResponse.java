/*
 * Base response type carrying the unparsed response text.
 */
package com.xiaomi.jr.http.model;

public class RawResponse {
    private String mRaw;

    public String getRaw() {
        return mRaw;
    }

    public void setRaw(String raw) {
        this.mRaw = raw;
    }
}
