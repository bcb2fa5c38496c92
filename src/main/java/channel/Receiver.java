package channel;

import apdu.ApduCommand;

/** Told of each frame a {@link BtMessageChannel} reads. */
public interface Receiver {
    void onReceive(ApduCommand frame);
}
