package resultcodec;

import com.newland.mtype.module.common.storage.StorageResult;
import enumcodec.EnumByteCodec;

/**
 * One byte: 0 success, 1 failed.
 */
public class StorageResultCodec extends EnumByteCodec {
    public StorageResultCodec() {
        super(StorageResult.class, new byte[][]{{0}, {1}});
    }
}
