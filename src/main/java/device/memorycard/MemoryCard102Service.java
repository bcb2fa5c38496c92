/*
 * Caller-facing wrapper over the 102 memory-card binder: each method forwards to the
 * MemoryCard102Interface stored by onBinderConnected and passes the returned code to
 * ErrorCodes.throwForCode, so a failing device code surfaces as a DeviceBaseException.
 * RemoteException is mapped per method: verifyPassword raises DeviceUnkownException, while the
 * rest fall back to false, null or 0. memoryCard stays null until onBinderConnected runs, so the
 * device methods depend on that callback having happened first.
 */
package device.memorycard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import device.BaseDeviceService;
import device.DeviceService;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceArgsException;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ErrorCodes;

@DeviceService(
        bName = "dralero_device_memorycard_102_service",
        sName = "DeviceMemoryCardService"
)
public class MemoryCard102Service extends BaseDeviceService {
    public MemoryCard102Interface memoryCard;
    /**
     * Shared instance built lazily by getInstance; it remains null if construction throws.
     */
    public static MemoryCard102Service instance;

    public MemoryCard102Service (Context context) throws Exception {
        super(context);
    }

    /**
     * Reuses the existing instance when set; otherwise constructs one, printing and swallowing any
     * constructor exception, so callers can receive null.
     */
    public static MemoryCard102Service getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new MemoryCard102Service(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    @Override
    public void onBinderConnected(IBinder service) {
        // asInterface gives the local stub for an in-process binder, a MemoryCard102Proxy
        // otherwise, and null for a null binder.
        this.memoryCard = MemoryCard102Stub.asInterface(service);
    }

    /**
     * Only a non-null password of exactly 2 bytes reaches the remote call; a 3-byte array, for
     * example, prints a message and throws DeviceArgsException.
     */
    public void verifyPassword(byte[] pass) throws DeviceBaseException {
        if (pass != null && pass.length == 2) {
            try {
                int code = this.memoryCard.verifyPassword(pass);
                ErrorCodes.throwForCode(code);
            } catch (RemoteException e) {
                throw new DeviceUnkownException();
            }
        } else {
            System.err.println("Password length should specific be 2");
            throw new DeviceArgsException();
        }
    }

    /**
     * Returns the BinderRet payload only after its code passes throwForCode; a remote failure is
     * logged and yields null.
     */
    public byte[] readSector(int sec, int block) throws DeviceBaseException {
        try {
            BinderRet ret = this.memoryCard.readSector(sec, block);
            ErrorCodes.throwForCode(ret.getCode());
            return ret.getData();
        } catch (RemoteException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean activate() throws DeviceBaseException {
        try {
            int code = this.memoryCard.activate();
            ErrorCodes.throwForCode(code);
            return true;
        } catch (RemoteException ignore) {
            return false;
        }
    }

    /**
     * The state value itself goes through throwForCode before being returned; a remote failure
     * returns 0, the same value a reported state of 0 would give.
     */
    public int getState () throws DeviceBaseException {
        try {
            int state = this.memoryCard.state();
            ErrorCodes.throwForCode(state);
            return state;
        } catch (RemoteException ignore) {
            return 0;
        }
    }

    public boolean authenticate (int sec, int block) throws DeviceBaseException {
        try {
            int code = this.memoryCard.authenticate(sec, block);
            ErrorCodes.throwForCode(code);
            return true;
        } catch (RemoteException ignore) {
            return false;
        }
    }

    public boolean writeData(byte[] data) throws DeviceBaseException {
        try {
            int code = this.memoryCard.writeData(data);
            ErrorCodes.throwForCode(code);
            return true;
        } catch (RemoteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public boolean writeSector(int sec, int block, byte[] data) throws DeviceBaseException {
        try {
            int code = this.memoryCard.writeSector(sec, block, data);
            ErrorCodes.throwForCode(code);
            return true;
        } catch (RemoteException ignore) {
            return false;
        }
    }
}
