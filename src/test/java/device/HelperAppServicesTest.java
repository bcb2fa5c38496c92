package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dralero.deviceservice.DeviceEmvService;
import com.dralero.deviceservice.DeviceMemoryCardService;
import com.dralero.deviceservice.DevicePinpadService;
import com.dralero.deviceservice.DevicePrinterService;
import com.dralero.deviceservice.DeviceQuabeRiaPadService;
import com.dralero.deviceservice.DeviceRFCardService;
import com.dralero.deviceservice.DeviceSystemService;
import com.dralero.dev.error.DeviceArgsException;
import com.dralero.dev.error.DeviceNotFoundException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ICCardException;
import com.dralero.dev.error.Memory4442CardException;
import com.dralero.dev.error.RFCardException;
import com.dralero.dev.externalpinpad.PinInfo;
import com.dralero.dev.pinpad.PinPadEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.pinlistener.PinPadSession;
import app.pinlistener.ProduceTestListener;
import app.pinpad.InputPinCallbackStub;
import app.pinpad.QuabeRiaPadManager;
import app.printer4.PrintCallback;
import app.printer4.PrintComposer;
import app.printer4.PrintDataBuilder;
import app.printer4.PrinterService;
import crypto.DesCipher;
import device.memorycard.MemoryCard102Service;
import device.memorycard.MemoryCard4442Service;
import device.rfcard.CardStateCallback;
import device.rfcard.RFCardService;
import device.system.DeviceSystemManager;
import device.system.UpgradeListener;
import emv.device.EmvClient;
import emv.device.EmvService;
import emv.device.KeyClient;
import util.BytesCodec;

