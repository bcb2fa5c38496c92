/*
 * Configures EnumByteCodec for the backspace-key sound enum with one-byte codes 0, 1 and 2, as
 * BackspaceKeySoundCodec does.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class BackspaceKeySoundSpec extends EnumByteCodec
{
    public BackspaceKeySoundSpec()
    {
        super(KeySoundType.BackspaceKeySound.class,new byte[][]{new byte[]{0},new byte[]{1},new byte[]{2}});
    }
}
