package app.nfc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;

import com.pos.service.PlacedCard;
import com.pos.service.PosServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.jsbridge.ServiceManager2;
import app.nfc3.CardCommand;
import pos.card.service.PosCardManager;

@RunWith(RobolectricTestRunner.class)
public class CardReaderManagerTest {
    final List<String> results = new ArrayList<>();
    CardReaderManager manager;

    @Before
    public void install() {
        PosServices.install();
        ServiceManager2.getInstance().init(RuntimeEnvironment.getApplication());
        manager = new CardReaderManager();
    }

    /** Starts a search for request; the card placed answers it. */
    String search(NfcAdapter.ReaderCallback request) {
        assertTrue(manager.startSearch(request, results::add, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(results.size() - 1);
    }

    @Test
    public void detectedSimAnswersEachTagRequest() {
        String smsp = "FF".repeat(28);
        PosServices.card.place(new PlacedCard(PosCardManager.CARD_FLAG_ICC)
                .answer("A0A40000023F00", "9F17").answer("A0A40000027F20", "9F17").answer("A0A40000027F10", "9F17")
                .answer("A0A40000026F07", "9F0F").answer("A0A40000026F42", "9F0F").answer("A0A40000022FE2", "9F0F")
                .answer("A0C000000F", "00".repeat(14) + "1C9000")
                .answer("A0B201041C", smsp + "9000")
                .answer("A0B000000A", "986800214365870921439000")
                .answer("A0D6000009*", "9000").answer("A0DC01041C*", "9000")
                .answer("00A4040008A00000033301010100", "6F0A8408A0000003330101019000")
                .answer("80CA9F7900", "9F79060000000012349000")
                .answer("00B0000004", "010203049000"));
        assertEquals("0", search(new CheckValueTagCallback(manager, "460001234567890", "+8613800100500")));
        assertEquals("1", search(new ReadValueTagCallback(manager, "+8613800100500")));
        assertEquals("9F7906000000001234", search(new ParamsTagCallback(manager, "A000000333010101", "80CA9F79", "", "00")));
        assertEquals("01020304", search(new ValidatedTagCallback(manager, new CardCommand(manager, "00B0000004"))));
        assertEquals("0", search(new ReadInfoTagCallback(manager)));
        assertEquals("0:89860012345678901234", search(new ReadPairTagCallback(manager)));
        assertEquals(6, results.size());
    }

    @Test
    public void refusedWriteGivesMinusOneAndStoppedSearchMinusTwo() {
        PosServices.card.place(new PlacedCard(PosCardManager.CARD_FLAG_ICC));
        assertEquals("-1", search(new CheckValueTagCallback(manager, "460001234567890", "+8613800100500")));

        PosServices.card.remove();
        assertTrue(manager.startSearch(new ReadInfoTagCallback(manager), results::add, 5000));
        manager.stopSearch();
        assertEquals(List.of("-1", "-2"), results);
    }

    @Test
    public void swipedBankCardDataReachesTheCallback() throws Exception {
        PlacedCard mag = new PlacedCard(PosCardManager.CARD_FLAG_MAG);
        mag.tracks[1] = "6225880123456789=30121010000000000".getBytes();
        PosServices.card.place(mag);
        List<String> data = new ArrayList<>();
        manager.readBankCard(new Intent().putExtra("amount", 100).putExtra("use_device", 1), data::add);
        for (int i = 0; i < 300 && data.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of("PAN:6225880123456789,TRACK:6225880123456789=30121010000000000"), data);
    }

    @Test
    public void printerListenerReportsPrintingProgress() throws Exception {
        assertEquals(0, manager.getPrinter().client.printText("TOTAL 12.00", 0, 24));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onCursorChanged: x= 1, y= 1, lastX= 0, lastY=0", ShadowLog.getLogsForTag("CardReaderManager").get(0).msg);
    }
}
