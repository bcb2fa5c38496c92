package codec;

import com.newland.mtype.module.common.rfcard.RFCardType;
import enumcodec.EnumByteCodec;

/**
 * RFCardType as the code the search requests write: 0x0A, 0x0B, 0x0C.
 */
public class RfCardTypeCodec extends EnumByteCodec {
    public RfCardTypeCodec() {
        super(RFCardType.class, new byte[][]{{0x0A}, {0x0B}, {0x0C}});
    }
}
