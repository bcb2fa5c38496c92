/*
 * Runnable that CardStateForwarder posts to the main-looper handler to deliver one card-removed
 * event to the forwarder's callback.
 */
package device.rfcard;

public class CardRemovedTask implements Runnable {

    public final CardStateForwarder forwarder;

    public CardRemovedTask(
        final CardStateForwarder forwarder
    ) {
        this.forwarder = forwarder;
    }

    @Override public void run() {
        CardStateForwarder.getCallback(forwarder).onCardRemoved();
    }
}
