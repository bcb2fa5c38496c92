package pinpad;

import com.newland.mtype.module.common.pin.KeySoundType;

/**
 * The key sounds a caller wants during PIN entry.
 */
public interface PinInputListener {
    KeySoundType.NumKeySound getNumKeySound();

    KeySoundType.StarKeySound getStarKeySound();

    KeySoundType.PoundKeySound getPoundKeySound();

    KeySoundType.CancelKeySound getCancelKeySound();

    KeySoundType.BackspaceKeySound getBackspaceKeySound();

    KeySoundType.EnterKeySound getEnterKeySound();
}
