package device.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.sdk.utils.PosByteArray;
import com.pos.service.PlacedCard;
import com.pos.service.PosServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessoryManagerTest {
    @Before
    public void install() {
        PosServices.install();
    }

    @Test
    public void beepsLightsConfiguresAndExchangesRawCommands() {
        AccessoryManager device = AccessoryManager.getInstance();
        device.setMode(true, 2700, 150);
        assertArrayEquals(new int[] {2700, 150}, PosServices.accessory.beeps.get(0));
        device.setOption(2, true);
        assertEquals(1, device.getStatus(2, 0));

        device.configure(0x3D, 0x27, 0x10);
        PosByteArray config = new PosByteArray();
        assertEquals(0, device.execCmd(null, config));
        assertEquals("70083D0227103E0227F8", PlacedCard.toHex(config.c));

        PosServices.accessory.answer("A001", "5A5A9000");
        PosByteArray answer = new PosByteArray();
        assertEquals(0, device.transmitCmd(PlacedCard.hex("A001"), answer));
        assertEquals("5A5A9000", PlacedCard.toHex(answer.c));
        assertEquals(-1, device.transmitCmd(PlacedCard.hex("A002"), new PosByteArray()));
        assertEquals("SN0000000001", device.getSerialNumber());
        assertEquals("POS-T1;SP 1.0.0", device.getDeviceInfo());
    }

    @Test
    public void listenerMayUnregisterItselfWhenTheEventArrives() throws Exception {
        AccessoryManager device = AccessoryManager.getInstance();
        List<Integer> keys = new ArrayList<>();
        device.registerListener(new AccessoryListener() {
            public void onInfo(AccessoryManager manager, int key, int arg2) {
                keys.add(key);
                manager.unregisterListener(this);
            }
            public void onError(AccessoryManager manager, int arg1, int arg2) {
            }
            public void onRawCmdRet(AccessoryManager manager, byte[] data) {
            }
        });
        PosServices.accessory.listeners.get(0).onKeyEvent(5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5), keys);
        assertEquals(0, PosServices.accessory.listeners.size());
    }
}
