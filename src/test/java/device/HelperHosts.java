package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Puts a stand-in helper-app service where a BaseDeviceService subclass binds. */
public final class HelperHosts {
    private HelperHosts() {
    }

    public static <S extends Service> S serve(Class<? extends BaseDeviceService> client, Class<S> host) {
        Intent intent = BaseDeviceService.bindIntent(client.getAnnotation(DeviceService.class));
        S service = Robolectric.buildService(host, intent).create().get();
        IBinder binder = service.onBind(intent);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        return service;
    }

    public static void connect() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
