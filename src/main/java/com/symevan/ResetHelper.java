package com.symevan;

/**
 * Puts command sending back on before a reader is (re)configured; muteRecording turns it off.
 */
public final class ResetHelper {
    public void setEnabled(boolean enabled) {
        AudioSender.mute(!enabled);
    }
}
