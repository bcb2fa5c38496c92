package resultcodec;

import com.newland.mtype.module.common.storage.WriteFileResult;
import enumcodec.EnumByteCodec;

/**
 * Two ASCII digits: "00" success, "01" failed.
 */
public class WriteFileResultCodec extends EnumByteCodec {
    public WriteFileResultCodec() {
        super(WriteFileResult.WriteFileResultCode.class, new byte[][]{{'0', '0'}, {'0', '1'}});
    }
}
