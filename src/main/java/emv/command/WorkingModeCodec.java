/*
 * Maps EmvWorkingMode onto a three-entry table of one-byte codes, 0, 1 and 2, through
 * EnumByteCodec.
 */
package emv.command;

import enumcodec.EnumByteCodec;
import com.newland.mtype.module.common.emv.EmvWorkingMode;

public class WorkingModeCodec extends EnumByteCodec {
    public WorkingModeCodec() {
        super(EmvWorkingMode.class, new byte[][]{
                new byte[]{0},
                new byte[]{1},
                new byte[]{2}
        });
    }
}
