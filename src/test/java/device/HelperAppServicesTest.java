package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dralero.deviceservice.DeviceMemoryCardService;
import com.dralero.dev.error.DeviceArgsException;
import com.dralero.dev.error.Memory4442CardException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.memorycard.MemoryCard102Service;
import device.memorycard.MemoryCard4442Service;

@RunWith(RobolectricTestRunner.class)
public class HelperAppServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
}
