package device;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the helper-app service a BaseDeviceService binds: bName is the key of the binder the
 * helper serves (the bind action), sName the name of the service inside the helper app.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeviceService {

    String bName();

    String sName();
}
