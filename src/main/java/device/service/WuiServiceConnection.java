/*
 * Receives bindService results on the main thread: a connected binder is handed to
 * ServiceWaitThread for polling, and a lost connection resets WeiposSdk to state 0.
 */
package device.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class WuiServiceConnection implements ServiceConnection {
    public final WeiposSdk sdk;

    public WuiServiceConnection(WeiposSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        Log.d("Weipos_SDK","onServiceConnected:"+binder);
        // Not linked here directly; the thread first waits until the service and its service_biz
        // sub-service respond.
        sdk.startBinderWatch(binder);
    }

    // 与服务的连接丢失时重置连接状态
    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.d("Weipos_SDK","onServiceDisconnected:"+className);
        sdk.reset();
    }
}
