// Stand-in for the Weipos POS service's DataChannelService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package posservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface DataChannelService extends IInterface {
    void subscribe(String packageName, DataChannelCallbackBase callback) throws RemoteException;
}
