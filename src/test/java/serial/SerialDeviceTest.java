package serial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.deviceservice.DeviceSerialService;
import com.dralero.dev.error.DeviceArgsException;
import com.dralero.dev.error.DeviceServiceInitException;
import com.dralero.dev.error.DeviceUnkownException;

import device.BaseDeviceService;
import device.DeviceService;
import device.HelperHosts;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerialDeviceTest {
    @Test
    public void writesToThePortAndReceivesFromTheLine() throws Exception {
        DeviceSerialService host = HelperHosts.serve(SerialService2.class, DeviceSerialService.class);
        SerialDevice.deviceTwo = null;
        SerialDevice device = SerialDevice.getInstance(RuntimeEnvironment.getApplication(), SerialDevice.DEVICE_TWO);
        HelperHosts.connect();
        assertNull(SerialDevice.getInstance(RuntimeEnvironment.getApplication(), 3));

        try {
            device.write("AT".getBytes());
            throw new AssertionError("write before configure");
        } catch (DeviceServiceInitException expected) {
        }
        List<byte[]> received = new ArrayList<>();
        try {
            device.configure(9600, SerialDevice.DATA_BITS_8, SerialDevice.STOP_BITS_1, (byte) 9, SerialDevice.FLOW_NONE, received::add);
            throw new AssertionError("parity 9 accepted");
        } catch (DeviceArgsException expected) {
        }
        device.configureWithBaud(9600, received::add);
        device.write("AT\r".getBytes());
        DeviceSerialService.Port port = host.ports.get(SerialService2.class.getAnnotation(DeviceService.class).bName());
        assertEquals(9600, port.baudRate);
        assertArrayEquals("AT\r".getBytes(), port.written.toByteArray());
        port.deliver("OK".getBytes());
        assertArrayEquals("OK".getBytes(), received.get(0));
        device.close();
    }

    @Test(expected = DeviceUnkownException.class)
    public void configureThroughADeadServiceFails() throws Exception {
        HelperHosts.serve(SerialService2.class, DeviceSerialService.class);
        SerialDevice.deviceTwo = null;
        SerialDevice device = SerialDevice.getInstance(RuntimeEnvironment.getApplication(), SerialDevice.DEVICE_TWO);
        SerialDevice.setService(device, SerialDevStub.asInterface(new Binder() {
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        }));
        device.configureWithBaud(9600, data -> { });
    }
}
