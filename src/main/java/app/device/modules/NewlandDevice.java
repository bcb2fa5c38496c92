/*
 * Provides a concrete FirmwareUpdateDevice that registers a fixed set of modules, each constructed
 * with this device, under their ModuleType keys plus one named EMV kernel, and fixes the firmware
 * block size used by both transfer paths.
 */
package app.device.modules;

import app.cardreader.MultiCardReader;
import app.device.rfcard.RfCardReader;
import app.emv3.EmvJniKernel;
import app.printer5.NlPrinter;
import barcode.scanner.BarcodeScannerModule;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.ChannelOps;
import buzzer.BuzzerModule;
import device.keyboard.KeyboardModule;
import device.light2.LightIndicator;
import quaberia.PinInputDevice;
import device.security.SecurityModule;
import device.storage.StorageModule;
import emv.EmvModuleAdapter;
import emv.QpbocModule;
import iccard.service.IcCardReaderImpl;
import pin2.PinModuleImpl;
import swiper.SwipeReader;

public class NewlandDevice extends FirmwareUpdateDevice {
    public NewlandDevice(ChannelOps driver) {
        super(driver);
        initModules();
    }

    /**
     * Every ModuleType key gets exactly one module, so getModuleTypes returns these fifteen types;
     * the EMV kernel is reachable only by name through openModule("EMV_INNERLEVEL2") and listed by
     * getModuleNames.
     */
    @Override
    public void initModules() {
        this.modules.put(ModuleType.COMMON_BARCODESCANNER, new BarcodeScannerModule(this));
        this.modules.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
        this.modules.put(ModuleType.COMMON_CARDREADER, new MultiCardReader(this));
        this.modules.put(ModuleType.COMMON_PININPUT, new PinModuleImpl(this));
        this.modules.put(ModuleType.COMMON_SWIPER, new SwipeReader(this));
        this.modules.put(ModuleType.COMMON_ICCARDREADER, new IcCardReaderImpl(this));
        this.modules.put(ModuleType.COMMON_SECURITY, new SecurityModule(this));
        this.modules.put(ModuleType.COMMON_EMV, new EmvModuleAdapter(this));
        this.modules.put(ModuleType.COMMON_RFCARDREADER, new RfCardReader(this));
        this.modules.put(ModuleType.COMMON_QPBOC, new QpbocModule(this));
        this.modules.put(ModuleType.COMMON_PRINTER, new NlPrinter(this));
        this.modules.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
        this.modules.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
        this.modules.put(ModuleType.EXTERNAL_PININPUT, new PinInputDevice(this));
        this.modules.put(ModuleType.COMMON_INDICATOR_LIGHT, new LightIndicator(this));

        this.namedModules.put("EMV_INNERLEVEL2", new EmvJniKernel(this));
    }

    /**
     * With 1024, transferFirmware reads 1024-byte chunks and advances offsets by 1024 per block,
     * and the legacy path reports progress as 1024 times the block count.
     */
    @Override
    public int blockSize() {
        return 1024;
    }
}
