// Stand-in for the Weipos POS service's AuthorizeService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package authorize;

import android.os.IInterface;
import android.os.RemoteException;

public interface AuthorizeService extends IInterface {
    void registerCallback(ProgressCallbackBase callback) throws RemoteException;
}
