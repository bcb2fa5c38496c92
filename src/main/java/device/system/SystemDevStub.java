/*
 * Service half of the SystemDev binder interface. A subclass supplies the method bodies, and
 * onTransact decodes each incoming call, checks its token, invokes the matching method and writes
 * the result. asInterface is the entry point for callers: it hands back the local object when the
 * binder belongs to this process and otherwise wraps the binder in SystemDevProxy. The TRANSACTION
 * constants are the wire codes shared with SystemDevProxy.
 */
package device.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract class SystemDevStub extends Binder implements SystemDev {
    /**
     * This token is written by SystemDevProxy and checked by enforceInterface. It is also the key
     * for attachInterface and queryLocalInterface.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.system.ISystemDev";
    /**
     * Codes 1 to 14, one per SystemDev method. Changing one breaks any caller that still sends the
     * old code.
     */
    public static final int TRANSACTION_checkStatus = 9;
    public static final int TRANSACTION_configure = 1;
    public static final int TRANSACTION_exchangeData = 7;
    public static final int TRANSACTION_getDeviceInfo = 6;
    public static final int TRANSACTION_getState = 14;
    public static final int TRANSACTION_queryStatus = 5;
    public static final int TRANSACTION_readBlock = 2;
    public static final int TRANSACTION_readInfo = 3;
    public static final int TRANSACTION_reset = 10;
    public static final int TRANSACTION_sendCommand = 4;
    public static final int TRANSACTION_startUpgrade = 11;
    public static final int TRANSACTION_upgradeWithCallback = 12;
    public static final int TRANSACTION_verifyData = 13;
    public static final int TRANSACTION_writeBlock = 8;

    public SystemDevStub() {
        super();
        // Registering this object lets queryLocalInterface find it, so callers in the same process
        // call it directly without parceling.
        this.attachInterface(this, "com.dralero.dev.system.ISystemDev");
    }

    public static SystemDev asInterface(IBinder iBinder) {
        if(iBinder == null) {
            return null;
        }

        IInterface iInterface = iBinder.queryLocalInterface("com.dralero.dev.system.ISystemDev");
        // The instanceof test means a binder registered under this descriptor with an unrelated
        // type gets a proxy instead of being cast. For example, a binder from another process has
        // no local interface, so a SystemDevProxy is built around it.
        return iInterface == null || !(iInterface instanceof SystemDev) ? new SystemDevProxy(iBinder) : SystemDev.class.cast(iInterface);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case TRANSACTION_configure: {
                // enforceInterface throws SecurityException when the parcel's token differs from
                // this descriptor.
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int result = this.configure(data.readByte());
                // The no-exception marker must come before the result, because the proxy's
                // readException consumes it before reading the int.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_readBlock: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                // Java evaluates arguments left to right, so the first readInt is the offset and
                // the second is the length, as the proxy wrote them.
                BinderRet block = this.readBlock(data.readInt(), data.readInt());
                reply.writeNoException();
                if(block != null) {
                    // 1 marks a present BinderRet and 0 marks null, and the proxy reads this flag
                    // before createFromParcel.
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object
                    // as a return value.
                    block.writeToParcel(reply, 1);
                }
                else {
                    reply.writeInt(0);
                }

                return true;
            }
            case TRANSACTION_readInfo: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                BinderRet info = this.readInfo();
                reply.writeNoException();
                if(info != null) {
                    reply.writeInt(1);
                    info.writeToParcel(reply, 1);
                }
                else {
                    reply.writeInt(0);
                }

                return true;
            }
            case TRANSACTION_sendCommand: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                // createByteArray reads the length written by writeByteArray and returns null when
                // the proxy sent a null array.
                int result = this.sendCommand(data.readInt(), data.createByteArray());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_queryStatus: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int status = this.queryStatus(data.readByte());
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            case TRANSACTION_getDeviceInfo: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int deviceInfo = this.getDeviceInfo();
                reply.writeNoException();
                reply.writeInt(deviceInfo);
                return true;
            }
            case TRANSACTION_exchangeData: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                BinderRet ret = this.exchangeData(data.createByteArray());
                reply.writeNoException();
                if(ret != null) {
                    reply.writeInt(1);
                    ret.writeToParcel(reply, 1);
                }
                else {
                    reply.writeInt(0);
                }

                return true;
            }
            case TRANSACTION_writeBlock: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int result = this.writeBlock(data.readByte(), data.createByteArray());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_checkStatus: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int result = this.checkStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_reset: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int result = this.reset();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_startUpgrade: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                // The callback binder becomes an UpgradeCallBack through
                // UpgradeCallBackStub.asInterface, and a null binder gives a null callback.
                this.startUpgrade(data.readString(), UpgradeCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_upgradeWithCallback: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                this.upgradeWithCallback(data.readString(), UpgradeCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_verifyData: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int result = this.verifyData(data.createByteArray());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_getState: {
                data.enforceInterface("com.dralero.dev.system.ISystemDev");
                int result = this.getState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Answers the framework's descriptor query with the interface name.
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString("com.dralero.dev.system.ISystemDev");
                return true;
            }
        }

        // Codes not listed here fall through to Binder.onTransact.
        return super.onTransact(code, data, reply, flags);
    }
}
