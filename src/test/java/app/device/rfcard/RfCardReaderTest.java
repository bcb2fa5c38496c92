package app.device.rfcard;

import app.rfcard.CardEventListener;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class RfCardReaderTest extends TerminalSets {

    @Test
    public void findCardExchangeApduThroughGetResponseAndWorkMifareBlocks() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        RfCardReader reader = (RfCardReader) newland(terminal).getModuleByType(ModuleType.COMMON_RFCARDREADER);
        TerminalStandIn.RfCard cpu = new TerminalStandIn.RfCard(0x0A, ByteUtils.hexToBytes("04A1B2C3D4E5F6"), new byte[]{0x00, 0x44});
        cpu.applications.put("A000000333010101", ByteUtils.hexToBytes("6F108408A000000333010101A5045003504243"));
        terminal.rfCard = cpu;

        CardEventListener found = reader.searchCards(new RFCardType[]{RFCardType.ACARD, RFCardType.M1CARD}, 2, TimeUnit.SECONDS);
        assertEquals(RFCardType.ACARD, found.getCardType());
        assertEquals("04A1B2C3D4E5F6", ByteUtils.bytesToHex(found.getSerial()));
        assertArrayEquals(new byte[]{0x00, 0x44}, found.getAtqa());
        byte[] fci = reader.exchangeApdu(ByteUtils.hexToBytes("00A4040008A000000333010101"), 3, TimeUnit.SECONDS);
        assertEquals("6F108408A000000333010101A50450035042439000", ByteUtils.bytesToHex(fci));
        assertEquals("6A82", ByteUtils.bytesToHex(reader.exchangeApdu(ByteUtils.hexToBytes("00A4040002A0A0"), 3, TimeUnit.SECONDS)));
        assertEquals(RFCardType.ACARD, reader.searchCardByType(RFCardType.ACARD, 1).getCardType());

        TerminalStandIn.RfCard m1 = new TerminalStandIn.RfCard(0x0C, ByteUtils.hexToBytes("11223344"), new byte[]{0x00, 0x04});
        byte[] key = ByteUtils.hexToBytes("A0A1A2A3A4A5");
        m1.keyA[1] = key;
        terminal.rfCard = m1;
        assertEquals(RFCardType.M1CARD, reader.searchCard(RFCardType.M1CARD, 1).getCardType());
        try {
            reader.authenticateBlockWithKey(RFKeyMode.KEYA_0X60, m1.serial, 5, new byte[6]);
            fail();
        } catch (DeviceRTException e) {
            assertTrue(e.getMessage().contains("E3"));
        }
        reader.loadKey(RFKeyMode.KEYA_0X60, 2, key);
        reader.selectKeyStorage(RFKeyMode.KEYA_0X60, 2);
        reader.authenticateBlock(RFKeyMode.KEYA_0X60, m1.serial, 5);
        byte[] data = ByteUtils.hexToBytes("00112233445566778899AABBCCDDEEFF");
        reader.sendBlock16Data(5, data);
        assertArrayEquals(data, reader.readBlock(5));
        assertArrayEquals(m1.serial, reader.readSerial());
        assertEquals(RFCardType.M1CARD, reader.readCardInfo().getCardType());
    }
}
