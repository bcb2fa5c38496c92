/*
 * Caller-facing wrapper over the 4442 memory-card binder. onBinderConnected stores the
 * MemoryCard4442Interface that every device method forwards to, so those methods need it to have
 * run first. Each result code, or the code inside a returned BinderRet, is passed to
 * ErrorCodes.throwForCode, which turns device failures into a DeviceBaseException. RemoteException
 * is mapped per method: verifyPassword raises DeviceUnkownException, and the rest return false,
 * null or 0.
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
        bName = "dralero_device_memorycard_4442_service",
        sName = "DeviceMemoryCardService"
)
public class MemoryCard4442Service extends BaseDeviceService {
    public MemoryCard4442Interface memoryCard;
    /**
     * Shared instance built lazily by getInstance; it remains null if the constructor throws.
     */
    public static MemoryCard4442Service instance;

    public MemoryCard4442Service (Context context) throws Exception {
        super(context);
    }

    /**
     * Creates the instance on first call and reuses it afterwards; a constructor exception is
     * printed and swallowed, so callers can receive null.
     */
    public static MemoryCard4442Service getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new MemoryCard4442Service(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    @Override
    public void onBinderConnected(IBinder service) {
        // asInterface returns the local stub for an in-process binder, a MemoryCard4442Proxy
        // otherwise, and null for a null binder.
        this.memoryCard = MemoryCard4442Stub.asInterface(service);
    }

    public void verifyPassword(byte[] pass) throws DeviceBaseException {
        // Only a non-null 3-byte password reaches the remote call; a 2-byte array, for example,
        // prints a message and throws DeviceArgsException.
        if (pass != null && pass.length == 3) {
            try {
                int code = this.memoryCard.verifyPassword(pass);
                ErrorCodes.throwForCode(code);
            } catch (RemoteException e) {
                // A remote failure is reported to the caller rather than treated as success.
                throw new DeviceUnkownException();
            }
        } else {
            System.err.println("Password length should specific be 3");
            throw new DeviceArgsException();
        }
    }

    /**
     * Returns the block bytes only after the BinderRet code passes throwForCode; a remote failure
     * is logged and yields null.
     */
    public byte[] readBlock(byte blockAddr, byte len) throws DeviceBaseException {
        try {
            BinderRet ret = this.memoryCard.readBlock(blockAddr, len);
            ErrorCodes.throwForCode(ret.getCode());
            return ret.getData();
        } catch (RemoteException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike readBlock, a remote failure here returns null without logging, and readAtr and
     * readUid below follow the same pattern.
     */
    public byte[] readSerial() throws DeviceBaseException {
        try {
            BinderRet ret = this.memoryCard.readSerial();
            ErrorCodes.throwForCode(ret.getCode());
            return ret.getData();

        } catch (RemoteException exception) {
            return null;
        }
    }
    public byte[] readAtr() throws DeviceBaseException {
        try {
            BinderRet ret = this.memoryCard.readAtr();
            ErrorCodes.throwForCode(ret.getCode());
            return ret.getData();

        } catch (RemoteException exception) {
            return null;
        }
    }
    public byte[] readUid() throws DeviceBaseException {
        try {
            BinderRet ret = this.memoryCard.readUid();
            ErrorCodes.throwForCode(ret.getCode());
            return ret.getData();

        } catch (RemoteException exception) {
            return null;
        }
    }

    public boolean activate() throws DeviceBaseException {
        try {
            int code = this.memoryCard.activate();
            ErrorCodes.throwForCode(code);
            return true;
        } catch (RemoteException exception) {
            return false;
        }
    }

    /**
     * The state is itself passed to throwForCode before it is returned; on a remote failure the
     * method returns 0, the same value a reported state of 0 would give.
     */
    public int getState() throws DeviceBaseException {
        try {
            int state = this.memoryCard.state();
            ErrorCodes.throwForCode(state);
            return state;
        } catch (RemoteException ignore) {
            return 0;
        }
    }

    /**
     * Same flow as writeBlock, but it calls writeProtectedBlock on the binder and logs a remote
     * failure before returning false.
     */
    public boolean writeProtectedBlock(byte blockNum, byte[] data) throws DeviceBaseException {
        try {
            int code = this.memoryCard.writeProtectedBlock(blockNum, data);
            ErrorCodes.throwForCode(code);
            return true;
        } catch (RemoteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public boolean authenticateBlock(byte blockNum, byte[] pass) throws DeviceBaseException {
        try {
            int code = this.memoryCard.authenticateBlock(blockNum, pass);
            ErrorCodes.throwForCode(code);
            return true;
        } catch (RemoteException ignore) {
            return false;
        }
    }

    public boolean writeBlock (byte blockNum, byte[] data) throws DeviceBaseException {
        try {
            int code = this.memoryCard.writeBlock(blockNum, data);
            ErrorCodes.throwForCode(code);
            return true;
        } catch(RemoteException ignore) {
            return false;
        }
    }
}
