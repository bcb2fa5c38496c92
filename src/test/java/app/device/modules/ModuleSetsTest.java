package app.device.modules;

import cardreader.ICCardReader;
import com.newland.mtype.ModuleType;
import device.executor.DeviceExecutor;
import org.junit.Test;
import terminal.TerminalLink;
import terminal.TerminalStandIn;

import java.io.ByteArrayInputStream;
import java.util.Random;

import static org.junit.Assert.*;

public class ModuleSetsTest {

    @Test
    public void theScannerFactoryHandsOutItsModuleSetWhoseIcCardReaderSeesTheSlot() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        DeviceExecutor device = new ScannerDeviceFactory().newSession(TerminalLink.driver(terminal, 5));
        assertTrue(device instanceof ScannerModuleSet);
        ICCardReader reader = (ICCardReader) device.getModuleByType(ModuleType.COMMON_ICCARDREADER);
        assertEquals("{IC1=false}", reader.getSlotStatus().toString());
        terminal.emvCard = new TerminalStandIn.EmvCard(new byte[16]);
        assertEquals("{IC1=true}", reader.getSlotStatus().toString());
    }

    @Test
    public void deviceSession2StreamsFirmwareInV2BlocksCheckedBySha1() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        DeviceSession2 device = new DeviceSession2(TerminalLink.driver(terminal, 5));
        byte[] image = new byte[2500];
        new Random(3).nextBytes(image);
        device.transferStream(new ByteArrayInputStream(image));
        assertArrayEquals(image, terminal.firmware);
        assertEquals(4, (int) terminal.commandCounts.get("1D0B"));

        TerminalStandIn corrupting = new TerminalStandIn().start();
        corrupting.corruptHashes = true;
        try {
            new DeviceSession2(TerminalLink.driver(corrupting, 5)).transferStream(new ByteArrayInputStream(image));
            fail();
        } catch (com.newland.mtype.DeviceInvokeException e) {
            assertTrue(e.getMessage().startsWith("expected sha-1"));
        }
    }
}
