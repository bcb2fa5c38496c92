/*
 * Singleton that owns the device PICC reader and the listener for ID-card searches. start()
 * records the mode and listener and runs an InitAndSearchTask on a fresh executor. That task
 * initialises the SDK once and starts a search whose results reach dispatchCard through
 * CardTypeCallback. startCardSearch instead runs a CardSearchLoop that repeats searches while
 * searching is true. stop() clears the listener and the flag, then stops and releases the reader.
 * The static accessors let those helper classes read and write the manager's fields.
 */
package app.idcard3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pos.device.SDKException;
import com.pos.device.SDKManager;
import com.pos.device.picc.PiccReader;
import com.pos.device.picc.PiccReaderCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdCardReaderManager {

	/**
	 * volatile so the unsynchronized first check in getInstance never sees a partly built
	 * instance.
	 */
	public static volatile IdCardReaderManager instance;

	public PiccReader piccReader;
	public ExecutorService searchExecutor;
	public ExecutorService monitorExecutor;

	public volatile boolean searching;
	public volatile boolean initialized;
	public int searchMode;
	public CardListener listener;
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	public final Object lock = new Object();
	/**
	 * One instance shared by InitAndSearchTask and SearchRetryTask, so both deliver results
	 * through dispatchCard.
	 */
	public PiccReaderCallback readerCallback = new CardTypeCallback(this);
 

	public static boolean isSearching(IdCardReaderManager owner) {
		return owner.searching;
	}

	public static boolean setSearching(IdCardReaderManager owner, boolean value) {
		owner.searching = value;
		return value;
	}

	public static PiccReader getPiccReader(IdCardReaderManager owner) {
		return owner.piccReader;
	}

	public static PiccReader setPiccReader(IdCardReaderManager owner, PiccReader reader) {
		owner.piccReader = reader;
		return reader;
	}

	public static int getSearchMode(IdCardReaderManager owner) {
		return owner.searchMode;
	}

	public static boolean isInitialized(IdCardReaderManager owner) {
		return owner.initialized;
	}

	public static boolean setInitialized(IdCardReaderManager owner, boolean value) {
		owner.initialized = value;
		return value;
	}

	public static void runInit(IdCardReaderManager owner, Context ctx, CountDownLatch latch) {
		owner.initSdk(ctx, latch);
	}

	public static void notifyListener(IdCardReaderManager owner, IdCard2 idCard) {
		owner.dispatchCard(idCard);
	}

	/**
	 * Double-checked locking: only the first callers take the class lock, and the second check
	 * keeps two threads from both creating an instance.
	 */
	public static IdCardReaderManager getInstance() {
		if (instance == null) {
			synchronized (IdCardReaderManager.class) {
				if (instance == null) {
					instance = new IdCardReaderManager();
				}
			}
		}
		return instance;
	}

	public void startCardSearch() {
		// The CardSearchLoop constructor sets searching to true on this thread before the task is
		// queued, so a second call right after returns without starting another loop.
		if (!searching) {
			monitorExecutor = Executors.newCachedThreadPool();
			monitorExecutor.execute(new CardSearchLoop(this, true));
		}
	}

	public final void dispatchCard(IdCard2 idCard) {
		// The listener is copied to a local first, so a concurrent stop() setting it to null
		// cannot cause a null call between the check and the call.
		CardListener current = listener;
		if (current != null) {
			current.onCardDetected(idCard);
		}
	}

	public void prepareSearch() {
	}

	public final void initSdk(Context ctx, CountDownLatch latch) {
		Bundle cfg = new Bundle();
		cfg.putBoolean("magcard", true);
		cfg.putBoolean("icc", true);
		cfg.putBoolean("beeper", true);
		// InitCallback sets initialized and counts down the latch that InitAndSearchTask waits on.
		SDKManager.init(ctx.getApplicationContext(), cfg, new InitCallback(this, latch));
	}

	public void stop() {
		// Clearing the listener first means any search result that arrives later is dropped by
		// dispatchCard.
		listener = null;
		if (searching) {
			searching = false;
		}
		PiccReader reader = piccReader;
		if (reader != null) {
			try {
				// The inner finally releases the reader even if stopSearchCard throws. Either
				// SDKException is caught by the outer try and only printed, and the field is then
				// cleared.
				try {
					reader.stopSearchCard();
				} finally {
					piccReader.release();
				}
			} catch (SDKException ex) {
				ex.printStackTrace();
			}
			piccReader = null;
		}
	}

	public void start(Context ctx, int searchMode, CardListener listener) {
		// A null listener or context makes the call a no-op and keeps the previous mode, listener
		// and executor.
		if (listener == null || ctx == null) {
			return;
		}
		this.searchMode = searchMode;
		this.listener = listener;
		// shutdown lets an earlier task finish but accepts no new work; the new task always runs
		// on a new pool.
		if (searchExecutor != null) {
			searchExecutor.shutdown();
		}
		searchExecutor = Executors.newCachedThreadPool();
		searchExecutor.execute(new InitAndSearchTask(this, ctx, searchMode));
	}

}
