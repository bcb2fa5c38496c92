package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

/**
 * Encodes PoundKeySound as one byte; only values 0 and 1 exist.
 */
public class PoundKeySoundCodec extends EnumByteCodec {
    public PoundKeySoundCodec() {
        super(KeySoundType.PoundKeySound.class, new byte[][]{new byte[]{0}, new byte[]{1}});
    }
}
