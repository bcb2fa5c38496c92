package app.nfc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pos.device.picc.IdentityCard;
import com.pos.device.picc.PiccReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthPosReaderTest {
    @Test
    public void searchStaysShutUntilTheExpiryCheckAuthorises() throws Exception {
        PiccReader.place(PiccReader.TYPE_IDENTITY_CARD, new IdentityCard(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        AuthPosReader reader = new AuthPosReader(RuntimeEnvironment.getApplication());
        try {
            assertFalse(reader.startSearch(tag -> { throw new AssertionError("card reported"); }));
            Thread.sleep(100);
            assertNull(reader.device);
        } finally {
            PiccReader.place(-1, null);
        }
    }
}
