package codec;

import com.newland.mtype.module.common.pin.KeyManageType;
import enumcodec.EnumByteCodec;
import terminal.pinswipe.KeyManageCodes;

/**
 * KeyManageType as its code: MKSK 0xFF, FIXED 0x02, DUKPT 0x01.
 */
public class KeyManageTypeCodec extends EnumByteCodec {
    public KeyManageTypeCodec() {
        super(KeyManageType.class, new byte[][]{{(byte) KeyManageCodes.MKSK_CODE}, {KeyManageCodes.FIXED_CODE}, {KeyManageCodes.DUKPT_CODE}});
    }
}
