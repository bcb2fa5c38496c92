package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

/**
 * Encodes StarKeySound as one byte; only values 0 and 1 exist.
 */
public class StarKeySoundCodec extends EnumByteCodec {
    public StarKeySoundCodec() {
        super(KeySoundType.StarKeySound.class, new byte[][]{new byte[]{0}, new byte[]{1}});
    }
}
