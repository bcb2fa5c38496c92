/*
 * Mutable data holder that groups string and integer fields with two OkHttp multipart parts, so
 * the pieces of one request travel together as one object.
 */
package com.xiaomi.jr.verification.loan;

import okhttp3.MultipartBody;

public class LoanVerifyParam {
    public String aliyunBizId;
    public String bizToken;
    public String delta;
    public int provider;

    public String tencentBizId;
    public String data;
    public int sdkVersion;
    public String extra;
    public MultipartBody.Part image;
    public MultipartBody.Part imageEnv;
}
