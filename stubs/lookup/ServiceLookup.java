// Stand-in for the Weipos POS service's binder lookup (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package lookup;

import android.os.IBinder;
import android.os.RemoteException;

public interface ServiceLookup {
    IBinder getBinder(String name) throws RemoteException;
}
