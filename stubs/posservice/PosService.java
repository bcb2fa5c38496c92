// Stand-in for the Weipos POS service's PosService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package posservice;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.IBinder;
import lookup.ServiceLookup;

/** The root binder: sub-services by name, under both names the SDK looks them up with. */
public interface PosService extends IInterface, ServiceLookup {
    IBinder getService(String name) throws RemoteException;

    String getInfo() throws RemoteException;
}
