// Stand-in for the SensorsData analytics SDK's start options: it keeps the settings the app gives.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String mServerUrl;
    int mAutoTrackEventType;
    boolean mLogEnabled;
    String[] mSourceChannels;
    boolean mJavaScriptBridge;
    boolean mVisualizedAutoTrack;

    public SAConfigOptions(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        mAutoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        mLogEnabled = enable;
        return this;
    }

    public SAConfigOptions setSourceChannels(String... channels) {
        mSourceChannels = channels;
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) {
        mJavaScriptBridge = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        mVisualizedAutoTrack = enable;
        return this;
    }
}
