// Stand-in for the Weipos POS service's PsamService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package psam.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PsamService extends IInterface {
    void powerOn(String packageName) throws RemoteException;
}
