package app.transaction;

import com.newland.mtypex.dispatch.j_2;

public class CloseHandler implements j_2 {
	private final PosSecurityManager conn;

	public CloseHandler(PosSecurityManager conn) {
		this.conn = conn;
	}

	/**
	 * Whenever this callback fires, the owning PosSecurityManager is closed.
	 */
	@Override
	public void b() {
		this.conn.close();
	}
}
