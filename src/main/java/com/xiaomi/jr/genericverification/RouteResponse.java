/*
 * Gson model for the route response. It adds to CertResponse the chosen data source, a privacy
 * flag and the SDK settings that GenericVerificationAdapter.getNextProviderConfig copies into a
 * ProviderConfig. Fields missing from the JSON keep Java defaults: 0, false or null.
 */
package com.xiaomi.jr.genericverification;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.jr.cert.http.CertResponse;

public class RouteResponse extends CertResponse {
    /**
     * Selects which SdkConf fields the adapter copies: 9, 2 and 4 each have their own set, and any
     * other value copies only the two action counts.
     */
    @SerializedName("dataSource")
    public int dataSource;
    @SerializedName("sdkConf")
    public SdkConf sdkConf;
    /**
     * An int, copied straight into ProviderConfig.agreePrivacy.
     */
    @SerializedName("isPrivatepageBrowsing")
    public int isPrivatepageBrowsing;

    /**
     * Holds the fields for every data source at once; for a given response, only the fields for
     * its dataSource are read.
     */
    public static class SdkConf {
        @SerializedName("bizToken")
        public String bizToken;
        @SerializedName("permitActionNum")
        public int permitActionNum;
        @SerializedName("passActionNum")
        public int passActionNum;
        @SerializedName("faceId")
        public String faceId;
        @SerializedName("faceType")
        public int faceType;
        @SerializedName("agreementNo")
        public String agreementNo;
        @SerializedName("openApiAppId")
        public String openApiAppId;
        @SerializedName("openApiAppVersion")
        public String openApiAppVersion;
        @SerializedName("openApiNonce")
        public String openApiNonce;
        @SerializedName("openApiUserId")
        public String openApiUserId;
        @SerializedName("openApiSign")
        public String openApiSign;
        @SerializedName("license")
        public String license;
        @SerializedName("host")
        public String host;
        @SerializedName("livenessType")
        public String livenessType;
        @SerializedName("useMsgBox")
        public boolean useMsgBox;
        @SerializedName("useVideo")
        public boolean useVideo;
        /**
         * Typed Object, so Gson keeps whatever JSON structure arrives, and the adapter passes it
         * on unchanged as ui_config or txt_config.
         */
        @SerializedName("uiConfig")
        public Object uiConfig;
        @SerializedName("txtConfig")
        public Object txtConfig;
        @SerializedName("faceProgressColor")
        public String faceProgressColor;
    }
}
