/*
 * Configures EnumByteCodec for the cancel-key sound enum with one-byte codes 0, 1 and 2, as
 * CancelKeySoundCodec does.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class CancelKeySoundSpec extends EnumByteCodec
{
    public CancelKeySoundSpec()
    {
        super(KeySoundType.CancelKeySound.class,new byte[][]{new byte[]{0},new byte[]{1},new byte[]{2}});
    }
}
