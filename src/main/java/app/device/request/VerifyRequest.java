package app.device.request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import com.newland.me.device.message.RequestMessage;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Sends bytes the terminal must echo back.
 */
@TypeMapping(payload = {0x1D, 0x09}, target = RequestMessage.class)
public class VerifyRequest extends BaseRequest2 {
    @FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "回响内容")
    public byte[] data;

    public VerifyRequest(byte[] data) {
        this.data = data;
    }
}
