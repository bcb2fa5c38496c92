/*
 * Delivers card events to listeners on the thread of the Looper given to the constructor.
 * PosCardCallbackForwarder posts the messages, with the slot in arg1 and a state or error code in
 * arg2. Each case calls one callback on every listener registered with manager and passes reader
 * as the source. A listener that throws is logged and skipped, so the others still run, and any
 * other what code is ignored.
 */
package pos.card.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import pos.common.PosLog;

public class CardEventHandler extends Handler {

	public final PosCardManager manager;
	/**
	 * Not final, so listeners receive whatever this holds when a message is handled, not when it
	 * was posted.
	 */
	public PosCardManager reader;

	public CardEventHandler(PosCardManager manager, PosCardManager reader, Looper looper) {
		super(looper);
		this.manager = manager;
		this.reader = reader;
	}

	// what: 1 = info, 2 = error, 3 = card detected
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			synchronized (PosCardManager.getListeners(manager)) {
				// Iterating a copy lets a listener register or unregister during its callback on
				// this thread without breaking the loop; the lock is reentrant, so the same thread
				// can take it again.
				for (PosCardListener2 listener : new ArrayList<>(PosCardManager.getListeners(manager))) {
					try {
						if (PosCardManager.isDebug())
							PosLog.debug("PosCardManager", "onCardDetected listener= " + listener);
						listener.onCardDetected(reader, msg.arg1);
					} catch (Exception e) {
						PosLog.errorWithThrowable("PosCardManager", "Listener for onCardDetected failed", e);
					}
				}
			}
			break;

		case 1:
			synchronized (PosCardManager.getListeners(manager)) {
				for (PosCardListener2 listener : new ArrayList<>(PosCardManager.getListeners(manager))) {
					try {
						if (PosCardManager.isDebug())
							PosLog.debug("PosCardManager", "onInfolistener= " + listener);
						listener.onInfo(reader, msg.arg1, msg.arg2);
					} catch (Exception e) {
						PosLog.errorWithThrowable("PosCardManager", "Listener for onInfo failed", e);
					}
				}
			}
			break;

		case 2:
			synchronized (PosCardManager.getListeners(manager)) {
				for (PosCardListener2 listener : new ArrayList<>(PosCardManager.getListeners(manager))) {
					try {
						if (PosCardManager.isDebug())
							PosLog.debug("PosCardManager", "onError listener= " + listener);
						listener.onError(reader, msg.arg1, msg.arg2);
					} catch (Exception e) {
						PosLog.errorWithThrowable("PosCardManager", "Listener for onError failed", e);
					}
				}
			}
			break;
		}
	}
}
