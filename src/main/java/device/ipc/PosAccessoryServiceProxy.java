/*
 * Client proxy for the IPosAccessoryService binder interface. Each method takes two pooled
 * parcels, writes the interface token and its arguments, makes a blocking transaction to the
 * remote binder under its own code from 1 to 17, and rethrows any exception the service recorded.
 * It then reads the typed result and recycles both parcels in finally. The four command methods
 * share a reply of an int plus optional data for a PosByteArray. The callback methods send a
 * listener's binder, which the service calls back through ListenerProxy.
 */
package device.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.utils.PosByteArray;

public class PosAccessoryServiceProxy implements AccessoryService {

    /**
     * Every transaction goes to this binder; the field is final, so a proxy stays tied to one
     * service binder.
     */
    public final IBinder remote;

    public PosAccessoryServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * The same string that every method writes as its interface token.
     */
    public String getDescriptor() {
        return "IPosAccessoryService";
    }

    @Override
    public void configure(int component, int type, int value)
            throws RemoteException {
        // Pooled parcels must be recycled exactly once; the finally block does so even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The token goes first so the receiving side can check the interface before it reads
            // the three ints.
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeInt(component);
            data.writeInt(type);
            data.writeInt(value);
            // Flag 0 makes the call blocking until the service has filled reply. setConfig sends
            // the same three ints under code 8, so only the code tells the two apart.
            this.remote.transact(10, data, reply, 0);
            // Any exception the service wrote into reply is thrown here on the caller's thread,
            // before any result is read.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public int execCmd(byte[] byteArray, PosByteArray pbArray)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Declared outside try so the value read inside can be returned after finally has recycled
        // the parcels.
        int result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeByteArray(byteArray);
            // Code 11. transmitCmd (12) and recvCmd (13) use the same request and reply shape;
            // only the code differs.
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            // Reply layout: the int result, then a presence flag; the data passed to pbArray.a
            // follows only when that flag is non-zero.
            result = reply.readInt();
            if (reply.readInt() != 0) {
                // With a null pbArray the remaining data stays unread and is dropped with the reply;
                // the result is still returned.
                if (pbArray != null) {
                    pbArray.a(reply);
                }
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int execCmdEx(boolean enabled, byte[] byteArray, PosByteArray pbArray)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            // The boolean travels as an int, 1 for true and 0 for false, ahead of the array.
            data.writeInt(enabled?1 : 0);
            data.writeByteArray(byteArray);
            // Code 14. Apart from the leading flag, the exchange matches execCmd.
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            result = reply.readInt();
            // For example, a reply of result 0, flag 1, then data returns 0 after pbArray.a has
            // consumed the data. With flag 0, pbArray.a is never called.
            if (reply.readInt() != 0) {
                if (pbArray != null) {
                    pbArray.a(reply);
                }
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public String getDeviceInfo()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            // Code 3. No arguments: the request holds only the token.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] getRawData()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        byte[] result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            // createByteArray allocates a new array sized from the reply, so the returned array
            // belongs to the caller.
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int getStatus(int code, int type)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeInt(code);
            data.writeInt(type);
            // Code 17. The two ints go in parameter order, code then type, and a single int comes
            // back.
            this.remote.transact(17, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public String getVersion()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            // Code 4. Like getDeviceInfo and getSerialNumber, it sends only the token and reads
            // one string.
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void registerCallback(PosAccessoryListener listener)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryService");
            // A null listener is written as a null binder, so no NullPointerException is raised on
            // this side.
            IBinder binder;
            if (listener != null) {
                binder = listener.asBinder();
            } else {
                binder = null;
            }

            // For a ListenerStub, asBinder returns the stub itself, and for a ListenerProxy it
            // returns the wrapped binder. The same listener object therefore always sends the same
            // binder, which lets unregisterCallback (code 16) name the one that was registered.
            data.writeStrongBinder(binder);
            this.remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void sendRawCmd(byte[] byteArray)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeByteArray(byteArray);
            // Code 1. Nothing is read back beyond a possible exception.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void setMode(boolean enabled, int type, int value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryService");
            // Code 9 follows. The flag goes as 1 or 0, then type and value, in that order.
            data.writeInt(enabled?1 : 0);
            data.writeInt(type);
            data.writeInt(value);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void setConfig(int component, int type, int value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeInt(component);
            data.writeInt(type);
            data.writeInt(value);
            // Code 8; same argument layout as configure.
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void setOption(int code, boolean enabled)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeInt(code);
            // Argument order here is code first, then the flag as 1 or 0, the reverse of setMode's
            // flag-first layout.
            data.writeInt(enabled?1:0);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public String getInfo(int code)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeInt(code);
            // Code 6. A single int selects which string the service returns.
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int transmitCmd(byte[] byteArray, PosByteArray pbArray)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeByteArray(byteArray);
            // Code 12.
            this.remote.transact(12, data, reply, 0);
            reply.readException();
            // Same result-then-flag layout as execCmd; a null pbArray leaves the rest unread.
            result = reply.readInt();
            if (reply.readInt() != 0) {
                if (pbArray != null) {
                    pbArray.a(reply);
                }
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int recvCmd(byte[] byteArray, PosByteArray pbArray)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            data.writeByteArray(byteArray);
            // Code 13.
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            // Same layout again; pbArray.a reads from the reply only when the flag is non-zero and
            // pbArray is present.
            result = reply.readInt();
            if (reply.readInt() != 0) {
                if (pbArray != null) {
                    pbArray.a(reply);
                }
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void unregisterCallback(PosAccessoryListener listener)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("IPosAccessoryService");
            IBinder binder;
            if (listener != null) {
                binder = listener.asBinder();
            } else {
                binder = null;
            }

            data.writeStrongBinder(binder);
            // Code 16. The binder is resolved the same way as in registerCallback.
            this.remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public String getSerialNumber()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken("IPosAccessoryService");
            // Code 5. Only the token is sent.
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
