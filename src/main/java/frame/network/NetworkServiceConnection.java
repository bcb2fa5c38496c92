/*
 * Connects Android binding events to a NetworkController. On connect it converts the binder to
 * INetWorkController and stores it, and on disconnect it clears it. In both cases it then notifies
 * the controller's callback if one is set.
 */
package frame.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralero.frame.aidl.INetWorkController;

public class NetworkServiceConnection implements ServiceConnection {

	public final NetworkController controller;

	public NetworkServiceConnection(NetworkController controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// asInterface returns a proxy for the binder, or the local object when the service runs in
		// the same process.
		NetworkController.setService(controller, INetWorkController.Stub.asInterface(service));
		if (null != NetworkController.getCallback(controller)) {
			NetworkController.getCallback(controller).onConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The field is cleared before the callback, so later getter calls throw through
		// ensureConnected instead of reaching a dead binder.
		NetworkController.setService(controller, null);
		if (null != NetworkController.getCallback(controller)) {
			NetworkController.getCallback(controller).onDisconnected();
		}
	}
}
