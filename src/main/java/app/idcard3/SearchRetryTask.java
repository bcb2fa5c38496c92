/*
 * Started by MonitorCallback after status 2. It fetches the PICC reader again, stores it on the
 * manager and starts a search with the manager's stored mode and shared readerCallback, so results
 * reach the listener the same way as from InitAndSearchTask.
 */
package app.idcard3;

import com.pos.device.picc.PiccReader;

public class SearchRetryTask implements Runnable {
	public final MonitorCallback owner;

	public SearchRetryTask(MonitorCallback callback) {
		this.owner = callback;
	}

	@Override
	public void run() {
		owner.monitor.manager.prepareSearch();
		IdCardReaderManager.setPiccReader(owner.monitor.manager, PiccReader.getInstance());
		// Uses the searchMode recorded by start(); if start() was never called, that field is
		// still 0.
		IdCardReaderManager.getPiccReader(owner.monitor.manager).startSearchCard(IdCardReaderManager.getSearchMode(owner.monitor.manager), new byte[]{2}, owner.monitor.manager.readerCallback);
	}
}
