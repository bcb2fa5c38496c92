package buzzer;

import com.newland.mtype.ModuleType;
import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

/**
 * The terminal's buzzer as the module sets register it (COMMON_BUZZER).
 */
public class BuzzerModule extends EmvExecutorBase {

    public BuzzerModule(DeviceExecutor executor) {
        super(executor);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BUZZER;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getModuleVersion() {
        return null;
    }
}
