package codec;

import com.newland.mtype.module.common.lcd.DispType;
import enumcodec.EnumByteCodec;

/**
 * One byte: 0 normal, 1 hold.
 */
public class DispTypeCodec extends EnumByteCodec {
    public DispTypeCodec() {
        super(DispType.class, new byte[][]{{0}, {1}});
    }
}
