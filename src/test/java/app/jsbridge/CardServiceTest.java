package app.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.service.PlacedCard;
import com.pos.service.PosServices;
import com.renletro.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callback.CardCallback;
import app.pboc.intent.ByteArrayPair;

@RunWith(RobolectricTestRunner.class)
public class CardServiceTest {
    @Test
    public void servicesComeOnlyAfterInitThenDetectExchangeAndBeep() throws Exception {
        PosServices.install();
        ServiceManager2.instance = null;
        assertThrows(ServiceException.class, () -> ServiceManager2.getInstance().getCardService());
        ServiceManager2.getInstance().init(RuntimeEnvironment.getApplication());

        PosServices.card.place(new PlacedCard(2).answer("80CA9F36", "9F360200129000"));
        CardService cards = ServiceManager2.getInstance().getCardService();
        List<String> results = new ArrayList<>();
        cards.openCardAndDetect(5000, new CardCallback() {
            public void onSuccess(int cardType) {
                results.add("card " + cardType);
            }

            public void onError(int code, String message) {
                results.add(code + " " + message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("card 2"), results);
        ByteArrayPair answer = cards.transceiveApdu(PlacedCard.hex("80CA9F36"));
        assertEquals("9000", PlacedCard.toHex(answer.second.c));
        assertArrayEquals(new byte[] {0x00, 0x12}, cards.getEmvData(0x9F36));

        ServiceManager2.getInstance().getBeeper().beep(200, 2000, 1);
        assertArrayEquals(new int[] {2000, 200}, PosServices.accessory.beeps.get(0));
        assertThrows(Exception.class, () -> ServiceManager2.getInstance().getBeeper().beep(-1, 2000, 1));
    }
}
