/*
 * Builds EMV AID configuration requests for the device. Static factories pick an operation code,
 * sometimes wrap raw bytes in a new TlvMessage, encode it with the shared codec, and pass the
 * result and the working mode to the constructor. FieldSpec annotations give each field's wire
 * position. TypeMapping pairs payload bytes 0x1c, 0x02 with the named decoder class.
 */
package emv.command;

import codec.DataCodec;
import codec.ByteArrayType;
import codec.IntCodec;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.emv.TlvMessage;
import util.ByteUtils;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;
import java.lang.reflect.Constructor;

@TypeMapping(payload = { 0x1c, 0x02 }, target = com.newland.me.transaction.TransDataDecoder.class)
public class AidConfigCommand extends BaseRequest2 {

    public static final int OP_CODE_1 = 0x01;
    public static final int OP_CODE_2 = 0x02;
    public static final int OP_CODE_3 = 0x03;
    public static final int OP_CODE_4 = 0x04;
    public static final int OP_CODE_5 = 0x05;

    public static final DataCodec codec = ByteUtils.createCodec();

    // The offsets, not the declaration order, place the fields: 0 for the operation code, 1 for
    // the AID bytes and 2 for the working mode.
    @FieldSpec(label = "操作码", offset = 0, length = 1, type = IntCodec.class, slot = 1)
    public int operationCode;
    @FieldSpec(label = "标识", offset = 2, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;
    @FieldSpec(label = "AID数据", offset = 1, length = 1024, type = ByteArrayType.class)
    public byte[] aidData;

    public AidConfigCommand(EmvWorkingMode workingMode, int operationCode,
            byte[] aidData) {
        this.operationCode = operationCode;
        this.aidData = aidData;
        this.workingMode = workingMode;
    }

    public static AidConfigCommand createRaw(EmvWorkingMode workingMode,
            byte[] aidData) {
        return new AidConfigCommand(workingMode, OP_CODE_2, aidData);
    }

    public static TlvMessage newAid() {
        try {
            // The no-argument constructor is fetched by reflection and made accessible, so an
            // instance can be built even when that constructor is not public. Any exception
            // becomes a DeviceInvokeException.
            Constructor<TlvMessage> constructor = TlvMessage.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DeviceInvokeException(
                    "failed to create new instance of : AIDConfig!");
        }
    }

    public static AidConfigCommand createFromAid(EmvWorkingMode workingMode,
            TlvMessage aid) {
        return new AidConfigCommand(workingMode, OP_CODE_2, codec.encode(aid));
    }

    public static AidConfigCommand createFromAidBytes(
            EmvWorkingMode workingMode, byte[] aidData) {
        // Raw bytes become the image data of a fresh message, which is encoded and sent with code
        // 3. createEncrypted follows the same steps but uses code 5.
        TlvMessage aidConfig = newAid();
        aidConfig.setImageData(aidData);
        return new AidConfigCommand(workingMode, OP_CODE_3,
                codec.encode(aidConfig));
    }

    public static AidConfigCommand createEncrypted(EmvWorkingMode workingMode,
            byte[] aidData) {
        TlvMessage aidConfig = newAid();
        aidConfig.setImageData(aidData);
        byte[] encodedData = codec.encode(aidConfig);
        return new AidConfigCommand(workingMode, OP_CODE_5, encodedData);
    }


    public static AidConfigCommand createQuery(EmvWorkingMode workingMode) {
        // Sends code 4 with a null payload. By contrast, createDelete sends code 1 with an empty,
        // non-null array.
        return new AidConfigCommand(workingMode, OP_CODE_4, null);
    }

    public static AidConfigCommand createDelete(EmvWorkingMode workingMode) {
        return new AidConfigCommand(workingMode, OP_CODE_1, new byte[0]);
    }

    public static DataCodec getCodec() {
        return codec;
    }
}
