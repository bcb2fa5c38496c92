// Stand-in for the Weipos POS service's PhotographService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package photograph;

import android.os.IInterface;
import android.os.RemoteException;

public interface PhotographService extends IInterface {
    void setCallback(PhotoCallbackStub callback) throws RemoteException;
}
