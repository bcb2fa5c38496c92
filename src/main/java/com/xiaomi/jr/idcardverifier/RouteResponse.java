package com.xiaomi.jr.idcardverifier;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.jr.cert.http.CertResponse;

/**
 * The identity server's ID-card route: which OCR source to use (1 in-app scan, 2 cloud OCR SDK)
 * and the SDK's settings.
 */
public class RouteResponse extends CertResponse {
    @SerializedName("dataSource")
    public int dataSource;
    @SerializedName("isAlbumSelect")
    public int isAlbumSelect;
    @SerializedName("isPrivatepageBrowsing")
    public int isPrivatepageBrowsing;
    /** seconds the OCR SDK waits; 0 means its default */
    @SerializedName("timeout")
    public int timeout;
    @SerializedName("sdkConf")
    public SdkConf sdkConf;

    public static class SdkConf {
        @SerializedName("token")
        public String token;
        @SerializedName("isLandscapeMode")
        public boolean isLandscapeMode;
        @SerializedName("isFlashShow")
        public boolean isFlashShow;
        @SerializedName("isPopupShow")
        public boolean isPopupShow;
        @SerializedName("retryTime")
        public int retryTime;
        @SerializedName("blurThreshold")
        public int blurThreshold;
    }
}
