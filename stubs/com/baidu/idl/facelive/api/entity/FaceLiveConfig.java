// Stand-in for Baidu's face-liveness SDK (com.baidu.idl.facelive, not served): liveness settings.
package com.baidu.idl.facelive.api.entity;

public class FaceLiveConfig {
    private boolean mShowResultView = true;
    private boolean mOpenColorLive;
    private boolean mOpenActionLive;
    private LivenessValueModel mLivenessValueModel = new LivenessValueModel();

    public void setShowResultView(boolean show) { mShowResultView = show; }
    public void setIsOpenColorLive(boolean open) { mOpenColorLive = open; }
    public void setIsOpenActionLive(boolean open) { mOpenActionLive = open; }
    public LivenessValueModel getLivenessValueModel() { return mLivenessValueModel; }
    public void setLivenessValueModel(LivenessValueModel model) { mLivenessValueModel = model; }
}
