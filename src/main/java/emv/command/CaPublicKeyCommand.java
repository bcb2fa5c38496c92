/*
 * Builds CA public key requests. Most factories put the given bytes into a fresh CaPublicKeyConfig
 * as its RID, sometimes add a key index, encode it through the shared codec, and pair it with an
 * operation code and the working mode. The codes are 1 for createFromKey, 2 for createRaw and
 * createFromKeyObject, 3 for createWithIndex, 5 for createIndexed and 4 for createNullKey.
 * createRaw sends its bytes without encoding.
 */
package emv.command;

import codec.DataCodec;
import app.emv.CaPublicKeyConfig;
import util.ByteUtils;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;
import java.lang.reflect.Constructor;

@TypeMapping(payload = {0x1c, 0x01}, target = com.newland.me.transaction.TransInfoDecoder.class)
public class CaPublicKeyCommand extends BaseRequest2 {
    public static final DataCodec codec = ByteUtils.createCodec();
    public static final int OP_CODE_1 = 1;
    public static final int OP_CODE_2 = 2;
    public static final int OP_CODE_3 = 3;
    public static final int OP_CODE_4 = 4;
    public static final int OP_CODE_5 = 5;
    // The offsets, whatever the declaration order, give 0 for the operation code, 1 for the key
    // bytes and 2 for the working mode.
    @FieldSpec(label = "操作码", offset = 0, length = 1, type = IntCodec.class, slot = 1)
    public int operationCode;
    @FieldSpec(label = "参数", offset = 1, length = 1024, type = ByteArrayType.class)
    public byte[] keyData;
    @FieldSpec(label = "标识", offset = 2, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;

    public CaPublicKeyCommand(EmvWorkingMode workingMode, int operationCode, byte[] keyData) {
        this.operationCode = operationCode;
        this.keyData = keyData;
        this.workingMode = workingMode;
    }

    public static CaPublicKeyCommand createRaw(EmvWorkingMode workingMode, byte[] keyData) {
        return new CaPublicKeyCommand(workingMode, OP_CODE_2, keyData);
    }

    public static CaPublicKeyConfig newCaPublicKey() {
        try {
            // Reflection with setAccessible lets the config be built even without a public
            // no-argument constructor. Any exception becomes a DeviceInvokeException.
            Constructor<CaPublicKeyConfig> constructor = CaPublicKeyConfig.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to create new instance of : CAPublicKey!");
        }
    }

    public static CaPublicKeyCommand createFromKey(EmvWorkingMode workingMode, byte[] keyData) {
        CaPublicKeyConfig config = newCaPublicKey();
        config.setRid(keyData);
        return new CaPublicKeyCommand(workingMode, OP_CODE_1, codec.encode(config));
    }

    public static CaPublicKeyCommand createFromKeyObject(EmvWorkingMode workingMode, byte[] keyData, CaPublicKeyConfig caPublicKeyConfig) {
        // The RID is set on the caller's own config object, so the caller still sees the change
        // after this returns.
        caPublicKeyConfig.setRid(keyData);
        byte[] encodedData = codec.encode(caPublicKeyConfig);
        return new CaPublicKeyCommand(workingMode, OP_CODE_2, encodedData);
    }

    public static CaPublicKeyCommand createIndexed(EmvWorkingMode workingMode, byte[] keyData, int index) {
        CaPublicKeyConfig config = newCaPublicKey();
        config.setRid(keyData);
        config.setKeyIndex(index);
        // These steps match createWithIndex exactly. Only the operation code differs: 5 here, 3
        // there.
        byte[] encodedData = codec.encode(config);
        return new CaPublicKeyCommand(workingMode, OP_CODE_5, encodedData);
    }

    public static CaPublicKeyCommand createWithIndex(EmvWorkingMode workingMode, byte[] keyData, int index) {
        CaPublicKeyConfig config = newCaPublicKey();
        config.setRid(keyData);
        config.setKeyIndex(index);
        byte[] encodedData = codec.encode(config);
        return new CaPublicKeyCommand(workingMode, OP_CODE_3, encodedData);
    }

    public static CaPublicKeyCommand createNullKey(EmvWorkingMode workingMode) {
        // No config is built here, and the payload stays null.
        return new CaPublicKeyCommand(workingMode, OP_CODE_4, null);
    }

    public static DataCodec getCodec() {
        return codec;
    }
}
