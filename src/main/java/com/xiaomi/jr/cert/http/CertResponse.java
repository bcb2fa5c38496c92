/*
 * Holds the result of a certification call, filled by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. Success means errCode equals
 * 200. The Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.xiaomi.jr.cert.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CertResponse implements Parcelable {
    @SerializedName("errCode")
    private int mErrCode;

    @SerializedName("errDesc")
    private String mErrDesc;

    @SerializedName("partnerId")
    private String mPartnerId;

    @SerializedName("userId")
    private String mUserId;

    @SerializedName("processId")
    private String mProcessId;

    @SerializedName("returnUrl")
    private String mReturnUrl;

    /**
     * Any other errCode, including the default 0 when the key is absent from the JSON, counts as
     * failure.
     */
    private static final int ERROR_CODE_SUCCESS = 200;

    public static final Creator<CertResponse> CREATOR = new Creator<CertResponse>() {
        @Override
        public CertResponse createFromParcel(Parcel parcel) {
            return new CertResponse(parcel);
        }

        @Override
        public CertResponse[] newArray(int size) {
            return new CertResponse[size];
        }
    };

    /**
     * No-argument constructor that Gson can use before it sets the annotated fields.
     */
    public CertResponse() {}

    /**
     * The read order must match writeToParcel exactly: one int, then five strings; reordering
     * either side swaps field values.
     */
    public CertResponse(Parcel in) {
        mErrCode = in.readInt();
        mErrDesc = in.readString();
        mPartnerId = in.readString();
        mUserId = in.readString();
        mProcessId = in.readString();
        mReturnUrl = in.readString();
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getErrDesc() {
        return mErrDesc;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public String getProcessId() {
        return mProcessId;
    }

    public String getReturnUrl() {
        return mReturnUrl;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isSuccess() {
        return mErrCode == ERROR_CODE_SUCCESS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mErrCode);
        parcel.writeString(mErrDesc);
        parcel.writeString(mPartnerId);
        parcel.writeString(mUserId);
        parcel.writeString(mProcessId);
        parcel.writeString(mReturnUrl);
    }
}
