/*
 * Hands EnumByteCodec the enter-key sound enum type with three one-byte codes, 0, 1 and 2.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class EnterKeySoundCodec extends EnumByteCodec {
    public EnterKeySoundCodec() {
        super(KeySoundType.EnterKeySound.class, new byte[][]{new byte[]{0}, new byte[]{1}, new byte[]{2}});
    }
}
