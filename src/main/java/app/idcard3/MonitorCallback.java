/*
 * Callback for each CardSearchLoop pass. Every call releases that pass's latch. On status 2 it
 * also starts a SearchRetryTask on a new thread pool and clears the manager's searching flag, so
 * the loop stops after this pass.
 */
package app.idcard3;

import com.pos.device.picc.PiccReaderCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class MonitorCallback implements PiccReaderCallback {

	public final CardSearchLoop monitor;
	public final CountDownLatch latch;

	public MonitorCallback(CardSearchLoop monitor, CountDownLatch latch) {
		this.monitor = monitor;
		this.latch = latch;
	}

	public void a(int status, int cardType) {
		Logger.log("StartCardMonitorThread  i:" + status);
		if (2 == status) {
			Executors.newCachedThreadPool().execute(new SearchRetryTask(this));
			IdCardReaderManager.setSearching(monitor.manager, false);
		}
		// Counted down on every status, so the loop never waits the full 200 ms once the callback
		// has fired.
		latch.countDown();
	}
}
