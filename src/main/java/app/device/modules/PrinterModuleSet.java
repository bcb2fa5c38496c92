/*
 * Defines a FirmwareUpdateDevice module set with the twelve types of ModuleSetV2 plus a
 * ThermalPrinter for COMMON_PRINTER and a StorageModule for COMMON_STORAGE. Each module is given
 * this device. initModules fills the inherited modules map, and blockSize reports 1024.
 */
package app.device.modules;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.ChannelOps;

import app.printer5.ThermalPrinter;
import app.cardreader.BasicCardReader;
import app.device.rfcard.RfCardReaderBase;
import buzzer.BuzzerModule;
import device.keyboard.KeyboardModule;
import device.light2.LightIndicator;
import device.security.SecurityModuleBasic;
import device.storage.StorageModule;
import emv.CommonEmvModule;
import emv.QpbocModuleBase;
import iccard.service.IcCardReaderImpl;
import lcd.module.LcdModuleImpl;
import pin2.PinModuleImpl2;
import swiper.SwiperModule;

public class PrinterModuleSet extends FirmwareUpdateDevice {

    /**
     * Only forwards ops; unlike ScannerModuleSet, this constructor does not call initModules
     * itself.
     */
    public PrinterModuleSet(ChannelOps ops) {
        super(ops);
    }

    @Override
    public void initModules() {
        // The first eleven types match ModuleSetV2, in the same order and with the same
        // implementation classes.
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
        // The printer and storage entries are what set this class apart from ModuleSetV2.
        this.modules.put(ModuleType.COMMON_PRINTER, new ThermalPrinter(this));
        this.modules.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
        this.modules.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
        this.modules.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
    }

    @Override
    public int blockSize() {
        // Same value as ModuleSetV2.
        return 1024;
    }
}
