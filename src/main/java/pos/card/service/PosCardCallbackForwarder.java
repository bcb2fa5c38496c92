/*
 * Turns binder callbacks into messages on the manager's handler, so listeners run on its Looper
 * thread rather than on a binder thread. An insertion becomes what 3 with the slot in arg1, a
 * status change becomes what 1, and an error becomes what 2, with the state or error code in arg2.
 * If the handler is null, the event is dropped.
 */
package pos.card.service;

public class PosCardCallbackForwarder extends PosCardListenerStub {
	public final PosCardManager manager;

	public PosCardCallbackForwarder(PosCardManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCardInserted(int iSlot) {
		if (PosCardManager.getHandler(manager) != null)
			PosCardManager.getHandler(manager).sendMessage(PosCardManager.getHandler(manager).obtainMessage(3, iSlot, 0));
	}

	@Override
	public void onCardStatusChanged(int iSlot, int iState) {
		if (PosCardManager.getHandler(manager) != null)
			PosCardManager.getHandler(manager).sendMessage(PosCardManager.getHandler(manager).obtainMessage(1, iSlot, iState));
	}

	@Override
	public void onCardError(int iSlot, int iError) {
		if (PosCardManager.getHandler(manager) != null)
			PosCardManager.getHandler(manager).sendMessage(PosCardManager.getHandler(manager).obtainMessage(2, iSlot, iError));
	}
}
