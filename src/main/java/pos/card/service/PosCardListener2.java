/*
 * Callbacks that CardEventHandler calls on its Looper thread, with the manager passed first.
 */
package pos.card.service;

public interface PosCardListener2 {
	public void onError(PosCardManager reader, int i, int j);
	public void onCardDetected(PosCardManager reader, int i);
	public void onInfo(PosCardManager reader, int i, int j);
}
