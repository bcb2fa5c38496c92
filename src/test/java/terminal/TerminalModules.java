package terminal;

import app.device.modules.FirmwareUpdateDevice;
import com.newland.mtype.ModuleType;
import app.device.rfcard.RfCardReader;
import app.emv3.EmvJniKernel;
import app.printer5.ThermalPrinter;
import device.security.SecurityModuleBasic;
import device.keyboard.KeyboardModule;
import device.light2.LightIndicator;
import device.storage.StorageModule;
import emv.CommonEmvModule;
import lcd.module.LcdModuleImpl;
import quaberia.PinInputDevice;
import pin2.PinModuleImpl2;
import swiper.SwipeReader;

/**
 * Test wiring: a controller on a terminal stand-in's link holding the modules as the module sets
 * register them.
 */
public class TerminalModules {
    public static FirmwareUpdateDevice connect(TerminalStandIn terminal) {
        return new FirmwareUpdateDevice(TerminalLink.driver(terminal, 8)) {
            @Override
            public void initModules() {
                this.modules.put(ModuleType.COMMON_LCD, new LcdModuleImpl(this));
                this.modules.put(ModuleType.COMMON_RFCARDREADER, new RfCardReader(this));
                this.modules.put(ModuleType.COMMON_SWIPER, new SwipeReader(this));
                this.modules.put(ModuleType.COMMON_PININPUT, new PinModuleImpl2(this));
                this.modules.put(ModuleType.COMMON_PRINTER, new ThermalPrinter(this));
                this.modules.put(ModuleType.COMMON_SECURITY, new SecurityModuleBasic(this));
                this.modules.put(ModuleType.COMMON_INDICATOR_LIGHT, new LightIndicator(this));
                this.modules.put(ModuleType.EXTERNAL_PININPUT, new PinInputDevice(this));
                this.modules.put(ModuleType.COMMON_EMV, new CommonEmvModule(this));
                this.modules.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
                this.modules.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
                this.namedModules.put(EmvJniKernel.KERNEL_NAME, new EmvJniKernel(this));
            }

            @Override
            public int blockSize() {
                return 1024;
            }
        };
    }
}
