// Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack, not served): the settings of one tracker.
package com.xiaomi.onetrack;

public class Configuration {
    String appId;
    String channel;
    String adEventAppId;
    OneTrack.Mode mode = OneTrack.Mode.APP;
    boolean international;
    boolean useCustomPrivacyPolicy;
    boolean exceptionCatcherEnable;
    boolean autoTrackActivityAction;
    boolean imeiEnable = true;
    boolean imsiEnable = true;
    boolean gaidEnable = true;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final Configuration c = new Configuration();

        public Builder setAppId(String appId) { c.appId = appId; return this; }
        public Builder setChannel(String channel) { c.channel = channel; return this; }
        public Builder setMode(OneTrack.Mode mode) { c.mode = mode; return this; }
        public Builder setAdEventAppId(String id) { c.adEventAppId = id; return this; }
        public Builder setInternational(boolean b) { c.international = b; return this; }
        public Builder setUseCustomPrivacyPolicy(boolean b) { c.useCustomPrivacyPolicy = b; return this; }
        public Builder setExceptionCatcherEnable(boolean b) { c.exceptionCatcherEnable = b; return this; }
        public Builder setAutoTrackActivityAction(boolean b) { c.autoTrackActivityAction = b; return this; }
        public Builder setImeiEnable(boolean b) { c.imeiEnable = b; return this; }
        public Builder setImsiEnable(boolean b) { c.imsiEnable = b; return this; }
        public Builder setGAIDEnable(boolean b) { c.gaidEnable = b; return this; }

        public Configuration build() {
            if (c.appId == null) {
                throw new IllegalArgumentException("OneTrack: appId is required");
            }
            return c;
        }
    }
}
