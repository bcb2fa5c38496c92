package app.device;

import com.newland.mtype.ModuleType;

/**
 * One functional unit of a device, linked back to the controller that owns it.
 */
public interface DeviceModule {

    ModuleType getModuleType();

    /** Modules answer this under either name; each gives one of the two. */
    default boolean isAvailable() {
        return isSupported();
    }

    default boolean isSupported() {
        return isAvailable();
    }

    DeviceController getController();

    String getModuleVersion();

    String getModuleId();
}
