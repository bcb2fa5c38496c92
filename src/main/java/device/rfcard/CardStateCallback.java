/*
 * Receives card detection and removal events; CardStateForwarder invokes it on the main thread.
 */
package device.rfcard;

import android.nfc.Tag;

public interface CardStateCallback {
    void onCardDetected(int slot, Tag tag);

    void onCardRemoved();
}
