package codec;

import com.newland.me.device.message.UpdateStep;
import enumcodec.EnumByteCodec;

/**
 * One byte: 0 start, 1 updating, 2 end.
 */
public class UpdateStepCodec extends EnumByteCodec {
    public UpdateStepCodec() {
        super(UpdateStep.class, new byte[][]{{0}, {1}, {2}});
    }
}
