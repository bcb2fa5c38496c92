package request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import com.newland.me.device.pin.CheckResult;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Loads a main key into the external PIN pad (1F 08): its index and the key; the answer carries
 * its check value.
 */
@TypeMapping(payload = {0x1F, 0x08}, target = CheckResult.class)
public class LoadMainKeyRequest extends BaseRequest2 {
    @FieldSpec(label = "主密钥索引", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int keyIndex;
    @FieldSpec(label = "密钥", offset = 1, length = 24, type = ByteArrayType.class)
    public byte[] key;

    public LoadMainKeyRequest(int keyIndex, byte[] key) {
        this.keyIndex = keyIndex;
        this.key = key;
    }
}
