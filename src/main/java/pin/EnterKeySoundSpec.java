/*
 * Configures EnumByteCodec for the enter-key sound enum with one-byte codes 0, 1 and 2, as
 * EnterKeySoundCodec does.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class EnterKeySoundSpec extends EnumByteCodec
{
    public EnterKeySoundSpec()
    {
        super(KeySoundType.EnterKeySound.class,new byte[][]{new byte[]{0},new byte[]{1},new byte[]{2}});
    }
}
