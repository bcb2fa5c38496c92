package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

/**
 * Same byte table as PoundKeySoundCodec: 0 and 1.
 */
public class PoundKeySoundSpec extends EnumByteCodec
{
    public PoundKeySoundSpec()
    {
        super(KeySoundType.PoundKeySound.class,new byte[][]{new byte[]{0},new byte[]{1}});
    }
}
