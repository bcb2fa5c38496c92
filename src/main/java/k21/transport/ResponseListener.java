/*
 * Callback that sendCommand invokes for each interim CONTINUE reply before the final one.
 */
package k21.transport;

public interface ResponseListener {
	public void onResponse(CommandResult result);
}
