package request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import app.pin.command.EncryptTypeMap;
import com.newland.me.device.pin.EncryptedPin;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtypex.dispatch.BaseRequest2;
import keydata.KeyDataSource;

/**
 * Encrypts data with the external PIN pad's data key (1F 0x02): key index, mode (EncryptTypeMap's
 * codes), data, the key itself where it is sent encrypted, the IV and the key group.
 */
@TypeMapping(payload = {0x1F, 0x02}, target = EncryptedPin.class)
public class EncryptRequest extends BaseRequest2 {
    @FieldSpec(label = "密钥索引", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int keyIndex;
    @FieldSpec(label = "模式", offset = 1, length = 1, slot = 1, type = EncryptTypeMap.class)
    public EncryptType mode;
    @FieldSpec(label = "数据", offset = 2, length = 1024, type = ByteArrayType.class)
    public byte[] data;
    @FieldSpec(label = "密钥", offset = 3, length = 24, type = ByteArrayType.class)
    public byte[] key;
    @FieldSpec(label = "向量", offset = 4, length = 8, slot = 8, type = ByteArrayType.class)
    public byte[] iv;
    @FieldSpec(label = "密钥组", offset = 5, length = 1, slot = 1, type = IntCodec.class)
    public int group;

    public EncryptRequest(KeyDataSource keySource, EncryptType mode, byte[] data, byte[] iv, int group) {
        this.keyIndex = keySource.getKeyIndex();
        this.key = keySource.hasEncryptedKey() ? keySource.getEncryptedKey() : new byte[0];
        this.mode = mode;
        this.data = data;
        this.iv = iv;
        this.group = group;
    }
}
