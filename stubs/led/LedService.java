// Stand-in for the Weipos POS service's LedService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package led;

import android.os.IInterface;
import android.os.RemoteException;

public interface LedService extends IInterface {}
