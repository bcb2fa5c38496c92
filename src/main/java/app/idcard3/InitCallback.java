/*
 * Ties one init attempt to the manager and the latch its InitAndSearchTask waits on.
 */
package app.idcard3;

import com.pos.device.SDKManagerCallback;

import java.util.concurrent.CountDownLatch;

public class InitCallback implements SDKManagerCallback {

	public final IdCardReaderManager manager;
	public final CountDownLatch latch;

	public InitCallback(IdCardReaderManager owner, CountDownLatch initLatch) {
		this.manager = owner;
		this.latch = initLatch;
	}

	public void a() {
		// The flag is set before countDown, so the released task and any later run both see the
		// SDK as initialised.
		IdCardReaderManager.setInitialized(manager, true);
		Logger.log("onFinish  Thread name: " + Thread.currentThread().getName());
		latch.countDown();
	}
}
