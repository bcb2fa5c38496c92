package codec;

import com.newland.mtypex.result.DeviceResponse;

/**
 * Gets the reply the codec unpacked; continued is true while more replies to the same command follow.
 */
public interface CompleteListener {
    void onComplete(boolean continued, DeviceResponse result);
}
