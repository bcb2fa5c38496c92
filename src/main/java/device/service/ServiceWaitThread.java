/*
 * Polls a freshly bound binder for up to 300 seconds, once per second, until the remote service
 * answers and its service_biz sub-service is alive, then hands the binder to WeiposSdk.linkBinder.
 * If state is not 2 when the loop ends, the SDK listener gets a connection-failure message.
 */
package device.service;

import android.os.IBinder;
import android.os.RemoteException;

import posservice.PosSecurityManager;

public class ServiceWaitThread extends Thread {
    public final WeiposSdk sdk;
    public final IBinder binder;


    public ServiceWaitThread(WeiposSdk sdk, IBinder binder) {
        super();
        this.sdk = sdk;
        this.binder = binder;
    }

    @Override
    public void run() {
        // 300 * 1000 ms is five minutes; with the one-second sleep that allows roughly 300
        // attempts.
        long maxTime = System.currentTimeMillis() + 300 * 1000;
        while (System.currentTimeMillis() < maxTime) {
            sdk.service = PosSecurityManager.asInterface(binder);
            if (sdk.service != null && sdk.service.asBinder().pingBinder()) {
                try {
                    IBinder bizB = sdk.service.getService("service_biz");
                    if (bizB != null) {
                        if (bizB.isBinderAlive() && bizB.pingBinder()) {
                            sdk.linkBinder(binder);
                            // linkBinder sets state to 2 when the proxy is non-null, which the
                            // check after the loop depends on.
                            break;
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (sdk.state != 2) {
            sdk.sendErrorMessage("连接旺UI服务失败，请重启设备后重试，如果还不行则请联系技术支持！");
        }
    }
}
