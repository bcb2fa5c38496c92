/*
 * Receives card events as the listener that RFCardService.startDetection sends to the remote
 * service. It wraps each event in a CardDetectedTask or CardRemovedTask and posts the task to the
 * service's main-looper handler, whatever thread the event arrived on.
 */
package device.rfcard;

import android.nfc.Tag;
import android.os.RemoteException;

/** Forwards remote card state events to a {@link CardStateCallback} on the main thread. */
public class CardStateForwarder extends CardStateListenerStub {
    public final RFCardService service;
    /**
     * Not final: a queued task reads this field when it runs, so a callback replaced before then
     * receives that event.
     */
    public CardStateCallback callback;

    public CardStateForwarder(
        final RFCardService service,
        final CardStateCallback callback
    ) {
        this.service = service;
        this.callback = callback;
    }

    public static CardStateCallback getCallback(
        final CardStateForwarder forwarder
    ) { return forwarder.callback; }

    @Override public void onCardDetected(
        final int slot,
        final Tag tag
    ) { RFCardService.getHandler(service).post(new CardDetectedTask(this, slot, tag)); }

    @Override public void onCardRemoved() throws RemoteException {
        RFCardService.getHandler(service).post(new CardRemovedTask(this));
    }
}
