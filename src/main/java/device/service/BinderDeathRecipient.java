/*
 * Reconnects when the remote service dies: reset drops the cached service and returns state to 0,
 * which bind needs before it will start a new connection.
 */
package device.service;

import android.os.IBinder;
import android.util.Log;

public class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final WeiposSdk sdk;

    public BinderDeathRecipient(WeiposSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void binderDied() {
        Log.e("Weipos_SDK","binderDied!restart bind Service!");
        sdk.reset();
        sdk.bind(sdk.context, sdk.listener);

    }
}
