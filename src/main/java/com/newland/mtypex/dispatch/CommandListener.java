/*
 * Callback interface that receives a PendingCommand through onCompleted.
 */
package com.newland.mtypex.dispatch;

public interface CommandListener {
	public void onCompleted(PendingCommand messageDispatcher);
}
