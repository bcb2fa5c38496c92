package device.light2;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.light.LightType;
import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;
import device.light.BlinkLightCommand;
import device.light.LightCommand;

/**
 * The indicator lights module: lights on, off or flashing, and a number of blinks.
 */
public class LightIndicator extends EmvExecutorBase {

    public LightIndicator(DeviceExecutor executor) {
        super(executor);
    }

    public void turnOnLight(LightType[] lights) {
        execute(new LightCommand(LightCommand.STATUS_ON, lights));
    }

    public void turnOffLight(LightType[] lights) {
        execute(new LightCommand(LightCommand.STATUS_OFF, lights));
    }

    public void flashLight(LightType[] lights) {
        execute(new LightCommand(LightCommand.STATUS_FLASH, lights));
    }

    public void blinkLight(LightType[] lights, int count, int intervalMillis) {
        execute(new BlinkLightCommand(lights, count, intervalMillis));
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_INDICATOR_LIGHT;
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
