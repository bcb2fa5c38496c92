/*
 * Builds the request with payload bytes 0x1A 0x20, reply mapped to EmptyAnswerReply, carrying a
 * key type code and a key index. Factory methods pick the type code: fixed constants for ofType4,
 * ofType5 and ofIndex, or a mapping from WorkingKeyType in ofWorkingKey.
 */
package pin;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.pin.EmptyAnswerReply;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.IntCodec;

@TypeMapping(payload={0x1A, 0x20},target=EmptyAnswerReply.class)
public class WorkingKeyParams extends BaseRequest2
{
    public final static int TYPE_DATA_ENCRYPT = 0x0;
    public final static int TYPE_PIN_INPUT = 0x1;
    public final static int TYPE_MAC = 0x2;
    public final static int TYPE_FOUR = 0x3;
    public final static int TYPE_FIVE_SIX = 0x4;
    public final static int TYPE_SEVEN = 0x5;

    @FieldSpec(
            offset = 0,
            length = 1,
            label = "密钥类型",
            type = IntCodec.class,
            slot = 1
    )
    public int keyType;
    @FieldSpec(
            offset = 1,
            length = 1,
            label = "密钥索引",
            type = IntCodec.class
    )
    public int keyIndex;

    // Leaves keyIndex at its default of 0.
    public WorkingKeyParams(int keyType) {
        this.keyType = keyType;
    }

    // Uses TYPE_FIVE_SIX, code 4, with key index 0.
    public static WorkingKeyParams ofType4() {
        return new WorkingKeyParams(TYPE_FIVE_SIX);
    }

    // Type code 0 (TYPE_DATA_ENCRYPT) with the given index.
    public static WorkingKeyParams ofIndex(int keyIndex) {
        return new WorkingKeyParams(TYPE_DATA_ENCRYPT, keyIndex);
    }

    // Maps PININPUT to 2, DATAENCRYPT to 1 and MAC to 3; any other type gets -1 with no exception,
    // and a null type throws NullPointerException at the switch.
    public static WorkingKeyParams ofWorkingKey(WorkingKeyType workingKeyType, int keyIndex) {
        int type;
        switch(workingKeyType) {
            case PININPUT:
                type = 2;
                break;
            case DATAENCRYPT:
                type = 1;
                break;
            case MAC:
                type = 3;
                break;
            default:
                type = -1;
        }

        return new WorkingKeyParams(type, keyIndex);
    }

    // Uses TYPE_SEVEN, code 5, with key index 0.
    public static WorkingKeyParams ofType5() {
        return new WorkingKeyParams(TYPE_SEVEN);
    }

    public WorkingKeyParams(int keyType, int keyIndex) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
    }
}
