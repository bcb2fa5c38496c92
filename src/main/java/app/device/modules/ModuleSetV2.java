/*
 * Defines a FirmwareUpdateDevice module set. initModules fills the inherited modules map with
 * twelve module objects, each given this device, and blockSize reports 1024. Compared with
 * DeviceSession2's registration, it has a buzzer but no printer or storage module.
 */
package app.device.modules;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.ChannelOps;

import buzzer.BuzzerModule;
import device.keyboard.KeyboardModule;
import device.light2.LightIndicator;
import device.security.SecurityModuleBasic;
import emv.CommonEmvModule;
import emv.QpbocModuleBase;
import iccard.service.IcCardReaderImpl;
import lcd.module.LcdModuleImpl;
import app.cardreader.BasicCardReader;
import app.device.rfcard.RfCardReaderBase;
import pin2.PinModuleImpl2;
import swiper.SwiperModule;

public class ModuleSetV2 extends FirmwareUpdateDevice {

    /**
     * Only forwards ops; unlike ScannerModuleSet, this constructor does not call initModules
     * itself.
     */
    public ModuleSetV2(ChannelOps ops) {
        super(ops);
    }

    @Override
    public void initModules() {
        this.modules.put(ModuleType.COMMON_LCD, new LcdModuleImpl(this));
        this.modules.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
        this.modules.put(ModuleType.COMMON_CARDREADER, new BasicCardReader(this));
        this.modules.put(ModuleType.COMMON_PININPUT, new PinModuleImpl2(this));
        this.modules.put(ModuleType.COMMON_SWIPER, new SwiperModule(this));
        this.modules.put(ModuleType.COMMON_INDICATOR_LIGHT, new LightIndicator(this));
        this.modules.put(ModuleType.COMMON_ICCARDREADER, new IcCardReaderImpl(this));
        this.modules.put(ModuleType.COMMON_SECURITY, new SecurityModuleBasic(this));
        this.modules.put(ModuleType.COMMON_EMV, new CommonEmvModule(this));
        this.modules.put(ModuleType.COMMON_RFCARDREADER, new RfCardReaderBase(this));
        this.modules.put(ModuleType.COMMON_QPBOC, new QpbocModuleBase(this));
        this.modules.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
    }

    @Override
    public int blockSize() {
        // Returns 1024, as PrinterModuleSet does; ScannerModuleSet returns 4000.
        return 1024;
    }
}
