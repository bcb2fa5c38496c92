/*
 * Maps a raw byte array to a result array; releaseDevice frees the device.
 */
package app.nfc3;

public interface FrameProcessor {

    void releaseDevice();

    byte[] readRawData(byte[] data);
}
