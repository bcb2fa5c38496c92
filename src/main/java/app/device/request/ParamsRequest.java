package app.device.request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import com.newland.me.device.message.ParamsMessage;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Asks for the parameters under the given TLV tags, each sent as two bytes.
 */
@TypeMapping(payload = {0x1D, 0x06}, target = ParamsMessage.class)
public class ParamsRequest extends BaseRequest2 {
    @FieldSpec(offset = 0, length = 512, type = ByteArrayType.class, label = "参数标签")
    public byte[] tags;

    public ParamsRequest(int... tags) {
        this.tags = new byte[tags.length * 2];
        for (int i = 0; i < tags.length; i++) {
            this.tags[2 * i] = (byte) (tags[i] >> 8);
            this.tags[2 * i + 1] = (byte) tags[i];
        }
    }
}
