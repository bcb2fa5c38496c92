/*
 * Lets a thread block until the kernel reports an outcome and records whether the online result
 * was approved. At start it captures the candidate list from the processor and sets force-accept;
 * card-read, PIN and amount events go to moduleCallback when one is set. The failure, data-ready
 * and online-result events each set error or completed, mark signalled and notify under lock.
 * awaitCompletion waits on that lock for at most 48 seconds.
 */
package app.emv3;

import com.newland.mtype.module.common.emv.EmvTransferException;

import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvTransactionData;

import java.util.ArrayList;
import java.util.List;

public class EmvSyncCallback implements EmvListener {
	public final EmvJniKernel kernel;
	public boolean completed;
	public Object lock = new Object();
	public Throwable error;
	/**
	 * Set by every outcome event so that awaitCompletion can tell a signal already arrived before
	 * it began waiting.
	 */
	private boolean signalled = false;
	public List candidates = new ArrayList();
	public EmvListener moduleCallback = null;

	public EmvSyncCallback(EmvJniKernel kernel, EmvListener moduleCallback) {
		this.kernel = kernel;
		this.completed = false;
		this.moduleCallback = moduleCallback;
	}

	@Override
	public void onTransactionStart(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		// Requires emvProcess to be an EmvTransaction; any other EmvProcessor causes a
		// ClassCastException here.
		EmvTransaction emvTransaction = (EmvTransaction) emvProcess;
		this.candidates = emvTransaction.getCandidates();
		emvProcess.setForceAccept(true);
	}

	@Override
	public void onFinished(EmvProcessor emvProcess, EmvTransactionData emvData) {
	}

	@Override
	public void onCardRead(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		if (this.moduleCallback != null) {
			this.moduleCallback.onCardRead(emvProcess, emvData);
		}
	}

	@Override
	public void onPinRequest(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		if (this.moduleCallback != null) {
			this.moduleCallback.onPinRequest(emvProcess, emvData);
		}
	}

	@Override
	public void onAmountInput(EmvProcessor emvProcess, EmvTransactionData emvData) throws Exception {
		if(this.moduleCallback != null) {
			this.moduleCallback.onAmountInput(emvProcess, emvData);
		}
	}

	@Override
	public void onFailure(EmvProcessor emvProcess, Exception e) {
		synchronized (lock) {
			error = e;
			signalled = true;
			lock.notify();
		}
	}
	
	@Override
	public void onDataReady(EmvTransactionData emvData) throws Exception {
		synchronized (lock) {
			error = new EmvTransferException("transfer to fallback");
			signalled = true;
			lock.notify();
		}
	}
	
	@Override
	public void onOnlineResult(boolean tranResult, EmvTransactionData emvData) throws Exception {
		synchronized (lock) {
			this.completed = tranResult;
			signalled = true;
			lock.notify();
		}
	}

	public void awaitCompletion() throws InterruptedException {
		synchronized (lock) {
			// Checking signalled inside the lock keeps a notify sent before this call from being
			// lost.
			if (!signalled) {
				lock.wait(48 * 1000);
			}
		}
	}
}
