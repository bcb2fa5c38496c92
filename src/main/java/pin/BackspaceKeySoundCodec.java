/*
 * Hands EnumByteCodec the backspace-key sound enum type with three one-byte codes, 0, 1 and 2.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class BackspaceKeySoundCodec extends EnumByteCodec {
    public BackspaceKeySoundCodec() {
        super(KeySoundType.BackspaceKeySound.class, new byte[][]{new byte[]{0}, new byte[]{1}, new byte[]{2}});
    }
}
