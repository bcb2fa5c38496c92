// Stand-in for Megvii's FaceID liveness SDK (com.megvii.meglive_sdk, not served): the capture file.
package com.megvii.meglive_sdk.listener;

public class MegliveLocalFileInfo {
    private final String mFilePath;

    public MegliveLocalFileInfo(String filePath) {
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
