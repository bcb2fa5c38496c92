/*
 * Posts each scan result to ScannerManager's handler, with the code in arg1 and the text in obj.
 * Results arriving while the manager has no handler are dropped.
 */
package device.service;

import android.os.Message;
import android.os.RemoteException;

import scan.aidl.ScanCallbackStub;

public class ScannerCallbackAdapter extends ScanCallbackStub {
    public final ScannerManager owner;

    public ScannerCallbackAdapter(ScannerManager gateway) {
        super();
        this.owner = gateway;
    }

    @Override
    public void onResult(int code, String result) throws RemoteException {
        if (ScannerManager.getHandler(owner) != null) {
            Message msg = ScannerManager.getHandler(owner).obtainMessage(0);
            msg.arg1 = code;
            msg.obj = result;
            ScannerManager.getHandler(owner).sendMessage(msg);
        }
    }
}
