package printer.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.ServiceManager;

import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinterInfo;
import com.pos.service.PosServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PosPrinterClient2Test {
    @Test
    public void printsThroughServiceAndClientProxiesAndReportsProgress() throws Exception {
        PosServices.install();
        PosPrinterService service = PosPrinterStub.asInterface(ServiceManager.getService("com.pos.service.printer"));
        PosPrinterInfo info = new PosPrinterInfo();
        service.getPrinterInfo(0, info);
        assertEquals(384, info.dotsPerLine);

        PosPrinterClient2 printer = new PosPrinterClient2(0);
        List<String> progress = new ArrayList<>();
        printer.setPrinterListener(new PrinterListener() {
            public void onError(PosPrinterClient2 client, int code, int data) {
                progress.add("error " + code);
            }

            public void onRect(PosPrinterClient2 client, int done, int total, int fault, int level) {
                progress.add(done + "/" + total);
            }

            public void onStateChanged(PosPrinterClient2 client, int oldState, int newState) {
                progress.add("state " + newState);
            }
        });
        assertEquals(0, printer.client.printText("TOTAL 12.00", 0, 24));
        assertEquals(0, printer.client.printBarcode("6901234567892", 2, 60));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("TOTAL 12.00", "BARCODE 2x60: 6901234567892"), PosServices.printer.printer(0).paper);
        assertEquals(List.of("1/1", "2/2"), progress);
        PosPrintStateInfo state = new PosPrintStateInfo();
        printer.client.getPrintState(state);
        assertEquals(2, state.printed);
        printer.client.release();
        assertEquals(-1, printer.client.printText("after release", 0, 24));
    }
}
