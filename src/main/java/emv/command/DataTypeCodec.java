/*
 * Maps EmvDataType onto a two-entry table of one-byte codes, 1 and 2, through EnumByteCodec.
 */
package emv.command;

import enumcodec.EnumByteCodec;
import com.newland.mtype.module.common.emv.EmvDataType;

public class DataTypeCodec extends EnumByteCodec {
    public DataTypeCodec() {
        super(EmvDataType.class, new byte[][]{
                new byte[]{1},
                new byte[]{2}
        });
    }
}
