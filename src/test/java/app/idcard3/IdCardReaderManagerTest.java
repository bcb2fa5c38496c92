package app.idcard3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pos.device.picc.IdentityCard;
import com.pos.device.picc.PiccReader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdCardReaderManagerTest {
    static final byte[] SERIAL_CMD = {0x00, 0x36, 0x00, 0x00, 0x08};

    @After
    public void takeCardAway() {
        IdCardReaderManager.getInstance().stop();
        PiccReader.place(-1, null);
    }

    private IdCard2 search() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<IdCard2> found = new AtomicReference<>();
        IdCardReaderManager.getInstance().start(RuntimeEnvironment.getApplication(), 1000, card -> {
            found.set(card);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return found.get();
    }

    @Test
    public void findsPlacedIdCardAndTransmitsUntilItIsRemoved() throws Exception {
        byte[] serial = {1, 2, 3, 4, 5, 6, 7, 8};
        PiccReader.place(PiccReader.TYPE_IDENTITY_CARD, new IdentityCard(serial));
        IdCard2 card = search();
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, (byte) 0x90, 0x00}, card.transmit(SERIAL_CMD));
        PiccReader.place(-1, null);
        assertNull(card.transmit(SERIAL_CMD));
    }

    @Test
    public void otherCardTypeGivesNoIdCard() throws Exception {
        PiccReader.place(1, null);
        assertNull(search());
    }
}
