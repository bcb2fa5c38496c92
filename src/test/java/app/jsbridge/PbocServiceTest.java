package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.service.PlacedCard;
import com.pos.service.PosServices;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.emv4.EmvCoreManager;
import app.listener.TransactionListener;

@RunWith(RobolectricTestRunner.class)
public class PbocServiceTest {
    /** What the listener got, by callback name; status intents also under "status <code>". */
    final Map<String, Object> got = new ConcurrentHashMap<>();
    final TransactionListener listener = new TransactionListener() {
        public void onStart() {
            got.put("start", true);
        }

        public void onPayload(Intent intent) {
            got.put("payload", intent);
        }

        public void onList(List<String> apps) {
            got.put("list", apps);
        }

        public void onStop() {
            got.put("stop", true);
        }

        public void onEvent(Intent intent) {
            got.put("event", intent);
        }

        public void onDataIntent(Intent intent) {
            got.put("data", intent);
        }

        public void onCardIntent(Intent intent) {
            got.put("card", intent);
        }

        public void onStatusIntent(int status, Intent intent) {
            got.put("status " + status, intent == null ? new Intent() : intent);
        }

        public void onNumberIntent(int number, Intent intent) {
            got.put("number " + number, intent);
        }

        public void onFlag(boolean flag, int value) {
            got.put("flag", flag);
        }

        public void onPair(String first, String second) {
            got.put("pair", first + second);
        }

        public void onComplete(Intent intent) {
            got.put("complete", intent);
        }
    };

    @Before
    public void install() {
        PosServices.install();
        ServiceManager2.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the listener got key (its callbacks come on threads of their own). */
    Object await(String key) throws InterruptedException {
        for (int i = 0; i < 300 && !got.containsKey(key); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no " + key + " in " + got.keySet(), got.containsKey(key));
        return got.get(key);
    }

    static Intent request(int devices) {
        return new Intent().putExtra("amount", 12000).putExtra("timeout", 30).putExtra("use_device", devices);
    }

    /** Runs a chip-card transaction over the floor limit through the card's confirmation to its online request. */
    PbocService goOnline() throws Exception {
        PosEmvAppList app = new PosEmvAppList();
        app.aid = PlacedCard.hex("A000000333010101");
        app.aidLen = 8;
        app.floorLimit = 5000;
        EmvCoreManager.getInstance().queryZ3(app);
        PosServices.card.place(new PlacedCard(1)
                .answer("00A4040008A00000033301010100", "6F128408A000000333010101A506500450424F439000")
                .answer("80A8000002830000", "80067C00080101009000")
                .answer("00B2010C00", "70305A0862258801234567895F24032811305F340102570E6225880123456789D281120100008E0A00000000000000001F039000")
                .answer("80AE80*", "771E9F2701809F360200019F260811223344556677889F100707010103A000009000")
                .answer("80AE40*", "771E9F2701409F360200019F2608AABBCCDDEEFF00119F100707010103A000009000")
                .answer("80AE00*", "771E9F2701009F360200019F260801020304050607089F100707010103A000009000"));

        PbocService pboc = ServiceManager2.getInstance().getPbocService();
        pboc.startTransaction(258, request(2), listener);
        assertEquals("true", SystemProperties.get("cuppos.isworking"));
        await("status 259");
        await("start");
        Intent card = (Intent) await("data");
        assertEquals("6225880123456789", card.getStringExtra("PAN"));
        assertEquals("622588******6789", card.getStringExtra("maskedPAN"));
        assertEquals("1128", card.getStringExtra("expiredDate"));
        assertEquals("02", card.getStringExtra("cardSequenceNumber"));

        pboc.confirmCardInfo();
        Intent online = (Intent) await("payload");
        assertEquals("1122334455667788", online.getStringExtra("tcData"));
        assertEquals("6225880123456789", online.getStringExtra("PAN"));
        return pboc;
    }

    @Test
    public void chipCardTransactionGoesOnlineAndEndsApproved() throws Exception {
        goOnline().setOnlineResponse(new Intent().putExtra("rspCode", "00").putExtra("arpc", "11223344556677883030"));
        Intent result = (Intent) await("number 513");
        assertEquals("AABBCCDDEEFF0011", result.getStringExtra("TC"));
        assertEquals("A000000333010101", result.getStringExtra("AID"));
        assertEquals("false", SystemProperties.get("cuppos.isworking"));
    }

    @Test
    public void chipCardTransactionDeclinedByTheHostEndsDeclined() throws Exception {
        goOnline().setOnlineResponse(new Intent().putExtra("rspCode", "05"));
        await("number 516");
        assertEquals("false", SystemProperties.get("cuppos.isworking"));
    }

    @Test
    public void magneticCardGivesTrackDataAndNoCardTimesOut() throws Exception {
        PbocService pboc = ServiceManager2.getInstance().getPbocService();
        pboc.startTransaction(258, request(1), listener);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        Intent timeout = (Intent) await("card");
        assertEquals(-8, timeout.getIntExtra("code", 0));

        PlacedCard mag = new PlacedCard(4);
        mag.tracks[1] = "6225880123456789=30121010000000000".getBytes();
        PosServices.card.place(mag);
        pboc.startTransaction(258, request(1), listener);
        Intent swipe = (Intent) await("status 258");
        assertEquals("6225880123456789", swipe.getStringExtra("pan"));
        assertEquals("3012", swipe.getStringExtra("expiredDate"));
        assertEquals("101", swipe.getStringExtra("serviceCode"));
    }

    @Test
    public void swipeWithoutTrack3KeepsTrack2() throws Exception {
        PlacedCard mag = new PlacedCard(4);
        mag.tracks[1] = "6225880123456789=30121010000000000".getBytes();
        PosServices.card.place(mag);
        ServiceManager2.getInstance().getPbocService().startTransaction(258, request(1), listener);
        Intent swipe = (Intent) await("status 258");
        assertTrue(swipe.getBooleanArrayExtra("hasTrack")[1]);
    }
}
