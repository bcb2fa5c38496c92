package app.emv4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.emvcore.PosEmvQPbocParam;
import com.pos.sdk.emvcore.PosEmvTmecParam;
import com.pos.sdk.emvcore.PosTermInfo;
import com.pos.service.PlacedCard;
import com.pos.service.PosServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmvCoreManagerTest {
    @Test
    public void loadsParametersAndRunsTransactionToItsOutcome() {
        PosServices.install();
        EmvCoreManager emv = EmvCoreManager.getInstance();
        List<String> events = new ArrayList<>();
        emv.registerListener(new ReaderListener() {
            public void onError(EmvCoreManager reader, int requestId, int errorCode) {
                events.add("error " + requestId);
            }

            public void onInfo(EmvCoreManager reader, int requestId, int infoCode) {
                events.add("info " + requestId + " " + infoCode);
            }

            public void onCardDetected(EmvCoreManager reader, int requestId) {
                events.add("card " + requestId);
            }
        });
        PosTermInfo term = new PosTermInfo();
        term.posEntryMode = 5;
        emv.invokeW5(term);
        assertEquals(5, emv.fetchTermInfoQ8().posEntryMode);
        PosEmvAppList app = new PosEmvAppList();
        app.aid = PlacedCard.hex("A000000333010101");
        app.aidLen = 8;
        app.floorLimit = 5000;
        assertEquals(0, emv.queryZ3(app));
        PosEmvCapk capk = new PosEmvCapk();
        capk.RID = PlacedCard.hex("A000000333");
        capk.KeyID = 0x08;
        assertEquals(0, emv.queryC4(capk));
        assertEquals(1, emv.queryI1());
        assertEquals(0, emv.queryZ8(new PosEmvQPbocParam()));
        emv.invokeP8(new PosEmvTmecParam(1, 2, 3, 40000L));
        assertEquals(40000L, emv.fetchTmecParamQ4().ecTtlVal);
        assertEquals(1, emv.fetchAppListsM4().length);

        emv.invokeV4();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error 1"), events);

        PosServices.card.place(new PlacedCard(2).answer("00A4040008A00000033301010100", "6F0A9000")
                .answer("00B2010C00", "70125A0862258801234567895F24033012319000"));
        assertEquals(0, emv.queryK1(12000, 0, 0));
        emv.invokeV4();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("info 2 0", events.get(1));
        assertEquals("6225880123456789", PlacedCard.toHex(emv.fetchBytesL2(0x5A)));
    }
}
