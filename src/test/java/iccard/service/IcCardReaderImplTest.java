package iccard.service;

import app.device.modules.NewlandDevice;
import cardreader.ICCardReader;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class IcCardReaderImplTest extends TerminalSets {

    @Test
    public void theK21ModuleSetResetsTheChipCardAndExchangesApdus() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        TerminalStandIn.EmvCard card = new TerminalStandIn.EmvCard(new byte[16]);
        card.elements.put(0x4F, ByteUtils.hexToBytes("A000000333010101"));
        card.elements.put(0x50, "PBOC".getBytes());
        card.atc = 0x12;
        terminal.emvCard = card;
        NewlandDevice device = newland(terminal);

        ICCardReader reader = (ICCardReader) device.getModuleByType(ModuleType.COMMON_ICCARDREADER);
        assertArrayEquals(card.atr, reader.getAtr(ICCardSlot.IC1, ICCardType.CPUCARD));
        byte[] fci = reader.transmitApdu(ICCardSlot.IC1, ICCardType.CPUCARD,
                ByteUtils.hexToBytes("00A4040008A000000333010101"), 5, TimeUnit.SECONDS);
        assertEquals("6F128408A000000333010101A506500450424F439000", ByteUtils.bytesToHex(fci));
        assertEquals("9F360200129000", ByteUtils.bytesToHex(reader.transmitApdu(ICCardSlot.IC1, ICCardType.CPUCARD,
                ByteUtils.hexToBytes("80CA9F3600"), 5, TimeUnit.SECONDS)));
        device.destroy();
    }
}
