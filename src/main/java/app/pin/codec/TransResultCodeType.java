package app.pin.codec;

import com.newland.mtype.module.common.externalPin.TransResultCode;
import enumcodec.EnumByteCodec;

/**
 * TransResultCode as one byte: 0 answered, 1 refused, 2 timed out.
 */
public class TransResultCodeType extends EnumByteCodec {
    public TransResultCodeType() {
        super(TransResultCode.class, new byte[][]{{0}, {1}, {2}});
    }
}
