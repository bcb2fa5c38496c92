package app.nfc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pos.service.PlacedCard;
import com.pos.service.PosServices;
import com.renletro.reader.AuthClient;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jsbridge.ServiceManager2;
import app.nfc.PosCardReader;
import bluetooth.reader.ReaderServerManager;
import card.CardInfo2;
import localserver.IdReaderDevice;
import localserver.ReaderServers;
import pos.card.service.PosCardManager;

/** The NFC driver reads the ID card a terminal's contactless field finds, through the decoding server. */
@RunWith(RobolectricTestRunner.class)
public class IdCardReader2Test {
    static final String KEY = "00112233445566778899AABBCCDDEEFF";

    /** The caller's side of the driver: the account, and where the card or the error goes. */
    static class Host implements ReaderHost {
        final ManagerInfo info;
        volatile CardInfo2 card;
        volatile int state = 1;

        Host(ManagerInfo info) {
            this.info = info;
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public ManagerInfo getManagerInfo() {
            return info;
        }

        public byte[] encodeFrame(byte[] data) {
            return data;
        }

        public byte[] decodeFrame(byte[] data) {
            return data;
        }

        public int getState() {
            return state;
        }

        public byte[] getData() {
            return null;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void notifyState(int state, Object data) {
        }

        public void setCallback(CardInfo2 card) {
            this.card = card;
        }
    }

    ReaderServers servers;

    @Before
    public void setUp() throws Exception {
        ReaderServerManager.instance = null;
        servers = ReaderServers.start("acct", "secret", KEY);
        AuthClient.authHosts.clear();
        AuthClient.authHosts.put("reader-auth.invalid", servers.host());
        AuthClient.authPort = servers.authPort();
        PosServices.install();
        ServiceManager2.getInstance().init(RuntimeEnvironment.getApplication());
        byte[] photo = new byte[1024];
        photo[0] = 'W';
        IdReaderDevice.Card card = IdReaderDevice.Card.resident("张三", "1", "01", "19900101", "北京市海淀区示例路1号",
                "110101199001011234", "北京市公安局海淀分局", "20200101", "20400101", photo);
        PosServices.card.place(new PlacedCard(PosCardManager.CARD_FLAG_PICC).chip(card::transmit));
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    Host host(String password) {
        return new Host(new ManagerInfo().host(servers.host()).port(servers.managerPort())
                .accessAccount("acct").accessPassword(password).key(KEY).authorise(true));
    }

    @Test
    public void searchFindsTheCardAndTheDecodingServerReadsIt() throws Exception {
        Host host = host("secret");
        IdCardReader2 reader = new IdCardReader2(host, new PosCardReader());
        assertTrue(reader.startSearch(15000));
        for (int i = 0; i < 300 && host.card == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("张三", host.card.name);
        assertEquals("110101199001011234", host.card.cardNo);
        assertEquals(1024, host.card.photo.length);
        assertTrue(servers.log().contains("decoder 12 status 00"));
    }

    @Test
    public void anAccountTheAuthHostRefusesReadsNothingAndIsNotReported() throws Exception {
        Host host = host("wrong");
        host.info.theSetServer(List.of(new ReaderServerInfo().host(servers.host()).port(servers.decoderPort())));
        assertEquals(-11, new IdCardReader2(host, new PosCardReader()).read(15000));
        assertEquals(-11, host.state);
        assertNull(host.card);
        assertFalse(servers.log().stream().anyMatch(line -> line.startsWith("decoder") || line.startsWith("auth resultUp")));
    }
}
