// Stand-in for the Weipos POS service's MagneticService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package magnetic;

import android.os.IInterface;
import android.os.RemoteException;

public interface MagneticService extends IInterface {
    void init(String packageName) throws RemoteException;

    byte[] readRawData() throws RemoteException;
}
