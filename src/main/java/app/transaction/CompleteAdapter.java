/*
 * Forwards codec completion callbacks to its CmdResultHandler and inverts the flag, so the
 * transaction is removed only when the codec reports false.
 */
package app.transaction;

import com.newland.mtypex.result.DeviceResponse;

import codec.CompleteListener;

public class CompleteAdapter implements CompleteListener {
	private final CmdResultHandler owner;

	public CompleteAdapter(CmdResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(boolean finished, DeviceResponse resp) {
		CmdResultHandler.completeFor(this.owner, !finished, resp);
	}
}
