package app.cardreader;

import cardreader.CardSearchResult;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class CardReaderSearchTest extends TerminalSets {

    @Test
    public void searchFindsTheCardInAnOpenReaderOnly() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        terminal.rfCard = new TerminalStandIn.RfCard(0x0A, ByteUtils.hexToBytes("04A1B2C3"), new byte[]{0x00, 0x44});
        terminal.swipe = new String[]{null, "6222020200112233445=2512101", null};

        ModuleType[] all = {ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARDREADER, ModuleType.COMMON_RFCARDREADER};
        MultiCardReader multi = (MultiCardReader) newland(terminal).getModuleByType(ModuleType.COMMON_CARDREADER);
        CardSearchResult swiped = multi.searchCardSync("请刷卡", all, null, false, true, 2, TimeUnit.SECONDS);
        assertArrayEquals(new CommonCardType[]{CommonCardType.MSCARD}, swiped.getCardTypes());
        assertArrayEquals(new ModuleType[]{ModuleType.COMMON_SWIPER}, multi.getAvailableModuleTypes());

        BasicCardReader basic = (BasicCardReader) printer(terminal).getModuleByType(ModuleType.COMMON_CARDREADER);
        CardSearchResult tapped = basic.searchCardSync("请挥卡", new ModuleType[]{ModuleType.COMMON_RFCARDREADER}, new RFCardType[]{RFCardType.ACARD}, false, true, 2, TimeUnit.SECONDS);
        assertArrayEquals(new CommonCardType[]{CommonCardType.RFCARD}, tapped.getCardTypes());
        assertEquals(RFCardType.ACARD, tapped.getRfCardType());
        assertArrayEquals(new ModuleType[]{ModuleType.COMMON_RFCARDREADER}, basic.getAvailableModuleTypes());
        basic.cancelSearch();
    }
}
