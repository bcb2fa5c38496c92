package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dralero.deviceservice.DeviceEmvService;
import com.dralero.deviceservice.DeviceMemoryCardService;
import com.dralero.deviceservice.DeviceQuabeRiaPadService;
import com.dralero.deviceservice.DeviceRFCardService;
import com.dralero.deviceservice.DeviceSystemService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pinpad.QuabeRiaPadProxy;
import device.memorycard.MemoryCard102Proxy;
import device.memorycard.MemoryCard4442Proxy;
import device.rfcard.RFCardProxy;
import device.system.SystemDevProxy;
import emv.device.CardFinancialAppCmdProxy;
import emv.device.EmvServerProxy;
import emv.device.KernelCmdProxy;
import emv.device.LoadToKernelRequestProxy;
import util.BytesCodec;

/** The helper-app binders reached from another process: through the SDK's own proxies. */
@RunWith(RobolectricTestRunner.class)
public class RemoteProxiesTest {
    @Test
    public void memoryCardAndSystemCallsKeepTheirArgumentsOverTheWire() throws Exception {
        DeviceMemoryCardService cards = Robolectric.setupService(DeviceMemoryCardService.class);
        MemoryCard4442Proxy card = new MemoryCard4442Proxy(cards.card4442);
        assertEquals(0, card.verifyPassword(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF}));
        assertEquals(0, card.writeBlock((byte) 0x40, new byte[]{7, 8}));
        assertArrayEquals(new byte[]{7, 8}, card.readBlock((byte) 0x40, (byte) 2).getData());
        MemoryCard102Proxy card102 = new MemoryCard102Proxy(cards.card102);
        assertEquals(0, card102.verifyPassword(new byte[]{(byte) 0xF0, (byte) 0xF0}));
        assertEquals(0, card102.writeSector(1, 1, new byte[]{5}));
        assertEquals(5, card102.readSector(1, 1).getData()[0]);
        DeviceSystemService system = Robolectric.setupService(DeviceSystemService.class);
        SystemDevProxy dev = new SystemDevProxy(system.dev);
        assertEquals(0, dev.writeBlock((byte) 1, new byte[]{3}));
        assertArrayEquals(new byte[]{3, 0}, dev.readBlock(256, 2).getData());
    }

    @Test
    public void cardReadersAndPinPadAnswerThroughTheirProxies() throws Exception {
        DeviceRFCardService rf = Robolectric.setupService(DeviceRFCardService.class);
        rf.tap(new DeviceRFCardService.Card(BytesCodec.hexToBytes("04A1B2C3")));
        RFCardProxy reader = new RFCardProxy(rf.reader);
        assertEquals(0, reader.verifyBlock(BytesCodec.hexToBytes("0560FFFFFFFFFFFF")));
        assertEquals("04A1B2C3", BytesCodec.bytesToHex(reader.readSerialNumber().getData()));
        DeviceEmvService emv = Robolectric.setupService(DeviceEmvService.class);
        DeviceEmvService.Card card = new DeviceEmvService.Card();
        card.aids.add("A000000333010101");
        emv.insert(card);
        EmvServerProxy server = new EmvServerProxy(emv.server);
        CardFinancialAppCmdProxy app = new CardFinancialAppCmdProxy(server.getCardBinder());
        assertEquals("6A82", BytesCodec.bytesToHex(app.getAid(BytesCodec.hexToBytes("00A4040002A000")).getData()));
        assertEquals("6F0A8408A0000003330101019000", BytesCodec.bytesToHex(app.readFile(BytesCodec.hexToBytes("00A4040008A000000333010101")).getData()));
        KernelCmdProxy kernel = new KernelCmdProxy(server.getPinBinder());
        assertEquals(1, kernel.getKernelStatus((byte) 0));
        assertArrayEquals(card.atr, kernel.readKernelValueC((byte) 30, null).getData());
        assertEquals(0, new LoadToKernelRequestProxy(server.getKeyBinder()).sendLoadDataH(BytesCodec.hexToBytes("010123456789ABCDEF")));
        DeviceQuabeRiaPadService pad = Robolectric.setupService(DeviceQuabeRiaPadService.class);
        QuabeRiaPadProxy proxy = new QuabeRiaPadProxy(pad.pad);
        proxy.injectKey((byte) 0, (byte) 2, BytesCodec.hexToBytes("11111111111111112222222222222222"));
        assertArrayEquals(pad.pad.calcKeyCheckValue((byte) 2, (byte) 0, null, null), proxy.calcKeyCheckValue((byte) 2, (byte) 0, null, null));
    }
}
