/*
 * Receives the output of the codec's decode and keeps the last head and body it is given, which
 * CmdResultHandler reads through package access.
 */
package app.transaction;

import codec.DataReceiver;

public class ResponseCollector implements DataReceiver {
	private final PosSecurityManager conn;
	byte[] head;
	/**
	 * Stays null when onReceive is never called, and CmdResultHandler treats that as a failure.
	 */
	byte[] body;

	public ResponseCollector(PosSecurityManager conn) {
		this.conn = conn;
	}

	@Override
	public void onSendFailed(byte[] requestHead, byte[] requestBody) {
		throw new UnsupportedOperationException("not support this method yet!");
	}

	@Override
	public void onReceive(byte[] responseHead, byte[] responseBody) {
		this.head = responseHead;
		this.body = responseBody;
	}
}
