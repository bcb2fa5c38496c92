/*
 * Hands EnumByteCodec the cancel-key sound enum type with three one-byte codes, 0, 1 and 2.
 */
package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

public class CancelKeySoundCodec extends EnumByteCodec {
    public CancelKeySoundCodec() {
        super(KeySoundType.CancelKeySound.class, new byte[][]{new byte[]{0}, new byte[]{1}, new byte[]{2}});
    }
}
