package servicemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pos.service.PosServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PosServiceManagerTest {
    @Test
    public void answersComeFromTheRomServiceOverItsBinder() {
        PosServices.install();
        PosServiceManager manager = PosServiceManager.getInstance();
        assertTrue(manager.isSupported() && manager.isReady() && manager.isRunning() && manager.isStarted());
        assertFalse(manager.isLocked());
        assertFalse(manager.checkPackage("com.example.pos"));

        PosServices.servicemanager.locked = true;
        PosServices.servicemanager.authorise("com.example.pos");
        assertTrue(manager.isLocked());
        assertTrue(manager.checkPackage("com.example.pos"));
    }
}
