package terminal.pinswipe;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import codec.ByteArrayType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.result.SuccessResult;
import terminal.pinswipe.SwipResultCodecA;

/**
 * The reply to an online PIN entry after a swipe (D1 07): result, KSN, PIN block and the track
 * data encrypted with the working key.
 */
@EntityAnnotation
public class OnlinePinResult extends SuccessResult {
    @FieldSpec(offset = 0, length = 1, slot = 1, type = SwipResultCodecA.class, label = "返回状态")
    private SwipResultType result;
    @FieldSpec(offset = 1, length = 10, slot = 10, type = ByteArrayType.class, label = "ksn")
    private byte[] ksn;
    @FieldSpec(offset = 2, length = 8, slot = 8, type = ByteArrayType.class, label = "pinblock")
    private byte[] pinBlock;
    @FieldSpec(offset = 3, length = 256, type = ByteArrayType.class, label = "磁道密文")
    private byte[] trackData;

    public SwipResultType getResultType() {
        return result;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public byte[] getPinBlock() {
        return pinBlock;
    }

    public byte[] getTrackData() {
        return trackData;
    }
}
