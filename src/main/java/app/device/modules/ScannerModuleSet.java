/*
 * Registers eleven modules, including COMMON_BARCODESCANNER and EXTERNAL_PININPUT, which the other
 * module sets here lack. Several of its implementation classes differ from those of ModuleSetV2
 * and PrinterModuleSet, and blockSize is 4000.
 */
package app.device.modules;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.ChannelOps;

import app.cardreader.MultiCardReader;
import app.device.rfcard.RfCardReader;
import app.printer5.NlPrinter;
import barcode.scanner.BarcodeScannerModule;
import buzzer.BuzzerModule;
import device.light2.LightIndicator;
import device.security.SecurityModule;
import iccard.service.IcCardReaderImpl;
import pin2.PinModuleImpl;
import quaberia.PinInputDevice;
import swiper.SwipeReader;

public class ScannerModuleSet extends FirmwareUpdateDevice {

    public ScannerModuleSet(ChannelOps session) {
        super(session);
        // Unlike ModuleSetV2 and PrinterModuleSet, this constructor calls initModules itself,
        // right after super(ops).
        initModules();
    }

    @Override
    public void initModules() {
        modules.put(ModuleType.COMMON_BARCODESCANNER, new BarcodeScannerModule(this));
        modules.put(ModuleType.COMMON_CARDREADER, new MultiCardReader(this));
        modules.put(ModuleType.COMMON_PININPUT, new PinModuleImpl(this));
        modules.put(ModuleType.COMMON_SWIPER, new SwipeReader(this));
        modules.put(ModuleType.COMMON_ICCARDREADER, new IcCardReaderImpl(this));
        modules.put(ModuleType.COMMON_SECURITY, new SecurityModule(this));
        modules.put(ModuleType.COMMON_RFCARDREADER, new RfCardReader(this));
        modules.put(ModuleType.COMMON_PRINTER, new NlPrinter(this));
        modules.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
        modules.put(ModuleType.EXTERNAL_PININPUT, new PinInputDevice(this));
        modules.put(ModuleType.COMMON_INDICATOR_LIGHT, new LightIndicator(this));

    }

    @Override
    public int blockSize() {
        // Larger than the 1024 of the other two module sets.
        return 4000;
    }
}
