/*
 * When the transport times out, marks the connection's transaction as inactive and logs the
 * timeout at info level.
 */
package app.transaction;

import k21.transport.TimeoutListener;

public class TimeoutHandler implements TimeoutListener {
	private final PosSecurityManager conn;

	public TimeoutHandler(PosSecurityManager conn) {
		this.conn = conn;
	}

	@Override
	public void onTimeout() {
		PosSecurityManager.setTransactionActive(this.conn, false);
		PosSecurityManager.getLogger().info("transaction is timeout!");
	}
}
