package usercard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.card2.CardSessionWrapper;
import app.observer.ControllerClient;

import cardreader2.ReaderRegistry;

import controller.MasterControlService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardSessionTest {
    @Test
    public void listensForTheCardThenWritesAndReadsItThroughTheController() throws Exception {
        MasterControlService controller = MasterControlService.install();
        ControllerClient.getInstance().connect(RuntimeEnvironment.getApplication());
        CountDownLatch inserted = new CountDownLatch(1);
        List<Integer> errors = new ArrayList<>();
        CardSession.getInstance().registerListener(new CardCallback() {
            public void onSuccess() { inserted.countDown(); }
            public void onError(int code) { errors.add(code); }
        });
        CardSessionWrapper card = (CardSessionWrapper) ReaderRegistry.getInstance().getReader("USERCARD", "CPU");
        assertEquals(false, card.isSuccess());

        controller.insert("USERCARD", new byte[256]);
        assertTrue(inserted.await(5, TimeUnit.SECONDS));
        assertTrue(card.isSuccess());
        List<byte[]> replies = new ArrayList<>();
        assertEquals(0, card.transceive(new byte[]{0, (byte) 0xD6, 0, 0x10, 2, 0x12, 0x34}, replies::add));
        card.transceive(new byte[]{0, (byte) 0xB0, 0, 0x10, 2}, replies::add);
        card.transceive(new byte[]{0, (byte) 0xB0, 0x01, 0x00, 2}, replies::add);
        assertArrayEquals(new byte[]{(byte) 0x90, 0}, replies.get(0));
        assertArrayEquals(new byte[]{0x12, 0x34, (byte) 0x90, 0}, replies.get(1));
        assertArrayEquals(new byte[]{0x6B, 0}, replies.get(2));
        assertEquals(List.of(), errors);
    }

    @Test
    public void theFirstCallAfterTheControllerRestartsReachesTheNewController() throws Exception {
        ControllerClient client = ControllerClient.getInstance();
        MasterControlService.install();
        client.connect(RuntimeEnvironment.getApplication());
        client.sendCode(1);
        // The controller's process dies and a new one starts with a card in its slot.
        client.deathRecipient.binderDied();
        MasterControlService restarted = MasterControlService.install();
        restarted.insert("PSAM1", new byte[16]);
        client.connect(RuntimeEnvironment.getApplication());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeByteArray("PSAM1".getBytes());
        client.sendForReply(0x306, data, reply);
        assertEquals(0, reply.readInt());
        data.recycle();
        reply.recycle();
        // Leave the process-wide client as a new process finds it, for the other case.
        client.disconnect();
        client.clearBinder();
    }
}
