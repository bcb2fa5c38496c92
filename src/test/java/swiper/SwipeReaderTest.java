package swiper;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import keydata.KeyDataSource;
import org.junit.Test;
import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;
import swiper.config.SwiperReadConfig;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import static org.junit.Assert.*;

public class SwipeReaderTest extends TerminalSets {
    static final byte[] TRACK_KEY = ByteUtils.hexToBytes("0123456789ABCDEFFEDCBA9876543210");

    @Test
    public void swipeGivesEncryptedTracksThenPinBlockUnderTheSameKey() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        terminal.keys.put(3, TRACK_KEY);
        SwipeReader swiper = (SwipeReader) newland(terminal).getModuleByType(ModuleType.COMMON_SWIPER);
        String track2 = "6225880112345678=25121010000012345678";
        terminal.swipe = new String[]{"B6225880112345678^ZHANG/SAN^2512101", track2, null};

        KeyRequestParams params = new KeyRequestParams(KeyManageType.MKSK, 1, 8);
        SwipeResult swiped = swiper.readSwiper(new SwiperReadModel[]{SwiperReadModel.READ_SECOND_TRACK}, new KeyDataSource(3), params);
        assertEquals(SwipResultType.SUCCESS, swiped.getRsltType());
        assertEquals("622588******5678", swiped.account.getAcctNo());
        assertEquals(track2, new String(TerminalStandIn.des(TRACK_KEY, swiped.secondTrackData, false)).trim());
        assertEquals(0, swiped.firstTrackData.length);
        assertEquals("2512", swiped.validDate);
        assertEquals("101", swiped.serviceCode);

        for (char c : "4321\r".toCharArray()) {
            terminal.keyPresses.add((int) c);
        }
        SwipeResult pin = swiper.startPinEntry("6225880112345678", null, new KeyDataSource(3), params);
        assertEquals(SwipResultType.SUCCESS, pin.getRsltType());
        assertArrayEquals(TerminalStandIn.pinBlock("4321", "6225880112345678"), TerminalStandIn.des(TRACK_KEY, pin.extInfo, false));
        assertEquals("FFFF9876543210E00002", ByteUtils.bytesToHex(pin.ksn));

        terminal.swipe = new String[]{"B123^X^1", null, null};
        assertEquals(SwipResultType.SWIP_FAILED, swiper.prepareSwiper(new SwiperReadModel[]{SwiperReadModel.READ_FIRST_TRACK}).getRsltType());
    }

    @Test
    public void checkedSearchOnTheChipReaderAloneLeavesTheSwiperOff() {
        SwiperReadConfig search = new SwiperReadConfig("请插卡", new ModuleType[]{ModuleType.COMMON_ICCARDREADER}, true, true, 30);
        assertEquals((byte) 0x82, search.modeFlags);
    }
}
