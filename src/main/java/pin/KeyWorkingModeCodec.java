/*
 * Configures EnumByteCodec for KeyWorkingMode with three one-byte codes 0x00, 0x01 and 0x02, used
 * by WorkingKeyLoadCommand.
 */
package pin;

import com.newland.mtype.module.common.pin.KeyWorkingMode;
import enumcodec.EnumByteCodec;

public class KeyWorkingModeCodec extends EnumByteCodec
{
    public KeyWorkingModeCodec()
    {
        super(KeyWorkingMode.class,new byte[][]{new byte[]{0x0},new byte[]{0x01},new byte[]{0x02}});
    }
}
