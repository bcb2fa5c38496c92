/*
 * Adapts kernel callbacks into a blocking call that yields card details. Most query methods answer
 * with fixed values, and the PIN and amount events are passed on to moduleCallback when one is
 * set. The three outcome events (onFailure, onDataReady and onOnlineResult) write error or result
 * while holding lock and then wake a waiter. A thread that starts the transaction and then calls
 * awaitCompletion therefore sees whichever outcome arrives first, or neither after 48 seconds.
 */
package app.emv3;

import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.level2.EmvCardholderCertType;

import app.emv.CardInfo;
import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvTransactionData;
import app.emv2.EmvKernel;

public class EmvCardholderCallback implements EmvKernel {
	public final EmvJniKernel kernel;
	/**
	 * Holds tranResult from onOnlineResult; the wait loop never checks it, only result and error.
	 */
	public boolean finished;
	public Object lock = new Object();
	public Throwable error;
	public CardInfo result;
	public EmvListener moduleCallback = null;

	public EmvCardholderCallback(EmvJniKernel kernel, EmvListener moduleCallback) {
		this.kernel = kernel;
		this.finished = false;
		this.moduleCallback = moduleCallback;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void onTransactionStart(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		// Marks the transaction for online processing as soon as it starts; onCardRead applies the
		// same setting again.
		emvProcess.setOnline(true);
	}

	@Override
	public void onFinished(EmvProcessor emvProcess, EmvTransactionData emvData) {
	}

	@Override
	public int runTransaction(String unpredictableNumber, String integratedDataStorage, boolean enableLog, int timeout) {
		return 0;
	}

	@Override
	public boolean isFinished() {
		return true;
	}

	@Override
	public void onCardRead(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		emvProcess.setOnline(true);
	}

	@Override
	public void onPinRequest(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		if (this.moduleCallback != null) {
			this.moduleCallback.onPinRequest(emvProcess, emvData);
		}
	}

	@Override
	public boolean verifyCardholderCert(EmvCardholderCertType emvCardholderCertType, String cardholderName) {
		return true;
	}

	@Override
	public int getResultCode() {
		return 0;
	}

	@Override
	public void onAmountInput(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		if (this.moduleCallback != null) {
			this.moduleCallback.onAmountInput(emvProcess, emvData);
		}
	}

	@Override
	public boolean isPinRequired() {
		return true;
	}

	@Override
	public void onFailure(EmvProcessor emvProcess, Exception e) {
		synchronized (lock) {
			error = e;
			lock.notify();
		}
	}

	@Override
	public void onDataReady(EmvTransactionData emvData) throws Exception {
		synchronized (lock) {
			// The data-ready event is recorded as an error, so awaitCompletion returns with error
			// set and result still null.
			error = new EmvTransferException("transfer to fallback");
			lock.notify();
		}
	}

	@Override
	public int getLastError() {
		return 1;
	}

	@Override
	public boolean isOnlineRequired() {
		return true;
	}

	@Override
	public int getCvmResult() {
		return 0;
	}

	@Override
	public void onOnlineResult(boolean tranResult, EmvTransactionData emvData) throws Exception {
		synchronized (lock) {
			this.finished = tranResult;
			// A new CardInfo is stored even when tranResult is false, and that alone ends the
			// wait; callers must read finished to learn the outcome.
			this.result = new CardInfo(emvData.getPan(), emvData.getAppLabel(), emvData.getPanSequenceNumber(), emvData.getExpiryDate(),
					emvData.getAppPreferredName(), emvData.getEcBalance());
			lock.notify();
		}
	}

	@Override
	public boolean isAborted() {
		return true;
	}

	public void awaitCompletion() throws InterruptedException {
		synchronized (lock) {
			// The deadline is fixed once, 48000 ms ahead, and remaining is recomputed after each
			// wake, so early or spurious wakeups never stretch the total wait; for example, a wake
			// at 10 s leaves 38 s.
			long deadline = System.currentTimeMillis() + 48 * 1000;
			long remaining = 48 * 1000;
			// After a timeout both result and error can still be null, so callers must check both.
			while (result == null && error == null && remaining > 0) {
				lock.wait(remaining);
				remaining = deadline - System.currentTimeMillis();
			}
		}
	}
}