@RunWith(RobolectricTestRunner.class)
public class HelperAppServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static byte[] hex(String s) {
        return BytesCodec.hexToBytes(s.replace(" ", ""));
    }

    @Test
    public void emvServiceReadsTheInsertedCard() throws Exception {
        DeviceEmvService host = HelperHosts.serve(EmvService.class, DeviceEmvService.class);
        EmvService emv = new EmvService(context);
        HelperHosts.connect();
        EmvClient client = emv.getEmvClient();
        try {
            client.startProcess((byte) 0, (code, data) -> { });
            fail("no card");
        } catch (ICCardException expected) {
        }
        DeviceEmvService.Card card = new DeviceEmvService.Card();
        card.aids.add("A000000333010101");
        card.records.put("1/1", hex("70 0E 5A 08 6212345678901234 5F24 03 301231"));
        host.insert(card);
        assertEquals("6F0A8408A0000003330101019000", BytesCodec.bytesToHex(client.transmit(hex("00A4040008A000000333010101"))));
        assertEquals("6A82", BytesCodec.bytesToHex(client.transmit(hex("00A4040005A000000004"))));
        List<String> reported = new ArrayList<>();
        client.startProcess((byte) 0, (tag, value) -> reported.add(Integer.toHexString(tag) + "=" + BytesCodec.bytesToHex(value)));
        assertTrue(reported.contains("5a=6212345678901234"));
        assertArrayEquals(hex("6212345678901234"), emv.getCardClient().readCardData((byte) 30, (id, msg) -> { }));
        emv.getKeyClient().loadKey(hex("01 0123456789ABCDEF"));
        emv.getKeyClient().checkKey(new byte[]{1});
        try {
            emv.getKeyClient().checkKey(new byte[]{2});
            fail("key 2 was never loaded");
        } catch (DeviceNotFoundException expected) {
        }
    }

    @Test
    public void rfCardReportsTheCardAndWritesAnAuthenticatedBlock() throws Exception {
        DeviceRFCardService host = HelperHosts.serve(RFCardService.class, DeviceRFCardService.class);
        RFCardService rf = new RFCardService(context);
        HelperHosts.connect();
        List<String> events = new ArrayList<>();
        rf.startDetection(new CardStateCallback() {
            public void onCardDetected(int slot, android.nfc.Tag tag) { events.add(BytesCodec.bytesToHex(tag.getId())); }
            public void onCardRemoved() { events.add("removed"); }
        });
        host.tap(new DeviceRFCardService.Card(hex("04A1B2C3")));
        HelperHosts.connect();
        assertEquals("04A1B2C3", events.get(0));
        byte[] block = hex("05 00112233445566778899AABBCCDDEEFF");
        try {
            rf.writeData(block);
            fail("sector not authenticated");
        } catch (RFCardException expected) {
        }
        rf.verifyBlock(hex("05 60 FFFFFFFFFFFF"));
        assertTrue(rf.writeData(block));
        assertEquals("00112233445566778899AABBCCDDEEFF", BytesCodec.bytesToHex(host.reader.card.blocks[5]));
    }

    @Test
    public void memoryCard4442WritesOnlyAfterTheSecurityCode() throws Exception {
        HelperHosts.serve(MemoryCard4442Service.class, DeviceMemoryCardService.class);
        MemoryCard4442Service card = new MemoryCard4442Service(context);
        HelperHosts.connect();
        byte[] data = {1, 2, 3};
        try {
            card.writeBlock((byte) 0x40, data);
            fail("write before verification");
        } catch (Memory4442CardException e) {
            assertEquals(5, e.getErrorId());
        }
        try {
            card.verifyPassword(new byte[2]);
            fail("two-byte code");
        } catch (DeviceArgsException expected) {
        }
        card.verifyPassword(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        assertTrue(card.writeBlock((byte) 0x40, data));
        assertArrayEquals(data, card.readBlock((byte) 0x40, (byte) 3));
    }

    /** A helper-app binder whose process has died: every call fails. */
    private final Binder deadService = new Binder() {
        @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw new DeadObjectException();
        }
    };

    @Test
    public void memoryCard4442PasswordIsNotTakenAsVerifiedWhenTheServiceDies() throws Exception {
        HelperHosts.serve(MemoryCard4442Service.class, DeviceMemoryCardService.class);
        MemoryCard4442Service card = new MemoryCard4442Service(context);
        HelperHosts.connect();
        card.onBinderConnected(deadService);
        try {
            card.verifyPassword(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
            fail("verification never reached the card");
        } catch (DeviceUnkownException expected) {
        }
    }

    @Test
    public void keyLoadIsNotTakenAsDoneWhenTheServiceDies() throws Exception {
        try {
            new KeyClient(deadService).loadKey(hex("01 0123456789ABCDEF"));
            fail("the key never reached the kernel");
        } catch (DeviceUnkownException expected) {
        }
    }

    @Test
    public void printIsNotTakenAsDoneWhenTheServiceDies() throws Exception {
        HelperHosts.serve(PrinterService.class, DevicePrinterService.class);
        PrinterService printer = new PrinterService(context);
        HelperHosts.connect();
        printer.onRemoteBound(deadService);
        PrintDataBuilder builder = new PrintDataBuilder();
        builder.printLine("TOTAL 12.00");
        try {
            printer.printChunked(builder);
            fail("nothing reached the printer");
        } catch (DeviceUnkownException expected) {
        }
    }

    @Test
    public void memoryCard102SharesTheHostButNotTheCard() throws Exception {
        DeviceMemoryCardService host = HelperHosts.serve(MemoryCard102Service.class, DeviceMemoryCardService.class);
        MemoryCard102Service card = new MemoryCard102Service(context);
        HelperHosts.connect();
        card.verifyPassword(new byte[]{(byte) 0xF0, (byte) 0xF0});
        card.writeSector(1, 1, new byte[]{9, 8});
        assertArrayEquals(new byte[]{9, 8, 0, 0, 0, 0, 0, 0}, card.readSector(1, 1));
        assertEquals(9, host.card102.sectors[1][0]);
    }

    @Test
    public void systemUpgradeInstallsTheFirmwareFile() throws Exception {
        DeviceSystemService host = HelperHosts.serve(DeviceSystemManager.class, DeviceSystemService.class);
        DeviceSystemManager system = new DeviceSystemManager(context);
        HelperHosts.connect();
        File image = File.createTempFile("firmware", ".bin");
        Files.write(image.toPath(), new byte[2500]);
        List<String> progress = new ArrayList<>();
        UpgradeListener listener = new UpgradeListener() {
            public void onFailed(int err, String msg) { progress.add("failed " + err); }
            public void onProgress(int current, int total) { progress.add(current + "/" + total); }
            public void onSuccess() { progress.add("done"); }
        };
        system.startUpgrade(image.getPath(), listener);
        assertEquals(List.of("1/3", "2/3", "3/3", "done"), progress);
        assertTrue(system.verifyData(new byte[2500]));
        progress.clear();
        system.startUpgrade(new File(image.getParent(), "missing.bin").getPath(), listener);
        assertEquals(List.of("failed -1536"), progress);
        assertEquals("SN00000001;MODEL-T1", new String(system.readInfo()));
        assertEquals(2500, host.dev.firmware.length);
    }

    @Test
    public void printerPrintsBuiltTextAndAComposedBitmap() throws Exception {
        DevicePrinterService host = HelperHosts.serve(PrinterService.class, DevicePrinterService.class);
        PrinterService printer = new PrinterService(context);
        HelperHosts.connect();
        PrintDataBuilder builder = new PrintDataBuilder();
        builder.printLine("TOTAL 12.00");
        CountDownLatch done = new CountDownLatch(1);
        List<String> results = new ArrayList<>();
        PrintCallback callback = new PrintCallback() {
            public void onSuccess() { results.add("ok"); done.countDown(); }
            public void onError(int id, String text) { results.add("error " + id); done.countDown(); }
        };
        printer.printInBackground(builder, callback);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(host.printer.paper.toString("GBK").contains("TOTAL 12.00"));
        PrintComposer composer = new PrintComposer();
        composer.addText("TOTAL 12.00");
        Bitmap page = composer.render();
        assertEquals(384, page.getWidth());
        printer.printBitmap(page);
        assertEquals(1, host.printer.bitmaps.size());
        host.printer.hasPaper = false;
        printer.printBitmapAsync(page, callback);
        long until = SystemClock.uptimeMillis() + 5000;
        while (results.size() < 2 && SystemClock.uptimeMillis() < until) {
            Thread.sleep(10);
            HelperHosts.connect();
        }
        assertEquals("error " + DevicePrinterService.OUT_OF_PAPER, results.get(1));
    }

    @Test
    public void externalPinPadGivesAPinBlockUnderTheLoadedWorkingKey() throws Exception {
        DeviceQuabeRiaPadService host = HelperHosts.serve(QuabeRiaPadManager.class, DeviceQuabeRiaPadService.class);
        QuabeRiaPadManager pad = new QuabeRiaPadManager(context);
        HelperHosts.connect();
        byte[] master = hex("0123456789ABCDEFFEDCBA9876543210");
        byte[] work = hex("1111111111111111 2222222222222222");
        byte[] encrypted = new byte[16];
        System.arraycopy(DesCipher.encrypt(master, hex("1111111111111111")), 0, encrypted, 0, 8);
        System.arraycopy(DesCipher.encrypt(master, hex("2222222222222222")), 0, encrypted, 8, 8);
        pad.setKeyData((byte) 1, (byte) 16, (byte) 0, master, null, null);
        pad.writeKey((byte) 2, (byte) 0, (byte) 1, encrypted, DesCipher.encrypt(work, new byte[8]), null);
        pad.writeKey((byte) 3, (byte) 0, (byte) 1, encrypted, new byte[4], null);
        assertArrayEquals(new byte[]{2}, pad.service.getPinKeyInfo());
        assertNull(pad.calcPin((byte) 3, (byte) 0, null, null));
        PinInfo info = new PinInfo();
        info.setKeyIndex((byte) 2);
        List<byte[]> blocks = new ArrayList<>();
        pad.requestPinOnline(info, new InputPinCallbackStub() {
            public void onInput(byte count, String mask) { }
            public void onCancel() { }
            public void onPinBlock(byte[] block) { blocks.add(block); }
            public void onTimeout() { }
        });
        host.press("1234");
        host.confirm();
        assertTrue(blocks.isEmpty());
        host.press("56");
        host.confirm();
        assertEquals("06123456FFFFFFFF", BytesCodec.bytesToHex(DesCipher.decrypt(work, blocks.get(0))));
    }

    @Test
    public void pinPadEditTextCollectsThePinBlockFromTheBuiltInPad() throws Exception {
        DevicePinpadService host = HelperHosts.serve(PinPadSession.class, DevicePinpadService.class);
        PinPadSession session = PinPadSession.getInstance(context);
        HelperHosts.connect();
        byte[] key = hex("00112233445566778899AABBCCDDEEFF");
        session.getPinPad().loadKey(0, key, null);
        PinPadEditText field = new PinPadEditText(context);
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        host.press("654321");
        HelperHosts.connect();
        assertEquals("******", field.getText().toString());
        host.confirm();
        HelperHosts.connect();
        assertEquals("06654321FFFFFFFF", BytesCodec.bytesToHex(DesCipher.decrypt(key, field.getPinBlock())));
    }

    @Test
    public void pinPadProductionTestFailsThroughTheListenerBeforeTheServiceConnects() throws Exception {
        HelperHosts.serve(PinPadSession.class, DevicePinpadService.class);
        PinPadSession session = new PinPadSession(context);
        List<String> results = new ArrayList<>();
        session.produceTest((byte) 0, new ProduceTestListener() {
            public void onFailed(int code, String msg) { results.add("failed " + code); }
            public void onSuccess() { results.add("ok"); }
            public void onMessage(String msg) { }
        });
        assertEquals(List.of("failed -4"), results);
    }
}
