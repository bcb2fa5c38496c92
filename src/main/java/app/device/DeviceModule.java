package app.device;

import com.newland.mtype.ModuleType;

/**
 * One functional unit of a device, linked back to the controller that owns it.
 */
public interface DeviceModule {

    ModuleType getModuleType();

    boolean isAvailable();

    DeviceController getController();

    String getModuleVersion();

    String getModuleId();
}
