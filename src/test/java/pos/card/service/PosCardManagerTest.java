package pos.card.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.pos.sdk.card.PosCardInfo;
import com.pos.sdk.utils.PosByteArray;
import com.pos.service.PlacedCard;
import com.pos.service.PosServices;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class PosCardManagerTest {
    final List<String> events = new ArrayList<>();
    final PosCardListener2 listener = new PosCardListener2() {
        public void onError(PosCardManager reader, int i, int j) {
            events.add("error " + i);
        }

        public void onCardDetected(PosCardManager reader, int i) {
            events.add("detected " + i);
        }

        public void onInfo(PosCardManager reader, int i, int j) {
            events.add("info " + i);
        }
    };

    @Before
    public void install() {
        PosServices.install();
    }

    @Test
    public void detectsPlacedCardExchangesApduAndM1Blocks() {
        PosServices.card.place(new PlacedCard(PosCardManager.CARD_FLAG_PICC).answer("00A404000E325041592E5359532E444446303100", "6F0A840E9000"));
        PosCardManager reader = PosCardManager.getInstance();
        reader.registerListener(listener);
        assertEquals(0, reader.startWithBundle(PosCardManager.CARD_FLAG_ICC | PosCardManager.CARD_FLAG_PICC, new Bundle()));
        assertEquals(0, reader.sendBundleWithType(new Bundle(), 5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("detected 2"), events);

        byte[] select = PlacedCard.hex("00A404000E325041592E5359532E444446303100");
        PosByteArray data = new PosByteArray();
        PosByteArray sw = new PosByteArray();
        assertEquals(0, reader.transformData(select, select.length, data, sw));
        assertEquals("6F0A840E", PlacedCard.toHex(data.c));
        assertEquals("9000", PlacedCard.toHex(sw.c));
        PosByteArray unknown = new PosByteArray();
        assertEquals(0, reader.verifyData(PlacedCard.hex("0084000008"), unknown));
        assertEquals("6D00", PlacedCard.toHex(unknown.c));

        PosCardInfo info = new PosCardInfo();
        assertEquals(0, reader.readCardInfo(PosCardManager.CARD_FLAG_PICC, info));
        assertEquals("11223344", PlacedCard.toHex(info.serialNum));
        byte[] block = PlacedCard.hex("00112233445566778899AABBCCDDEEFF");
        assertEquals(0, reader.writeBlock(4, block));
        PosByteArray read = new PosByteArray();
        assertEquals(0, reader.readBlock(4, read));
        assertArrayEquals(block, read.c);
        assertEquals(0, reader.detectCard());
    }

    @Test
    public void searchWithoutCardTimesOutAndMagneticCardGivesTracks() {
        PosCardManager reader = PosCardManager.getInstance();
        reader.registerListener(listener);
        reader.startWithBundle(PosCardManager.CARD_FLAG_ICC_PICC_MAG, new Bundle());
        reader.sendBundleWithType(new Bundle(), 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("error 1"), events);
        assertEquals(-1, reader.readCardInfo(PosCardManager.CARD_FLAG_MAG, new PosCardInfo()));

        PlacedCard mag = new PlacedCard(PosCardManager.CARD_FLAG_MAG);
        mag.tracks[1] = "6225880123456789=30121010000000000".getBytes();
        PosServices.card.place(mag);
        PosCardInfo info = new PosCardInfo();
        assertEquals(0, reader.readCardInfo(PosCardManager.CARD_FLAG_MAG, info));
        assertEquals("6225880123456789=30121010000000000", new String(info.attribute));
    }

    @Test
    public void managerMadeBeforeTheServiceIsUpGetsEventsOnceItIs() {
        ShadowServiceManager.setServiceAvailability("com.pos.service.card", false);
        PosCardManager reader = new PosCardManager();
        ShadowServiceManager.setServiceAvailability("com.pos.service.card", true);
        PosServices.card.place(new PlacedCard(PosCardManager.CARD_FLAG_PICC));
        reader.registerListener(listener);
        assertEquals(0, reader.startWithBundle(PosCardManager.CARD_FLAG_PICC, new Bundle()));
        assertEquals(0, reader.sendBundleWithType(new Bundle(), 5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("detected 2"), events);
    }
}
