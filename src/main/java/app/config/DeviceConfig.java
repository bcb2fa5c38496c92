package app.config;

/**
 * Settings of the audio-jack reader and the listener of its events. DeviceManager.getInstance
 * re-applies a config that is not equal to the current one. The callbacks run on the reader's
 * worker threads.
 */
public class DeviceConfig {
    /** Prints the device details and decoder traces. */
    public boolean debug;

    /** The reader answered the power-up signal and takes commands. */
    public void onDeviceReady() {
    }

    /** A frame from the reader: a swipe's card data or the answer to a command. */
    public void onDataReceived(byte[] data) {
    }

    /** A signal was found and is being decoded. */
    public void onDecoding() {
    }

    /** A decode or power-up failure, with its code (negative) and text. */
    public void onError(int code, String message) {
    }

    /** A reader was plugged into or pulled out of the audio jack. */
    public void onHeadsetChanged(boolean plugged) {
    }
}
