package iccard.service;

import android.app.Application;
import android.newland.NlManager;
import app.device.modules.ConnectorFactory;
import app.device.modules.DeviceConnector;
import app.transaction.NsConnSpec;
import cardreader.ICCardReader;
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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IcCardReaderImplTest {

    @Test
    public void theK21ModuleSetResetsTheChipCardAndExchangesApdus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TerminalStandIn terminal = new TerminalStandIn().start();
        shadowOf(app).setSystemService("k21_service", new NlManager(terminal));
        K21Device.instance = null;
        TerminalStandIn.EmvCard card = new TerminalStandIn.EmvCard(new byte[16]);
        card.elements.put(0x4F, ByteUtils.hexToBytes("A000000333010101"));
        card.elements.put(0x50, "PBOC".getBytes());
        card.atc = 0x12;
        terminal.emvCard = card;
        DeviceConnector connector = ConnectorFactory.createDevice();
        connector.connectAddress(app, "com.newland.me.K21Driver", new NsConnSpec(), null);
        connector.connect();

        ICCardReader reader = (ICCardReader) connector.getDeviceInfo().getModuleByType(ModuleType.COMMON_ICCARDREADER);
        assertArrayEquals(card.atr, reader.getAtr(ICCardSlot.IC1, ICCardType.CPUCARD));
        byte[] fci = reader.transmitApdu(ICCardSlot.IC1, ICCardType.CPUCARD,
                ByteUtils.hexToBytes("00A4040008A000000333010101"), 5, TimeUnit.SECONDS);
        assertEquals("6F128408A000000333010101A506500450424F439000", ByteUtils.bytesToHex(fci));
        assertEquals("9F360200129000", ByteUtils.bytesToHex(reader.transmitApdu(ICCardSlot.IC1, ICCardType.CPUCARD,
                ByteUtils.hexToBytes("80CA9F3600"), 5, TimeUnit.SECONDS)));
        connector.disconnect();
    }
}
