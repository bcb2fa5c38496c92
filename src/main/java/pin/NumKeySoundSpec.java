/*
 * Configures EnumByteCodec for the numeric-key sound enum with one-byte codes 0, 1 and 2, as
 * NumKeySoundCodec does.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class NumKeySoundSpec extends EnumByteCodec
{
    public NumKeySoundSpec()
    {
        super(KeySoundType.NumKeySound.class,new byte[][]{new byte[]{0},new byte[]{1},new byte[]{2}});
    }
}
