/*
 * Runnable that CardStateForwarder posts to the main-looper handler to deliver one card-detected
 * event, with its slot and tag.
 */
package device.rfcard;

import android.nfc.Tag;

public class CardDetectedTask implements Runnable {

    public final CardStateForwarder forwarder;
    public final int slot;
    public final Tag tag;

    public CardDetectedTask(
        final CardStateForwarder forwarder,
        final int slot, final Tag tag
    ) {
        this.forwarder = forwarder;
        this.slot = slot;
        this.tag = tag;
    }

    @Override public void run() {
        // The callback is looked up from the forwarder when the task runs, not when it is posted.
        CardStateForwarder.getCallback(forwarder).onCardDetected(slot, tag);
    }
}
