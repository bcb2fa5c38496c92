package servicemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pos.service.PosServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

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

    @Test
    public void withoutTheRomServiceEveryAnswerIsFalse() {
        ShadowServiceManager.setServiceAvailability("com.pos.service.servicemanager", false);
        PosServiceManager manager = PosServiceManager.getInstance();
        assertFalse(manager.isStarted() || manager.isLocked() || manager.checkPackage("com.example.pos"));
    }
}
