package ipc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.obtatro.yfpos.YfposHostService;
import com.obtatro.yfpos.service.CardModel;
import com.obtatro.yfpos.service.DeviceModel;
import com.obtatro.yfpos.service.WorkKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import crypto.DesCipher;
import util.BytesCodec;

@RunWith(RobolectricTestRunner.class)
public class IServiceTest {
    private YfposHostService host;
    private RemoteService service;
    private final List<String> results = new ArrayList<>();
    private final CallBack callBack = new CallBackStub() {
        public void onResult(byte[] data) { results.add(BytesCodec.bytesToHex(data)); }
        public void onCard(CardModel card) { results.add("card " + card.cardNumber); }
        public void onDevice(DeviceModel device) { results.add("device " + device.serialNumber); }
        public void onError(int code, String message) { results.add("error " + code); }
    };
    private final byte[] pinKey = BytesCodec.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
    private final byte[] macKey = BytesCodec.hexToBytes("1111111111111111");

    @Before
    public void bind() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(YfposHostService.ACTION).setPackage("com.obtatro.yfpos");
        host = Robolectric.buildService(YfposHostService.class, intent).create().get();
        ComponentName name = new ComponentName("com.obtatro.yfpos", YfposHostService.class.getName());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name, host.onBind(intent));
        context.bindService(intent, new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder binder) { service = ServiceStub.asInterface(binder); }
            public void onServiceDisconnected(ComponentName n) { }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkKey workKey(byte[] macCheck) throws Exception {
        WorkKey key = new WorkKey();
        key.setPinKey(pinKey);
        key.setPinKeyCheck(java.util.Arrays.copyOf(DesCipher.encrypt(pinKey, new byte[8]), 4));
        key.setMacKey(macKey);
        key.setMacKeyCheck(macCheck);
        return key;
    }

    @Test
    public void transactionReadsTheCardAndTheKeypadGivesAPinBlock() throws Exception {
        service.initSession("tx-1", "pos-1", "order-1", null, callBack);
        service.startPinEntry(0, callBack);
        service.loadWorkKey(workKey(java.util.Arrays.copyOf(DesCipher.encrypt(macKey, new byte[8]), 4)), callBack);
        service.startTransaction(7, 1200, 0, (byte) 0, callBack);
        CardModel card = new CardModel();
        card.setCardNumber("6212345678901234");
        host.present(card);
        service.startPinEntry(1200, callBack);
        host.enterPin("1234");
        assertEquals(List.of(BytesCodec.bytesToHex("tx-1".getBytes()), "error -2", "00", "card 6212345678901234"), results.subList(0, 4));
        assertEquals("041217BA9876FEDC", BytesCodec.bytesToHex(DesCipher.decrypt(pinKey, BytesCodec.hexToBytes(results.get(4)))));
    }

    @Test
    public void macIsRefusedWithoutKeysAndVerifiedThroughTheParcelledProxy() throws Exception {
        service.calculateMac(new byte[]{1, 2, 3}, callBack);
        service.loadWorkKey(workKey(new byte[4]), callBack);
        assertEquals(List.of("error -2", "error -3"), results);
        results.clear();
        RemoteService remote = new ServiceProxy(host.onBind(null));
        remote.loadWorkKey(workKey(null), callBack);
        byte[] message = "amount=12.00".getBytes();
        remote.calculateMac(message, callBack);
        byte[] signed = BytesCodec.hexToBytes(BytesCodec.bytesToHex(message) + results.get(1));
        remote.verifyMac(signed, callBack);
        signed[0] ^= 1;
        remote.verifyMac(signed, callBack);
        assertEquals(results.get(1), results.get(2));
        assertEquals("error -3", results.get(3));
        assertEquals(2 + 16, remote.computeCheckValue(message, 2).length);
        assertTrue(remote.getDeviceStatus() == 0);
    }
}
