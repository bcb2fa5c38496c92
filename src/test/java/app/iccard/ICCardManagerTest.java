package app.iccard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dralero.deviceservice.DeviceICCardService;
import com.dralero.dev.error.ICCardException;

import device.HelperHosts;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICCardManagerTest {
    @Test
    public void findsTheInsertedCardAndExchangesAnApdu() throws Exception {
        DeviceICCardService host = HelperHosts.serve(ICCardManager.class, DeviceICCardService.class);
        ICCardManager.instance = null;
        ICCardManager manager = ICCardManager.getInstance(RuntimeEnvironment.getApplication());
        HelperHosts.connect();

        try {
            manager.isReady();
            throw new AssertionError("no card reported ready");
        } catch (ICCardException expected) {
        }
        byte[] atr = {0x3B, 0x02, 0x14, 0x50};
        byte[] pse = "1PAY.SYS.DDF01".getBytes();
        host.slot.insert(new DeviceICCardService.Card(atr, List.of(pse)));
        assertEquals(true, manager.isReady());
        assertEquals(1, manager.getState());
        assertArrayEquals(atr, manager.getInfo());
        byte[] select = new byte[5 + pse.length];
        select[1] = (byte) 0xA4;
        select[2] = 0x04;
        select[4] = (byte) pse.length;
        System.arraycopy(pse, 0, select, 5, pse.length);
        byte[] fci = manager.transmit(select);
        assertEquals((byte) 0x90, fci[fci.length - 2]);
        assertArrayEquals(new byte[]{0x6A, (byte) 0x82}, manager.transmit(new byte[]{0, (byte) 0xA4, 4, 0, 1, 0x11}));
    }
}
