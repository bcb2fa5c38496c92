/*
 * Builds the working-key load request, payload bytes 0x1A 0x05 with its reply mapped to
 * AnswerCheckReply, from a key type, master and working key indexes, key bytes and, optionally, a
 * check value and load mode. The shorter constructor keeps the mode at KeyWorkingMode.ENCRYPT and
 * leaves checkValue null; the longer one sets both from its arguments.
 */
package pin;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.pin.AnswerCheckReply;
import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.WorkingKeyTypeCodec;

@TypeMapping(payload={0x1A, 0x05},target=AnswerCheckReply.class)
public class WorkingKeyLoadCommand extends BaseRequest2
{
    @FieldSpec(
            offset = 0,
            length = 1,
            label = "密钥类型",
            type = WorkingKeyTypeCodec.class,
            slot = 1
    )
    public WorkingKeyType keyType;

    @FieldSpec(
            offset = 1,
            length = 1,
            label = "主密钥索引",
            type = IntCodec.class,
            slot = 1
    )
    public int masterKeyIndex;

    @FieldSpec(
            offset = 2,
            length = 1,
            label = "工作密钥索引",
            type = IntCodec.class,
            slot = 1
    )
    public int workingKeyIndex;

    // Key bytes stored as passed, without copying or a length check.
    @FieldSpec(
            offset = 3,
            length = 24,
            label = "密钥",
            type = ByteArrayType.class
    )
    public byte[] key;

    @FieldSpec(
            offset = 4,
            length = 8,
            label = "校验值",
            type = ByteArrayType.class
    )
    public byte[] checkValue;

    // Set to ENCRYPT at the start of both constructors, before any argument is applied.
    @FieldSpec(
            offset = 5,
            length = 1,
            label = "装载方式",
            type = KeyWorkingModeCodec.class,
            slot = 1
    )
    public KeyWorkingMode keyWorkingMode;

    // The ENCRYPT default is overwritten by the keyWorkingMode argument on the last step, so
    // passing null leaves the mode null.
    public WorkingKeyLoadCommand(KeyWorkingMode keyWorkingMode, WorkingKeyType keyType, int masterKeyIndex, int workingKeyIndex, byte[] key, byte[] checkValue) {
        this.keyWorkingMode = KeyWorkingMode.ENCRYPT;
        this.keyType = keyType;
        this.masterKeyIndex = masterKeyIndex;
        this.workingKeyIndex = workingKeyIndex;
        this.key = key;
        this.checkValue = checkValue;
        this.keyWorkingMode = keyWorkingMode;
    }

    public WorkingKeyLoadCommand(WorkingKeyType keyType, int masterKeyIndex, int workingKeyIndex, byte[] key) {
        this.keyWorkingMode = KeyWorkingMode.ENCRYPT;
        this.keyType = keyType;
        this.masterKeyIndex = masterKeyIndex;
        this.workingKeyIndex = workingKeyIndex;
        this.key = key;
    }
}
