/*
 * Hands EnumByteCodec the numeric-key sound enum type with three one-byte codes, 0, 1 and 2.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class NumKeySoundCodec extends EnumByteCodec {
    public NumKeySoundCodec() {
        super(KeySoundType.NumKeySound.class, new byte[][]{new byte[]{0}, new byte[]{1}, new byte[]{2}});
    }
}
