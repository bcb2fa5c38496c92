/*
 * Collects packed log records for CommonEmvModule.detectCards and wakes its waiting thread.
 * onAmountInput parses records from tag 0xDF77. onOnlineResult, onFailure and onDataReady each
 * store the outcome under lock, notify and set the owner's running flag to false; the other
 * callbacks only log or do nothing.
 */
package emv;

import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvTransactionData;
import app.emv.PackedRecord;

import com.newland.mtype.module.common.emv.EmvTransferException;

import java.util.ArrayList;
import java.util.List;

public class PbocLogListener implements EmvListener {
	
	public final CommonEmvModule owner;
	public boolean finished = false;
	public Throwable failure;
	public Object lock = new Object();
	public List logs = new ArrayList();
	
	public PbocLogListener(CommonEmvModule outer) {
		owner = outer;
	}

	@Override
	public void onFinished(EmvProcessor emvProcessor,
			EmvTransactionData transactionData) {
	}

	@Override
	public void onAmountInput(EmvProcessor emvProcessor,
			EmvTransactionData transactionData) throws Exception {
		byte[] pbocLogByteArr = transactionData.getTlvValue(0xDF77);
		if (pbocLogByteArr != null) {
			try {
				// each record takes 44 bytes, of which the first 43 are parsed
				int countLog = pbocLogByteArr.length / 44;
				if(countLog < 1){
					return ;
				}
				for (int i = 0; i < pbocLogByteArr.length / 44; i++) {
					byte[] arr = new byte[43];
					System.arraycopy(pbocLogByteArr, i * 44,
							arr, 0, 43);
					PackedRecord log = new PackedRecord(arr,43);
					
					logs.add(log);
				}
			} catch (Exception e) {
				// Parse errors are logged and swallowed; records added before the error stay in
				// logs.
				e.printStackTrace();
				owner.logger.error("MEEmvModule fetchPbocLog onRequestTransferConfirm异常："+e);
			}
			// Reached whenever the tag is present and holds at least one record, even if parsing
			// threw.
			emvProcessor.setForceAccept(true);
		}
	}

	@Override
	public void onDataReady(EmvTransactionData transactionData) throws Exception {
		synchronized (lock) {
			// A fallback is stored as a failure, so detectCards returns null for it.
			failure = new EmvTransferException("transfer to fallback");
			lock.notify();
			owner.running = false;
		}
	}

	@Override
	public void onPinRequest(EmvProcessor emvProcessor,
			EmvTransactionData transactionData) throws Exception {
		owner.logger.info("MEEmvModule fetchPbocLog onRequestPinEntry  ----------------------------");
	}

	@Override
	public void onFailure(EmvProcessor emvProcessor, Exception e) {
		synchronized (lock) {
			this.failure = e;
			lock.notify();
			owner.running = false;
		}
	}

	@Override
	public void onOnlineResult(boolean isSuccess,
			EmvTransactionData transactionData) throws Exception {
		owner.logger.info("MEEmvModule fetchPbocLog onEmvFinished ---------------------------");
		synchronized (lock) {
			finished = isSuccess;
			lock.notify();
			owner.running = false;
		}
	}
	
	public void awaitResult() throws InterruptedException{
		synchronized (lock) {
			// Object.wait takes milliseconds, so each call waits at most 60 ms; detectCards calls
			// it in a loop until running is false.
			lock.wait(CommonEmvModule.TIMEOUT_SECONDS);
		}
	}

	@Override
	public void onCardRead(EmvProcessor emvProcessor,
			EmvTransactionData transactionData) throws Exception {
		owner.logger.info("MEEmvModule fetchPbocLog onRequestOnline ---------------------------");
	}

	@Override
	public void onTransactionStart(EmvProcessor emvProcessor,
			EmvTransactionData transactionData) throws Exception {
	}

}
