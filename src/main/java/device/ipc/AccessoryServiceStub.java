/*
 * Service-side dispatcher for AccessoryService, whose methods a concrete subclass supplies.
 * onTransact checks the interface token, reads each transaction's arguments from the data parcel
 * in a fixed order, calls the matching method and writes the reply header followed by any results.
 * asInterface is the client entry point: it returns the local object when caller and service share
 * a process, and a PosAccessoryServiceProxy otherwise. The argument and reply order here must
 * match what that proxy writes and reads.
 */
package device.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.utils.PosByteArray;

public abstract class AccessoryServiceStub extends Binder implements AccessoryService {
    // identifies the binder as the accessory service
    public static final String DESCRIPTOR = "IPosAccessoryService";

    /**
     * These codes are the wire contract with the proxy. They start at 1, the first code the
     * framework leaves to applications, and changing one breaks callers that send the other value.
     */
    public static final int TRANSACTION_sendRawCmd = 0x00000001;
    public static final int TRANSACTION_getRawData = 0x00000002;
    public static final int TRANSACTION_getDeviceInfo = 0x00000003;
    public static final int TRANSACTION_getVersion = 0x00000004;
    public static final int TRANSACTION_getSerialNumber = 0x00000005;
    public static final int TRANSACTION_getInfo = 0x00000006;
    public static final int TRANSACTION_setOption = 0x00000007;
    public static final int TRANSACTION_setConfig = 0x00000008;
    public static final int TRANSACTION_setMode = 0x00000009;
    public static final int TRANSACTION_configure = 0x0000000a;
    public static final int TRANSACTION_execCmd = 0x0000000b;
    public static final int TRANSACTION_transmitCmd = 0x0000000c;
    public static final int TRANSACTION_recvCmd = 0x0000000d;
    public static final int TRANSACTION_execCmdEx = 0x0000000e;
    public static final int TRANSACTION_registerCallback = 0x0000000f;
    public static final int TRANSACTION_unregisterCallback = 0x00000010;
    public static final int TRANSACTION_getStatus = 0x00000011 ;

    /**
     * Attaching under DESCRIPTOR is what lets queryLocalInterface return this object directly to
     * callers in the same process.
     */
    public AccessoryServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static AccessoryService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            // queryLocalInterface yields non-null only for a binder attached in this process under
            // the same descriptor. The instanceof check rejects a local object of another type,
            // which then gets a proxy.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            return (iin != null && iin instanceof AccessoryService) ?
                    (AccessoryService) iin : (new PosAccessoryServiceProxy(binder));
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // enforceInterface at the start of each call compares the caller's token with this
        // descriptor and throws a SecurityException on mismatch.
        String descriptor = DESCRIPTOR;
        byte[] byteArray;

