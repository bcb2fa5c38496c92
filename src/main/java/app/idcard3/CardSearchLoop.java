/*
 * Repeats a card search in a loop while the manager's searching flag is true, waiting up to 200 ms
 * per pass. The constructor sets that flag, so building the loop with true is what lets run()
 * enter the loop. MonitorCallback clears the flag on status 2, which ends the loop after that
 * pass.
 */
package app.idcard3;

import com.pos.device.picc.PiccReader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CardSearchLoop implements Runnable {

	public final IdCardReaderManager manager;

	public CardSearchLoop(IdCardReaderManager owner, boolean initialSearching) {
		this.manager = owner;
		IdCardReaderManager.setSearching(owner, initialSearching);
	}

	@Override // java.lang.Runnable
	public void run() {
		while (IdCardReaderManager.isSearching(manager)) {
			// A fresh latch for each pass; MonitorCallback counts it down when it is called. If
			// that does not happen within 200 ms, the next pass starts anyway.
			CountDownLatch latch = new CountDownLatch(1);
			IdCardReaderManager.setPiccReader(manager, PiccReader.getInstance());
			IdCardReaderManager.getPiccReader(manager).startSearchCard(100, new byte[]{2}, new MonitorCallback(this, latch));
			try {
				latch.await(200L, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				// An interrupt is only printed; the loop keeps going as long as searching stays
				// true.
				e.printStackTrace();
			}
		}
	}
}
