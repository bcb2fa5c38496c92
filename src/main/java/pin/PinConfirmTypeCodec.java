/*
 * Configures EnumByteCodec for PinConfirmType with four one-byte codes, 0 through 3, used by
 * PinInputCommand.
 */
package pin;

import com.newland.mtype.module.common.pin.PinConfirmType;
import enumcodec.EnumByteCodec;

public class PinConfirmTypeCodec extends EnumByteCodec
{
    public PinConfirmTypeCodec()
    {
        super(PinConfirmType.class,new byte[][]{new byte[]{0},new byte[]{1},new byte[]{2},new byte[]{3}});
    }
}