        switch (code) {
            // Framework query for the interface name, answered without a token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }

            case TRANSACTION_sendRawCmd: {
                data.enforceInterface(descriptor);
                byteArray = data.createByteArray();
                sendRawCmd(byteArray);
                // The exception header is written before any result because the proxy reads it
                // first; writing results ahead of it would misalign the reply.
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getRawData: {
                data.enforceInterface(descriptor);
                byteArray = getRawData();
                reply.writeNoException();
                // A null result is written as length -1, which the reading side's createByteArray
                // turns back into null.
                reply.writeByteArray(byteArray);
                return true;
            }

            case TRANSACTION_getDeviceInfo: {
                data.enforceInterface(descriptor);
                String ret = getDeviceInfo();
                reply.writeNoException();
                reply.writeString(ret);
                return true;
            }

            case TRANSACTION_getVersion: {
                data.enforceInterface(descriptor);
                String ret = getVersion();
                reply.writeNoException();
                reply.writeString(ret);
                return true;
            }

            case TRANSACTION_getSerialNumber: {
                data.enforceInterface(descriptor);
                String ret = getSerialNumber();
                reply.writeNoException();
                reply.writeString(ret);
                return true;
            }

            case TRANSACTION_getInfo: {
                data.enforceInterface(descriptor);
                int infoCode = data.readInt();
                String ret = getInfo(infoCode);
                reply.writeNoException();
                reply.writeString(ret);
                return true;
            }

            case TRANSACTION_setOption: {
                data.enforceInterface(descriptor);
                int key = data.readInt();
                // Booleans travel as ints, and only exactly 1 reads as true; a sender writing 2
                // gets false.
                boolean isEnabled = data.readInt() == 1;

                setOption(key, isEnabled);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setConfig: {
                data.enforceInterface(descriptor);
                int component = data.readInt();
                int type = data.readInt();
                int value = data.readInt();

                setConfig(component, type, value);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setMode: {
                data.enforceInterface(descriptor);
                // Unlike setOption, setMode carries its boolean first, then option and mode.
                boolean on = data.readInt() == 1;
                int option = data.readInt();
                int mode = data.readInt();

                setMode(on, option, mode);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_configure: {
                data.enforceInterface(descriptor);
                int component = data.readInt();
                int type = data.readInt();
                int value = data.readInt();

                configure(component, type, value);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_execCmd: {
                data.enforceInterface(descriptor);
                int ret;
                byteArray = data.createByteArray();
                // The caller's buffer contents are not sent: the data parcel holds only the byte
                // array, and this fresh object is what the implementation fills.
                PosByteArray pbArray = new PosByteArray();
                ret = execCmd(byteArray, pbArray);
                reply.writeNoException();
                reply.writeInt(ret);
                // Reply layout: exception header, int result, a 1 marking a non-null parcelable,
                // then the PosByteArray written with flag 1, which is
                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                reply.writeInt(1);
                pbArray.writeToParcel(reply, 1);
                return true;
            }

            case TRANSACTION_transmitCmd: {
                data.enforceInterface(descriptor);
                int ret;
                // transmitCmd and recvCmd use the same request and reply layout as execCmd.
                byteArray = data.createByteArray();
                PosByteArray pbArray = new PosByteArray();
                ret = transmitCmd(byteArray, pbArray);
                reply.writeNoException();
                reply.writeInt(ret);
                reply.writeInt(1);
                pbArray.writeToParcel(reply, 1);
                return true;
            }

            case TRANSACTION_recvCmd: {
                data.enforceInterface(descriptor);
                int ret;
                byteArray = data.createByteArray();
                PosByteArray pbArray = new PosByteArray();
                ret = recvCmd(byteArray, pbArray);
                reply.writeNoException();
                reply.writeInt(ret);
                reply.writeInt(1);
                pbArray.writeToParcel(reply, 1);
                return true;
            }

            case TRANSACTION_execCmdEx: {
                data.enforceInterface(descriptor);
                // The flag precedes the byte array, matching the parameter order of execCmdEx.
                boolean needResponse = data.readInt() == 1;
                int ret;
                byteArray = data.createByteArray();
                PosByteArray pbArray = new PosByteArray();
                ret = execCmdEx(needResponse, byteArray, pbArray);
                reply.writeNoException();
                reply.writeInt(ret);
                reply.writeInt(1);
                pbArray.writeToParcel(reply, 1);
                return true;
            }

            case TRANSACTION_getStatus: {
                data.enforceInterface(descriptor);
                int statusCode = data.readInt();
                int type = data.readInt();
                // Reads code then type and replies with a bare int, with no output buffer.
                int ret = getStatus(statusCode, type);
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }

            case TRANSACTION_registerCallback: {
                data.enforceInterface(descriptor);
                IBinder binder = data.readStrongBinder();
                // ListenerStub.asInterface rebuilds a PosAccessoryListener from the binder. For
                // calls from AccessoryManager this is the binder of its AccessoryCallbackImpl,
                // through which the service later reports events.
                PosAccessoryListener asInterface = ListenerStub.asInterface(binder);

                registerCallback(asInterface);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(descriptor);
                IBinder binder = data.readStrongBinder();
                // The binder read here is that of the same callback object the manager sent when
                // registering.
                PosAccessoryListener asInterface = ListenerStub.asInterface(binder);

                unregisterCallback(asInterface);
                reply.writeNoException();
                return true;
            }
        }

        // Other codes go to Binder.onTransact, which handles framework codes and returns false for
        // the rest.
        return super.onTransact(code, data, reply, flags);
    }
}
