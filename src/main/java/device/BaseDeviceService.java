package device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Base of the helper-app device services. The constructor binds the service named by the
 * subclass's {@link DeviceService} annotation: action bName, component sName in the helper app's
 * package. When the binder arrives it is handed to the connected hook; subclasses override the one
 * hook name they were written against.
 */
public abstract class BaseDeviceService {

    public static final String HOST_PACKAGE = "com.dralero.deviceservice";

    public final Context context;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BaseDeviceService.this.onServiceConnected(service);
            onRemoteBound(service);
            onConnected(service);
            onBinderConnected(service);
            onServiceBound(service);
            onBinderReady(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("BaseDeviceService", "disconnected: " + name);
        }
    };

    public BaseDeviceService(Context context) throws Exception {
        DeviceService info = getClass().getAnnotation(DeviceService.class);
        if (info == null) {
            throw new IllegalStateException(getClass().getName() + " has no @DeviceService");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!this.context.bindService(bindIntent(info), connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("cannot bind " + info.bName());
        }
    }

    public static Intent bindIntent(DeviceService info) {
        return new Intent(info.bName()).setComponent(new ComponentName(HOST_PACKAGE, HOST_PACKAGE + "." + info.sName()));
    }

    public void onServiceConnected(IBinder binder) {
    }

    public void onRemoteBound(IBinder binder) {
    }

    public void onConnected(IBinder binder) {
    }

    public void onBinderConnected(IBinder binder) {
    }

    public void onServiceBound(IBinder binder) {
    }

    public void onBinderReady(IBinder binder) {
    }
}
