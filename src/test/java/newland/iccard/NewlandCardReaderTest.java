package newland.iccard;

import android.app.Application;
import android.newland.NlManager;
import app.device.DeviceController;
import app.device.modules.NewlandDevice;
import app.transaction.NsConnSpec;
import cardreader.ICCardReader;
import com.newland.me.DeviceManager;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import k21.transport.K21Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewlandCardReaderTest {

    @Test
    public void connectsThroughTheK21DriverAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        TerminalStandIn terminal = new TerminalStandIn().start();
        shadowOf(app).setSystemService("k21_service", new NlManager(terminal));
        K21Device.instance = null;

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
        TerminalStandIn.SimCard sim = new TerminalStandIn.SimCard("89860012345678901234");
        NewlandCardReader reader = new NewlandCardReader();
        reader.iccardModule = slot(sim);

        byte[] info = new byte[20];
        assertEquals(1, reader.readCardBytes(info));   // flag 1: no IMSI on the card yet
        assertEquals("89860012345678901234", new String(info));

        assertTrue(reader.writeImsiAndSms("460001234567890", "+8613800100500"));
        assertEquals("084906002143658709", ByteUtils.bytesToHex(sim.binaries.get("3F00/7F20/6F07")));
        assertEquals("460001234567890", reader.readCardId());
        assertEquals("+8613800100500", reader.readCardField());
        assertEquals(0, reader.readCardBytes(info));
        assertFalse(sim.powered);
    }

    /** The terminal's contact slot holding the card, as its IC card module serves it. */
    static ICCardReader slot(TerminalStandIn.SimCard card) {
        return new ICCardReader() {
            public byte[] getAtr(ICCardSlot slot, ICCardType cardType) {
                return card.reset();
            }

            public void powerDown(ICCardSlot slot, ICCardType cardType) {
                card.powered = false;
            }

            public void powerUp(ICCardSlot slot, ICCardType cardType) {
                card.reset();
            }

            public Map getSlotStatus() {
                return null;
            }

            public byte[] transmitApdu(ICCardSlot slot, ICCardType cardType, byte[] apdu, long timeout, TimeUnit unit) {
                return card.apdu(apdu);
            }

            public ModuleType getModuleType() {
                return ModuleType.COMMON_ICCARDREADER;
            }

            public DeviceController getController() {
                return null;
            }

            public String getModuleVersion() {
                return null;
            }

            public String getModuleId() {
                return null;
            }
        };
    }
}
