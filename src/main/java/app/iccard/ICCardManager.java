/*
 * Wraps the IC card binder service in calls that turn status codes into exceptions. Once
 * onBinderReady has converted the binder through ICCardStub.asInterface into the service field,
 * each public method makes one remote call, passes the returned code to ErrorChecker.check, and
 * then hands back data, true or the state. A RemoteException becomes DeviceUnkownException in
 * transmit, getInfo and getState, but only a false result in isReady and sendRaw.
 */
package app.iccard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import device.BaseDeviceService;
import device.DeviceService;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ErrorChecker;

@DeviceService(bName = "dralero_device_iccard", sName = "DeviceICCardService")
public class ICCardManager
        extends
            BaseDeviceService {

    /**
     * Created lazily by getInstance; if the constructor throws, the exception is printed, null is
     * returned and the next call tries again.
     */
    public static ICCardManager instance;
    /**
     * Null until onBinderReady runs, so every device method needs that callback to have happened
     * first.
     */
    public ICCard service;

    public ICCardManager(Context context)
            throws Exception {

        super(context);
    }

    public static ICCardManager getInstance(Context context) {

        if (instance == null) {

            try {

                instance = new ICCardManager(context);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public void onBinderReady(
            IBinder binder
    ) {

        service = ICCardStub.asInterface(binder);
    }

    public byte[] transmit(
            byte[] request
    ) throws DeviceBaseException {

        try {

            BinderRet result = service.transmit(request);

            ErrorChecker.check(result.getCode());

            return result.getData();

        } catch (RemoteException e) {

            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public boolean isReady() throws DeviceBaseException {

        try {

            ErrorChecker.check(service.getStatus());

            return true;

        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public byte[] getInfo() throws DeviceBaseException {

        try {

            BinderRet command = service.getInfo();

            ErrorChecker.check(command.getCode());

            return command.getData();

        } catch (RemoteException e) {

            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public boolean sendRaw(
            byte[] request
    ) throws DeviceBaseException {

        try {

            // The int from sendCommand is both the checked status and the only result; true
            // follows only when the check returns normally.
            ErrorChecker.check(service.sendCommand(request));

            return true;

        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public int getState()
            throws DeviceBaseException {

        try {

            // Unlike isReady, the checked value itself is returned as the state.
            int state = service.state();

            ErrorChecker.check(state);

            return state;

        } catch (RemoteException e) {

            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

}
