/*
 * Ties serial device one to its remote service: when the binder connection arrives, it is
 * converted with SerialDevStub.asInterface and stored in the owning SerialDevice.
 */
package serial;

import android.content.Context;
import android.os.IBinder;

import device.BaseDeviceService;
import device.DeviceService;

@DeviceService(bName = "dralero_device_serial1", sName = "DeviceSerialService")
public class SerialService1 extends BaseDeviceService {

    public final SerialDevice serial;

    public SerialService1(SerialDevice serial, Context context) throws Exception {
        super(context);
        this.serial = serial;
    }

    @Override
    public void onServiceConnected(IBinder service) {
        SerialDevice.setService(this.serial, SerialDevStub.asInterface(service));
    }
}
