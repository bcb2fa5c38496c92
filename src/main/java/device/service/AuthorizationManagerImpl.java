/*
 * Connects to the remote authorization service through the shared WeiposSdk singleton and forwards
 * its progress to a client ProgressListener2. The constructor calls initService only when the SDK
 * reports a live connection. initService fetches the binder named service_authorize, creates a
 * main-looper handler and registers progressCallback. Statuses arrive on a binder thread in
 * AuthorizationCallback, are posted to this handler, and handleMessage passes arg1 to callback on
 * the main thread.
 */
package device.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import authorize.AuthorizeService;
import authorize.AuthorizeServiceStub;
import com.renletro.exception.SdkException;
import posservice.PosService;
import sunrise.callback.AuthorizationManager;
import sunrise.callback.ProgressListener2;

public final class AuthorizationManagerImpl implements Handler.Callback, AuthorizationManager {
    public AuthorizeService service;
    public WeiposSdk sdk;
    public Handler handler = null;
    public String authorizeAction = "weipos.intent.action.authorize_dialog";
    public String authorDir = "/sdcard/author/";
    /**
     * Keeps a reference back to this manager so it can read the handler field when each status
     * arrives.
     */
    public AuthorizationCallback progressCallback = new AuthorizationCallback(this);
    public ProgressListener2 callback = null;

    public AuthorizationManagerImpl() throws SdkException {
        Log.i("AuthorizationManagerImp", "create AuthorizationManagerImp");
        this.sdk = (WeiposSdk) WeiposSdk.getInstance();
        if (this.sdk.ensureConnected()) {
            this.initService();
        }

    }

    public final void initService() {
        Log.i("AuthorizationManagerImp", "init AuthorizationManagerImp");
        PosService srv = this.sdk.getService();

        try {
            // A null binder means the platform lacks this capability; the SDK listener is told
            // through sendErrorMessage rather than an exception.
            IBinder serviceBinder = srv.getService("service_authorize");
            if (serviceBinder != null) {
                this.service = AuthorizeServiceStub.asInterface(serviceBinder);
                this.handler = null;
                // Assigned before registerCallback so statuses sent right after registration find
                // a handler.
                this.handler = new Handler(Looper.getMainLooper(), this);
                this.service.registerCallback(this.progressCallback);
            } else {
                this.sdk.sendErrorMessage(String.format("不支持 %s能力！", "AuthorizationManager"));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            this.sdk.sendErrorMessage(e.getMessage());
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // With no callback set, progress messages are consumed and discarded.
        if (this.callback != null) {
            this.callback.onProgress(msg.arg1);
        }

        return false;
    }

}
