/*
 * Closes the PosSecurityManager connection it was built with whenever a close notification
 * arrives.
 */
package app.transaction;

import com.newland.mtypex.dispatch.CloseListener;

public class CloseHandler implements CloseListener {
	private final PosSecurityManager conn;

	public CloseHandler(PosSecurityManager conn) {
		this.conn = conn;
	}

	@Override
	public void onClose() {
		this.conn.close();
	}
}
