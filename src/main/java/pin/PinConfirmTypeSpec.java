/*
 * Configures EnumByteCodec for PinConfirmType with the same four one-byte codes, 0 through 3, as
 * PinConfirmTypeCodec.
 */
package pin;

import com.newland.mtype.module.common.pin.PinConfirmType;
import enumcodec.EnumByteCodec;

public class PinConfirmTypeSpec extends EnumByteCodec
{
    public PinConfirmTypeSpec()
    {
        super(PinConfirmType.class,new byte[][]{new byte[]{0},new byte[]{1},new byte[]{2},new byte[]{3}});
    }
}
