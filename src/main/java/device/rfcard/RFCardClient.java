/*
 * Client wrapper over the bound card service: onServiceBound stores an RFCard for the binder. Each
 * public method makes one call on it, passes the returned code to ErrorChecker.check, and converts
 * the result to bytes, a boolean or a number. Only RemoteException is caught, and it becomes null,
 * false or 0, so any DeviceBaseException from ErrorChecker.check reaches the caller. Every call
 * needs onServiceBound to have run first, because remote stays null until then; getInstance keeps
 * one shared instance.
 */
package device.rfcard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import device.BaseDeviceService;
import device.DeviceService;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.ErrorChecker;

@DeviceService(bName = "dralero_device_rfcard", sName = "DeviceRFCardService")
public class RFCardClient extends BaseDeviceService {
    public static RFCardClient instance;
    public RFCard remote;

    public RFCardClient(Context context) throws Exception {
        super(context);
    }

    /**
     * Creates the instance on first use. If the constructor throws, the trace is printed, null is
     * returned, and a later call tries again.
     */
    public static RFCardClient getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new RFCardClient(context);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public void onServiceBound(IBinder binder) {
        // A same-process binder yields the local RFCard object; any other binder yields an
        // RFCardProxy that parcels each call.
        this.remote = RFCardStub.asInterface(binder);
    }

    /**
     * Returns null when the binder call fails. Otherwise it passes the result's code to ErrorChecker.check and
     * returns the result's bytes.
     */
    public byte[] readBlock(byte[] cmd) throws DeviceBaseException {
        try {
            BinderRet result = this.remote.readBlock(cmd);
            ErrorChecker.check(result.getCode());
            return result.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    public byte[] getCardInfo() throws DeviceBaseException {
        try {
            BinderRet result = this.remote.getCardInfo();
            ErrorChecker.check(result.getCode());
            return result.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Returns the service's int narrowed to a byte, which keeps its low 8 bits: 3 stays 3, 258
     * becomes 2 and 200 becomes -56.
     */
    public byte getSlot() throws DeviceBaseException {
        byte resultByte = 0;
        try {
            int result = this.remote.getSlot();
            ErrorChecker.check(result);
            resultByte = (byte) result;
        } catch (RemoteException e) {
            // falls through and returns 0
        }

        return resultByte;
    }

    /**
     * True means the call completed and ErrorChecker.check returned; the int itself is not handed
     * back.
     */
    public boolean powerOn() throws DeviceBaseException {
        try {
            int result = this.remote.powerOn();
            ErrorChecker.check(result);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    public byte[] transceive(byte[] data) throws DeviceBaseException {
        try {
            BinderRet result = this.remote.transceive(data);
            ErrorChecker.check(result.getCode());
            return result.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    public byte[] decryptData(byte[] key) throws DeviceBaseException {
        try {
            BinderRet result = this.remote.decryptData(key);
            ErrorChecker.check(result.getCode());
            return result.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    public boolean verifyBlock(byte[] blocks) throws DeviceBaseException {
        try {
            int result = this.remote.verifyBlock(blocks);
            ErrorChecker.check(result);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    public byte[] readSerialNumber() throws DeviceBaseException {
        try {
            BinderRet result = this.remote.readSerialNumber();
            ErrorChecker.check(result.getCode());
            return result.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    public boolean writeData(byte[] block) throws DeviceBaseException {
        try {
            int result = this.remote.writeData(block);
            ErrorChecker.check(result);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Unlike the boolean methods, this returns the state value itself once ErrorChecker.check has
     * accepted it.
     */
    public int getState() throws DeviceBaseException {
        int resultInt = 0;
        try {
            resultInt = this.remote.state();
            ErrorChecker.check(resultInt);
        } catch (RemoteException e) {
            // falls through and returns 0
        }

        return resultInt;
    }
}
