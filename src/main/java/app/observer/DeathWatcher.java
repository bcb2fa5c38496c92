package app.observer;

import android.os.IBinder;

public class DeathWatcher implements IBinder.DeathRecipient {

	public final ControllerClient owner;

	public DeathWatcher(ControllerClient owner) {
		this.owner = owner;
	}

	/**
	 * The service process died: mark disconnected, drop the cached binder, release every observer
	 * and empty the registry.
	 */
	@Override
	public void binderDied() {
		ControllerClient.setConnected(owner, false);
		owner.clearBinder();
		ControllerClient.getObserverBinder(owner).releaseAll();
		ObserverRegistry.clearAll();
	}
}
