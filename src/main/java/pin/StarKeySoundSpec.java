package pin;

import com.newland.mtype.module.common.pin.KeySoundType;
import enumcodec.EnumByteCodec;

/**
 * Same byte table as StarKeySoundCodec: 0 and 1.
 */
public class StarKeySoundSpec extends EnumByteCodec
{
    public StarKeySoundSpec()
    {
        super(KeySoundType.StarKeySound.class,new byte[][]{new byte[]{0},new byte[]{1}});
    }
}
