/*
 * A binder stub that passes each reportMessage call's code and bytes unchanged to the wrapped
 * DataCallback's onResult.
 */
package emv.device;

import android.os.RemoteException;

public class DataCallbackStub extends CardAppMsgReportStub {

	public DataCallback callback;

	public DataCallbackStub(DataCallback callback) {
		this.callback = callback;
	}

	@Override
	public void reportMessage(int retCode, byte[] stateCode)
			throws RemoteException {
		callback.onResult(retCode, stateCode);
	}
}
