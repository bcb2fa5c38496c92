package codec;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import enumcodec.EnumByteCodec;

/**
 * WorkingKeyType as its code: PIN key 1, MAC key 2, data key 3.
 */
public class WorkingKeyTypeCodec extends EnumByteCodec {
    public WorkingKeyTypeCodec() {
        super(WorkingKeyType.class, new byte[][]{{1}, {2}, {3}});
    }
}
