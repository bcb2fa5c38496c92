package request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import app.pin.command.MacAlgorithmMap;
import com.newland.me.device.pin.PinAnswer;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtypex.dispatch.BaseRequest2;
import keydata.KeyDataSource;

/**
 * A MAC from the external PIN pad (1F 04): algorithm, MAC key index, the key where it is sent
 * encrypted, the data and a flag.
 */
@TypeMapping(payload = {0x1F, 0x04}, target = PinAnswer.class)
public class MacRequest extends BaseRequest2 {
    @FieldSpec(label = "MAC算法", offset = 0, length = 1, slot = 1, type = MacAlgorithmMap.class)
    public MacAlgorithm algorithm;
    @FieldSpec(label = "密钥索引", offset = 1, length = 1, slot = 1, type = IntCodec.class)
    public int keyIndex;
    @FieldSpec(label = "密钥", offset = 2, length = 24, type = ByteArrayType.class)
    public byte[] key;
    @FieldSpec(label = "数据", offset = 3, length = 1024, type = ByteArrayType.class)
    public byte[] data;
    @FieldSpec(label = "标志", offset = 4, length = 1, slot = 1, type = IntCodec.class)
    public int flag;

    public MacRequest(MacAlgorithm algorithm, KeyDataSource keySource, byte[] data, int flag) {
        this.algorithm = algorithm;
        this.keyIndex = keySource.getKeyIndex();
        this.key = keySource.hasEncryptedKey() ? keySource.getEncryptedKey() : new byte[0];
        this.data = data;
        this.flag = flag;
    }
}
