/*
 * Runs on the manager's search executor. If the SDK is not yet initialised, it starts initSdk and
 * waits up to 2 s on a latch that InitCallback counts down, and gives up without searching if the
 * wait times out or is interrupted. Otherwise, or once init is done, it fetches the PICC reader,
 * stores it on the manager and starts a search in the given mode with the manager's shared
 * callback.
 */
package app.idcard3;

import android.content.Context;

import com.pos.device.picc.PiccReader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class InitAndSearchTask implements Runnable {

	public final IdCardReaderManager manager;
	public final Context appContext;
	public final int mode;

	public InitAndSearchTask(IdCardReaderManager owner, Context context, int mode) {
		this.manager = owner;
		this.appContext = context;
		this.mode = mode;
	}

	@Override // java.lang.Runnable
	public void run() {
		// Once InitCallback has set the flag, later runs skip straight to the search.
		if (!IdCardReaderManager.isInitialized(manager)) {
			String threadName = Thread.currentThread().getName();
			Logger.log("start init  Thread name: " + threadName);
			CountDownLatch initLatch = new CountDownLatch(1);
			IdCardReaderManager.runInit(manager, appContext, initLatch);

			boolean initDone = false;
			try {
				initDone = initLatch.await(2000L, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag that await cleared, so code later on this thread can
				// still see it.
				Thread.currentThread().interrupt();
			}
			// initDone stays false after an interrupt, so both a timeout and an interrupt end the
			// task here.
			if (!initDone) {
				Logger.log(" init not finished, search not started Thread name: " + threadName);
				return;
			}
			Logger.log(" init over Thread name: " + threadName);
		}

		manager.prepareSearch();
		IdCardReaderManager.setPiccReader(manager, PiccReader.getInstance());
		Logger.log("startSearchCard");

		byte[] cardTypes = {2};
		IdCardReaderManager.getPiccReader(manager).startSearchCard(mode, cardTypes, manager.readerCallback);
	}
}
