/*
 * Picks sample rates and level pairs at call time by searching the upper-cased device model string
 * for fixed substrings, while frequencies and sources stay constant.
 */
package app.device5;

import app.util.AudioFormats;
import app.util.DeviceInfo;

import com.symevan.AudioProfile;

public final class ModelAwareAudioProfile implements AudioProfile {
    @Override
    public int[] frequencies() {
        // The only profile whose frequencies() returns 10000; all the others return 8000.
        return new int[]{10000};
    }

    @Override
    public int[] sources() {
        return new int[]{AudioFormats.FORMAT_PRIMARY, AudioFormats.FORMAT_SECONDARY};
    }

    // Sample rates depend on the device model
    @Override
    public int[] sampleRates() {
        // The tests run top to bottom and the first match wins. For example, "sm-n9005"
        // upper-cases to "SM-N9005", which contains "N9005", so it gets four rates ending in
        // 11025. A model that matches nothing gets five rates, including 44100.
        return DeviceInfo.getModel().toUpperCase().indexOf("N9005") >= 0 ? new int[]{8000, 22050, 16000, 11025}
                : DeviceInfo.getModel().toUpperCase().indexOf("GT-I9505") >= 0 ? new int[]{8000, 16000, 22050}
                : DeviceInfo.getModel().toUpperCase().indexOf("SM-G360H") >= 0 ? new int[]{8000, 22050, 16000}
                : DeviceInfo.getModel().toUpperCase().indexOf("SM-G530H") >= 0 ? new int[]{8000, 22050, 16000}
                : new int[]{8000, 22050, 44100, 16000, 11025};
    }

    @Override
    public short[][] levels() {
        // GT-I9505 is tested first. A model containing none of G530H, G360H or G316HU gets six
        // zero-first pairs, and a model containing any of them gets three pairs. A G316HU model
        // therefore gets the default sample rates but the short level list.
        return DeviceInfo.getModel().toUpperCase().indexOf("GT-I9505") >= 0
                ? new short[][]{{-32768, 0}, {-32768, 32767}, {0, 32767}}
                : DeviceInfo.getModel().toUpperCase().indexOf("G530H") < 0
                        && DeviceInfo.getModel().toUpperCase().indexOf("G360H") < 0
                        && DeviceInfo.getModel().toUpperCase().indexOf("G316HU") < 0
                ? new short[][]{{0, 32767}, {0, -32768}, {32767, 0}, {-32768, 0}, {-32768, 32767}, {32767, -32768}}
                : new short[][]{{0, -32768}, {32767, -32768}, {32767, 0}};
    }
}
