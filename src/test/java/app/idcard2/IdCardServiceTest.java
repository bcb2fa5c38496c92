package app.idcard2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralero.deviceservice.DeviceIDCardService;
import com.dralero.dev.error.ErrorCodes;
import com.dralero.dev.idcard.IDCardInfo;

import device.HelperHosts;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdCardServiceTest {
    final List<String> events = new ArrayList<>();

    final CardReadCallback callback = new CardReadCallback() {
        public void onCardRead(IDCardInfo info) { events.add(info.getName() + " " + info.getId()); }
        public void onError(int code) { events.add("error " + code); }
        public void onCancel() { events.add("cancel"); }
    };

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 300 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void readsTheCardOnTheModuleAfterOpenAndTimesOutWithout() throws Exception {
        DeviceIDCardService host = HelperHosts.serve(IdCardService.class, DeviceIDCardService.class);
        IdCardService.instance = null;
        IdCardService service = IdCardService.getInstance(RuntimeEnvironment.getApplication());
        HelperHosts.connect();

        service.registerListener(100, callback);
        await(1);
        service.open();
        service.registerListener(50, callback);
        await(2);
        IDCardInfo card = new IDCardInfo();
        card.setName("张三");
        card.setId("110101199001011234");
        host.module.place(card);
        service.registerListener(1000, callback);
        await(3);
        assertEquals(List.of("error " + ErrorCodes.ERR_SERVICE_INIT, "error " + ErrorCodes.ERR_TIMEOUT,
                "张三 110101199001011234"), events);
    }
}
