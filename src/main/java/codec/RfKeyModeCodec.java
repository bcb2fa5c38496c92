package codec;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import enumcodec.EnumByteCodec;

/**
 * RFKeyMode as its Mifare authentication command byte.
 */
public class RfKeyModeCodec extends EnumByteCodec {
    public RfKeyModeCodec() {
        super(RFKeyMode.class, new byte[][]{{0x60}, {0x61}});
    }
}
