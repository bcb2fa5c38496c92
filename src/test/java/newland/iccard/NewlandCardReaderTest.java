package newland.iccard;

import android.app.Application;
import app.device.modules.NewlandDevice;
import app.transaction.NsConnSpec;
import com.newland.me.DeviceManager;
import k21.transport.K21Device;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;


import static org.junit.Assert.*;

public class NewlandCardReaderTest extends TerminalSets {

    @Test
    public void connectsThroughTheK21DriverAndCloses() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        Application app = install(terminal);

        NewlandCardReader reader = new NewlandCardReader();
        assertTrue(reader.connect(app));
        assertTrue(NewlandCardReader.device.getDeviceInfo() instanceof NewlandDevice);
        assertTrue(NewlandCardReader.device.getDeviceInfo().getTag() instanceof NsConnSpec);
        // No card answers in the IC slot.
        assertEquals("-2", reader.readCardId());

        reader.closeDevice();
        assertEquals(DeviceManager.DeviceConnState.DEVICE_DISCONNECTED, NewlandCardReader.device.getConnState());
        assertFalse(K21Device.getInstance(app).isConnected());
    }

    @Test
    public void writesImsiAndSmsCentreOntoABlankSim() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        Application app = install(terminal);
        TerminalStandIn.SimCard sim = new TerminalStandIn.SimCard("89860012345678901234");
        terminal.emvCard = sim;
        NewlandCardReader reader = new NewlandCardReader();
        assertTrue(reader.connect(app));

        byte[] info = new byte[20];
        assertEquals(1, reader.readCardBytes(info));   // flag 1: no IMSI on the card yet
        assertEquals("89860012345678901234", new String(info));

        assertTrue(reader.writeImsiAndSms("460001234567890", "+8613800100500"));
        assertEquals("084906002143658709", ByteUtils.bytesToHex(sim.binaries.get("3F00/7F20/6F07")));
        assertEquals("460001234567890", reader.readCardId());
        assertEquals("+8613800100500", reader.readCardField());
        assertEquals(0, reader.readCardBytes(info));
        assertFalse(sim.powered);
        reader.closeDevice();
    }

    @Test
    public void aFailedImsiWritePowersTheCardOff() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        Application app = install(terminal);
        TerminalStandIn.SimCard sim = new TerminalStandIn.SimCard("89860012345678901234");
        sim.binaries.remove("3F00/7F20/6F07");
        terminal.emvCard = sim;
        NewlandCardReader reader = new NewlandCardReader();
        assertTrue(reader.connect(app));

        assertFalse(reader.writeImsiAndSms("460001234567890", "+8613800100500"));
        assertFalse(sim.powered);
        reader.closeDevice();
    }
}
