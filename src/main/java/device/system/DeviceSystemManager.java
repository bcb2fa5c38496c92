/*
 * Client-side wrapper for the device system service. Once onBinderConnected turns the service
 * binder into a SystemDev, each public method makes one call on it and passes the returned status
 * code to ErrorChecker.check. Methods that get a BinderRet return its data after its code passes.
 * A RemoteException is handled per method: some rethrow it as DeviceUnkownException, others print
 * it and return a default, and startUpgrade reports it to the listener. getInstance creates a
 * shared instance on first use and caches it in the static field.
 */
package device.system;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import device.BaseDeviceService;
import device.DeviceService;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ErrorCodes;
import com.dralero.dev.error.ErrorChecker;

@DeviceService(sName = "DeviceSystemService", bName = "dralero_device_system")
public class DeviceSystemManager extends BaseDeviceService {
    /**
     * Set by the first getInstance call whose construction succeeds, and stays null while
     * construction keeps failing.
     */
    public static DeviceSystemManager instance;
    /**
     * Null until onBinderConnected runs. Every device method dereferences it, so those methods
     * must only be called after the binder connects.
     */
    public SystemDev systemDev;

    public DeviceSystemManager(Context context) throws Exception {
        super(context);
    }

    /**
     * If the constructor throws, the stack trace is printed and null is returned, and the next
     * call tries again. The context matters only on the call that succeeds.
     */
    public static DeviceSystemManager getInstance(Context context) {
        if(instance == null) {
            try {
                instance = new DeviceSystemManager(context);
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public void onBinderConnected(IBinder iBinder) {
        // asInterface gives the local object when the binder lives in this process and a
        // SystemDevProxy otherwise. A null binder leaves systemDev null.
        this.systemDev = SystemDevStub.asInterface(iBinder);
    }

    public void configure(byte containerIndex) throws DeviceBaseException {
        try {
            // A RemoteException is printed and then thrown as DeviceUnkownException.
            ErrorChecker.check(this.systemDev.configure(containerIndex));
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public int queryStatus(byte containerIndex) throws DeviceBaseException {
        // Returned when the remote call throws RemoteException.
        int result = -1;
        try {
            int status = this.systemDev.queryStatus(containerIndex);
            ErrorChecker.check(status);
            // status is kept only after ErrorChecker.check(status) returns normally.
            result = status;
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
        }
        return result;
    }

    public void reset() throws DeviceBaseException {
        try {
            ErrorChecker.check(this.systemDev.reset());
        } catch(RemoteException remoteException){
            // Unlike configure, the exception is only printed, so the caller sees a normal return.
            remoteException.printStackTrace();
        }
    }

    /**
     * Returns the BinderRet data once its code passes the check, or null after a printed
     * RemoteException.
     */
    public byte[] readInfo() throws DeviceBaseException {
        byte[] byteArray = null;
        try {
            BinderRet binderRet = this.systemDev.readInfo();
            ErrorChecker.check(binderRet.getCode());
            byteArray =  binderRet.getData();
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
        }
        return byteArray;
    }

    public void writeBlock(byte containerIndex, byte[] byteArray) throws DeviceBaseException {
        try {
            ErrorChecker.check(this.systemDev.writeBlock(containerIndex, byteArray));
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void checkStatus() throws DeviceBaseException {
        try {
            ErrorChecker.check(this.systemDev.checkStatus());
        } catch(RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }

    public int getState() throws DeviceBaseException {
        // Stays 0 after a RemoteException. Otherwise the state is returned, and the same value is
        // the code checked.
        int state = 0;
        try {
            state = this.systemDev.getState();
            ErrorChecker.check(state);
        } catch(RemoteException remoteException) {
            remoteException.printStackTrace();
        }

        return state;
    }

    public byte[] readBlock(short offset, short length) throws DeviceBaseException {
        byte[] byteArray = null;
        try {
            // The short offset and length widen to int and keep their sign, so a short of -1
            // arrives as int -1.
            BinderRet binderRet = this.systemDev.readBlock(offset, length);
            ErrorChecker.check(binderRet.getCode());
            byteArray =  binderRet.getData();
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
        }
        return byteArray;
    }

    public boolean verifyData(byte[] byteArray) throws DeviceBaseException {
        // true only when the call completes and ErrorChecker.check returns. A RemoteException gives false and
        // prints nothing.
        boolean result = false;
        try {
            ErrorChecker.check(this.systemDev.verifyData(byteArray));
            result = true;
        } catch(RemoteException remoteException){
        }
       return result;
    }

    public void getDeviceInfo() throws DeviceBaseException {
        try {
            // The int from the service is only checked and is not returned to the caller.
            ErrorChecker.check(this.systemDev.getDeviceInfo());
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
        }
    }

    public void startUpgrade(String fileName, UpgradeListener listener) {
        try {
            // Each call creates a new relay, whose binder carries the service's callbacks to
            // listener. A RemoteException is printed and reported to listener.onFailed.
            this.systemDev.startUpgrade(fileName, new UpgradeCallBackRelay(this, listener));
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
            // String.valueOf turns a null message into the text "null", so the listener never gets
            // a null string here.
            listener.onFailed(ErrorCodes.ERR_UNKNOWN, String.valueOf(remoteException.getMessage()));
        }
    }

    public void sendCommand(short commandCode, byte[] data) throws DeviceBaseException {
        try {
            // commandCode widens from short to int to match SystemDev.sendCommand.
            ErrorChecker.check(this.systemDev.sendCommand(commandCode, data));
        } catch(RemoteException remoteException){
            remoteException.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public byte[] exchangeData(byte[] data) throws DeviceBaseException {
        // Stays null after a printed RemoteException. Otherwise it becomes the reply data once its
        // code passes.
        byte[] byteArray = null;
        try {
            BinderRet ret = this.systemDev.exchangeData(data);
            ErrorChecker.check(ret.getCode());
            byteArray = ret.getData();
        } catch (RemoteException remoteException){
            remoteException.printStackTrace();
        }
        return byteArray;
    }
}
