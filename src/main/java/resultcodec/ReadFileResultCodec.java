package resultcodec;

import com.newland.mtype.module.common.storage.ReadFileResult;
import enumcodec.EnumByteCodec;

/**
 * Two ASCII digits: "00" success, "01" failed.
 */
public class ReadFileResultCodec extends EnumByteCodec {
    public ReadFileResultCodec() {
        super(ReadFileResult.ReadFileResultCode.class, new byte[][]{{'0', '0'}, {'0', '1'}});
    }
}
