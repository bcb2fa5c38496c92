package barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.newland.scan.ScanUtil;

import com.newland.mtype.DeviceRTException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scanning.ScanListener;

@RunWith(RobolectricTestRunner.class)
public class DefaultScannerTest {
    @Test
    public void deliversPresentedCodesOnceSessionAtATime() throws Exception {
        List<String> codes = new ArrayList<>();
        CountDownLatch finished = new CountDownLatch(1);
        DefaultScanner scanner = new DefaultScanner();
        scanner.attachContext(RuntimeEnvironment.getApplication());
        ScanUtil.present("6901234567892");
        scanner.startScan(3, TimeUnit.SECONDS, new ScanListener() {
            public void onScanned(String[] scanned) { codes.addAll(Arrays.asList(scanned)); }
            public void onFinish() { finished.countDown(); }
        });
        try {
            scanner.startScan(1, TimeUnit.SECONDS, null);
            throw new AssertionError("second session opened");
        } catch (DeviceRTException expected) {
        }
        for (int i = 0; i < 100 && codes.isEmpty(); i++) {
            Thread.sleep(20);
        }
        scanner.stopScan();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("6901234567892"), codes);
    }
}
