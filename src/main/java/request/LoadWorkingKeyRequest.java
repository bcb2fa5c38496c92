package request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import codec.WorkingKeyTypeCodec;
import com.newland.me.device.pin.CheckResultAlt;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Loads a working key into the external PIN pad (1F 07): its type and index, the main key index it
 * is encrypted under, and the encrypted key; the answer carries its check value.
 */
@TypeMapping(payload = {0x1F, 0x07}, target = CheckResultAlt.class)
public class LoadWorkingKeyRequest extends BaseRequest2 {
    @FieldSpec(label = "密钥类型", offset = 0, length = 1, slot = 1, type = WorkingKeyTypeCodec.class)
    public WorkingKeyType keyType;
    @FieldSpec(label = "密钥索引", offset = 1, length = 1, slot = 1, type = IntCodec.class)
    public int keyIndex;
    @FieldSpec(label = "主密钥索引", offset = 2, length = 1, slot = 1, type = IntCodec.class)
    public int mainKeyIndex;
    @FieldSpec(label = "密钥", offset = 3, length = 24, type = ByteArrayType.class)
    public byte[] key;

    public LoadWorkingKeyRequest(WorkingKeyType keyType, int keyIndex, int mainKeyIndex, byte[] key) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.mainKeyIndex = mainKeyIndex;
        this.key = key;
    }
}
