/*
 * Operations on a Channel2: open it, read raw response bytes, and encrypt or decrypt bytes into a
 * DeviceResponse.
 */
package app.device.protocol;

import com.newland.mtypex.result.DeviceResponse;
import device.descriptor.FieldGroupWithData;

public interface SessionCodec {
    FieldGroupWithData openChannel(Channel2 channel);

    byte[] readResponse(Channel2 channel);

    DeviceResponse encrypt(Channel2 channel, byte[] data);

    DeviceResponse decrypt(Channel2 channel, byte[] data);
}
