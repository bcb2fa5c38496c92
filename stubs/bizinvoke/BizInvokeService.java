// Stand-in for the Weipos POS service's BizInvokeService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package bizinvoke;

import android.os.IInterface;
import android.os.RemoteException;

public interface BizInvokeService extends IInterface {
    void registerListener(String packageName, BizInvokeCallbackBase listener) throws RemoteException;
}
