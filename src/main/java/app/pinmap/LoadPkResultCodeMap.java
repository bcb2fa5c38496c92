package app.pinmap;

import com.newland.mtype.module.common.pin.LoadPKResultCode;
import enumcodec.EnumByteCodec;

/**
 * The two-digit answer of a public key load: "00" done, "01" refused, "02" authentication failed.
 */
public class LoadPkResultCodeMap extends EnumByteCodec {
    public LoadPkResultCodeMap() {
        super(LoadPKResultCode.class, new byte[][]{{0x30, 0x30}, {0x30, 0x31}, {0x30, 0x32}});
    }
}
