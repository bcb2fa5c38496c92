/*
 * Receives the binding state and bind failures reported by a NetworkController.
 */
package frame.network;

public interface NetworkCallback2 {

	public void onConnected();

	public void onDisconnected();

	public void onError(final Exception E);
}
