package bluetooth.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import com.renletro.reader.AuthClient;
import com.renletro.reader.ManagerInfo;
import com.xiaomi.mimobile.business.ui.CardReaderActivity;
import com.xiaomi.mimobile.business.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import card.CardInfo2;
import localserver.IdReaderDevice;
import localserver.LocalServer;
import localserver.ReaderServers;
import localserver.WebHostServer;

/** The Bluetooth ID-card reader: its screen, the SDK's read, and reporting, against the reader and back-end stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardReaderScreenTest.ReaderSocketShadow.class)
public class CardReaderScreenTest {
    static final String MAC = "00:11:22:AA:BB:CC";
    public static final String KEY = "00112233445566778899AABBCCDDEEFF";
    public static final IdReaderDevice READER = new IdReaderDevice("SR-BT-01");

    /** Puts the reader stand-in behind each new RFCOMM socket the phone opens (Robolectric's keeps one socket). */
    @Implements(BluetoothDevice.class)
    public static class ReaderSocketShadow extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ShadowBluetoothSocket link = Shadow.extract(socket);
            READER.attach(link.getOutputStreamSink(), link.getInputStreamFeeder());
            return socket;
        }
    }

    ReaderServers servers;
    ActivityController<CardReaderActivity> screen;
    BluetoothDevice device;

    @Before
    public void setUp() throws Exception {
        ReaderServerManager.instance = null;
        servers = ReaderServers.start("acct", "secret", KEY);
        device = pairReader(servers);
        READER.insert(IdReaderDevice.Card.resident("张三", "1", "01", "19900101", "北京市海淀区示例路1号",
                "110101199001011234", "北京市公安局海淀分局", "20200101", "20400101", new byte[]{'B', 'M', 1, 2, 3}));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.destroy();   // closes the reader's session, so its reading thread ends
        }
        servers.stop();
    }

    /** The reader stand-in paired with the phone, and the reader settings pointing at its account servers (also the start command's -Dcard). */
    public static BluetoothDevice pairReader(ReaderServers servers) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("SR-BT-01");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        app.getSharedPreferences("card_reader_settings", Context.MODE_PRIVATE).edit()
                .putString("manager_host", servers.host()).putInt("manager_port", servers.managerPort())
                .putString("preset_host", servers.host()).putInt("preset_port", servers.decoderPort())
                .putString("auth_host", "reader-auth.invalid").putString("auth_address", servers.host())
                .putInt("auth_port", servers.authPort())
                .putString("account", "acct").putString("password", "secret").putString("key", KEY).commit();
        return device;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    CardReaderActivity openScreen(String iccid) throws Exception {
        // The web bridge starts the screen by class name with these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.xiaomi.mimobile.business.ui.CardReaderActivity"))
                .putExtra("iccid", iccid).putExtra("commodityValue", "99").putExtra("from", "web");
        screen = Robolectric.buildActivity(CardReaderActivity.class, intent).setup();
        CardReaderActivity activity = screen.get();
        // The system reports the reader found by the scan the screen started.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        await(() -> activity.binding.btnNext.isEnabled());
        return activity;
    }

    @Test
    public void screenReadsTheCardAndPostsTheConfirmRequest() throws Exception {
        LocalServer.start();
        CardReaderActivity activity = openScreen("89860000000000000001");
        activity.binding.btnNext.performClick();
        await(() -> activity.binding.btnVerify.getVisibility() == android.view.View.VISIBLE);
        assertEquals("张三", activity.binding.tvIdcardMsgTip.getText().toString());
        assertEquals("110101199001011234", activity.binding.tvIdcardNo.getText().toString());
        assertEquals("2020.01.01-2040.01.01", activity.binding.tvValidate.getText().toString());
        // the read card's texts and the button lie wholly in the window
        for (android.view.View v : new android.view.View[]{activity.binding.tvIdcardMsgTip, activity.binding.tvIdcardNo,
                activity.binding.btnVerify}) {
            Rect shown = new Rect();
            assertTrue(v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight());
        }

        activity.binding.btnVerify.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        Uri page = Uri.parse(next.getStringExtra("URL_KEY"));
        assertEquals("https://api.megvii.com/faceid/lite/do", page.buildUpon().clearQuery().toString());
        Map<String, String> kept = WebHostServer.confirms.get(page.getQueryParameter("token"));
        assertEquals("89860000000000000001", kept.get("iccid"));
        assertEquals("张三", kept.get("name"));
        assertEquals("110101199001011234", kept.get("code"));
        assertEquals("99", kept.get("commodityValue"));
    }

    @Test
    public void screenShowsTheServersMessageWhenTheConfirmHasNoIccid() throws Exception {
        LocalServer.start();
        CardReaderActivity activity = openScreen(null);
        activity.binding.btnNext.performClick();
        await(() -> activity.binding.btnVerify.getVisibility() == android.view.View.VISIBLE);
        activity.binding.btnVerify.performClick();
        await(() -> "missing iccid".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenShowsTheReadersErrorWhenNoCardIsOnIt() throws Exception {
        READER.insert(null);
        CardReaderActivity activity = openScreen("89860000000000000001");
        activity.binding.btnNext.performClick();
        await(() -> activity.binding.tvIdcardMsgTip.getText().toString().endsWith("(-8)"));
        assertEquals(android.view.View.GONE, activity.binding.btnVerify.getVisibility());
    }

    /** What a driver hands its caller. */
    static class Collector implements CardCallback {
        final List<CardInfo2> cards = new ArrayList<>();
        final List<byte[]> photos = new ArrayList<>();

        public void onRawData(byte[] baseInfo) {
        }

        public void onPhoto(byte[] photo) {
            photos.add(photo);
        }

        public void onCardInfo(CardInfo2 card) {
            cards.add(card);
        }

        public void reportDuration(long millis) {
        }
    }

    /** Drives the SDK's driver as a caller would: connect the reader, then read. */
    static int read(ManagerInfo info, Collector got) throws Exception {
        BtReaderDriver2 driver = new BtReaderDriver2("", got, state -> { }, attempt -> attempt <= 2, info);
        assertEquals(0, driver.connectSession(MAC));
        try {
            return driver.runWithTimeout(10000);
        } finally {
            driver.closeSession();
        }
    }

    ManagerInfo account(String password) {
        ManagerInfo info = new ManagerInfo().host(servers.host()).port(servers.managerPort())
                .accessAccount("acct").accessPassword(password).key(KEY).authorise(true);
        ReaderServerManager manager = ReaderServerManager.getOrCreate(RuntimeEnvironment.getApplication());
        manager.setManagerInfo(info);
        assertEquals(0, manager.fetchServers());
        info.theSetServer(new ArrayList<>(manager.getServerList()));
        AuthClient.authHosts.clear();
        AuthClient.authHosts.put("reader-auth.invalid", servers.host());
        AuthClient.authPort = servers.authPort();
        return info;
    }

    @Test
    public void driverReadsAForeignersCardThroughTheDecodingServer() throws Exception {
        READER.insert(IdReaderDevice.Card.foreigner("SMITH JOHN", "1", "USA110099001234", "USA", "约翰",
                "20200101", "20300101", "19800101", new byte[]{9, 8, 7}));
        Collector got = new Collector();
        assertEquals(0, read(account("secret"), got));
        CardInfo2 card = got.cards.get(0);
        assertEquals("I", card.cardType);
        assertEquals("约翰", card.chineseName);
        assertEquals("SMITH JOHN", card.pinyinName);
        assertEquals("USA110099001234", card.cardNo);
        assertArrayEquals(new byte[]{9, 8, 7}, got.photos.get(0));
        assertTrue(servers.log().contains("decoder A5 status 00"));
    }

    @Test
    public void firstDriverStartsAtTheServerThatLastRead() throws Exception {
        ManagerInfo info = account("secret");
        ReaderServerManager manager = ReaderServerManager.getInstance();
        manager.getServerList().add(0, new com.renletro.reader.ReaderServerInfo().host(servers.host()).port(1).mport(1));   // answers no more
        manager.saveServerIndex(1);
        Collector got = new Collector();
        CardReader states = state -> { };
        BluetoothReader link = new BluetoothReader(states);
        BtReaderDriver driver = new BtReaderDriver(got, states, attempt -> attempt <= 2, info, link);
        assertEquals(0, driver.connectTo(MAC));
        assertEquals(0, driver.runWithTimeout(10000));
        link.disconnect();
        assertEquals("110101199001011234", got.cards.get(0).cardNo);
    }

    @Test
    public void driverRefusesAnAccountTheAuthHostDoesNotKnow() throws Exception {
        ManagerInfo wrong = account("secret");
        wrong.accessPassword("wrong");
        assertEquals(-11, read(wrong, new Collector()));
    }

    @Test
    public void driverSendsNoDeviceNumberWhenTheReadersReplyIsTooShortToHoldIt() throws Exception {
        BtReaderDriver2 driver = new BtReaderDriver2("", new Collector(), state -> { }, attempt -> attempt <= 2, account("secret"));
        driver.cachedData = new byte[]{0x0B, 0x00, 0x00, 0x01, 0x00};   // the number would be bytes 4..7
        assertNull(driver.buildDeviceInfoCommand());
    }

    @Test
    public void usbReaderWithoutAConnectionGivesNoReply() {
        assertNull(new UsbCardReader(RuntimeEnvironment.getApplication()).sendAndReceive(new byte[]{}));
    }

    @Test
    public void firstDriverReadsTheResidentCardOverTheSameLink() throws Exception {
        Collector got = new Collector();
        CardReader states = state -> { };
        BluetoothReader link = new BluetoothReader(states);
        BtReaderDriver driver = new BtReaderDriver(got, states, attempt -> attempt <= 2, account("secret"), link);
        assertEquals(0, driver.connectTo(MAC));
        assertEquals(0, driver.runWithTimeout(10000));
        link.disconnect();   // its reading thread ends
        assertEquals("110101199001011234", got.cards.get(0).cardNo);
        assertEquals("男", got.cards.get(0).gender);
    }

    @Test
    public void managerListsServersOnlyForItsAccountAndTakesLogUploads() throws Exception {
        ReaderServerManager manager = ReaderServerManager.getOrCreate(RuntimeEnvironment.getApplication());
        manager.setManagerInfo(new ManagerInfo().host(servers.host()).port(servers.managerPort())
                .accessAccount("acct").accessPassword("nope"));
        assertEquals(-2, manager.fetchServers());
        manager.setAccessCredentials("acct", "secret");
        assertEquals(0, manager.fetchServers());
        assertEquals(servers.decoderPort(), ((com.renletro.reader.ReaderServerInfo) manager.getServerList().get(0)).port());
        assertTrue(manager.measureLatency((com.renletro.reader.ReaderServerInfo) manager.getServerList().get(0), 1) >= 0);
        java.io.File log = java.io.File.createTempFile("btreader_log", ".txt");
        java.nio.file.Files.write(log.toPath(), "READER_STATE:3\n".getBytes());
        assertEquals(0, manager.exportLog(log));
        assertEquals("READER_STATE:3\n", new String(servers.uploads().get(0)));
    }

    @Test
    public void resultReportAndLogUploadReachTheAuthHostEncrypted() throws Exception {
        ManagerInfo info = account("secret");
        AuthClient.INSTANCE.authByHttp(info);
        com.renletro.logupload.LogcatHelper.INSTANCSE.init(RuntimeEnvironment.getApplication(), info);
        com.renletro.logupload.LogcatHelper.INSTANCSE.uploadEnabled = true;
        com.renletro.logupload.LogcatHelper.INSTANCSE.logText = "E/BTReader: open failed";
        com.renletro.reader.DeviceUtils2.reportResult(-8, info);
        await(() -> servers.log().stream().anyMatch(line -> line.startsWith("auth resultUp") && line.contains("\"CODE\":-8")));
        await(() -> servers.log().stream().anyMatch(line -> line.startsWith("auth logup") && line.contains("open failed")));
    }
}
