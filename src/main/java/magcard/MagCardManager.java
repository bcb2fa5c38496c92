/*
 * Client-side entry point to the card service. It is a lazily created singleton that keeps the
 * IMagCard supplied by onServiceConnected and forwards calls to it; remote stays null until that
 * happens. Swipe sessions wrap the caller's SwipeCallback in a SwipeListenerBridge, so remote
 * events reach the callback on the main thread through mainHandler. Methods that return values
 * turn a RemoteException into a default result (-1, false or null), while startSwipeWith reports
 * the exception through the callback instead.
 */
package magcard;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.ErrorCodes;
import com.dralero.dev.magcard.MagCardCmd;
import com.dralero.dev.magcard.MagCardTrackData;

import device.BaseDeviceService;
import device.DeviceService;

@DeviceService(bName = "dralero_device_magcard", sName = "DeviceMagCardService")
public class MagCardManager extends BaseDeviceService {

    public static final int TYPE_SWIPE = 1;
    public static final int TYPE_READ = 2;
    public static final int TYPE_CANCEL = 3;
    public static MagCardManager instance;
    public IMagCard remote;
    public Handler mainHandler;

    public MagCardManager(Context context) throws Exception {
        super(context);
        // The handler is always bound to the main looper, whichever thread creates the manager,
        // and bridged swipe events are delivered on that looper.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static accessor SwipeListenerBridge uses to post its tasks to the main thread.
     */
    public static Handler getHandler(MagCardManager manager) {
        return manager.mainHandler;
    }

    /** 获取磁卡服务*/
    public static MagCardManager getInstance(Context context) {
        // If the constructor throws, the exception is printed and instance stays null, so this
        // call returns null and the next call tries again.
        if(instance == null) {
            try {
                instance = new MagCardManager(context);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /** 绑定远程磁卡接口 */
    @Override
    public void onServiceConnected(IBinder service) {
        // asInterface gives the stub object itself when the binder lives in this process, and a
        // MagCardProxy otherwise.
        remote =  MagCardStub.asInterface(service);
    }


    /** 停止读取 */
    public void cancelRead() {
        try {
            // Before the service connects, remote is null and cancelling does nothing.
            if (remote != null) {
                remote.cancel();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** 获取设备状态 */
    public int getState() {
        try {
            return remote.getState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 is returned only when the remote call threw RemoteException.
        return -1;
    }

    /** 启用/禁用设备 */
    public boolean setEnabled(boolean enabled) {
        try {
            return remote.setEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开始监听磁卡, 参考 {@link MagCardManager#startSwipe(SwipeCallback)}
     * */
    public void startSwipeWith(MagCardCmd cmd, SwipeCallback callback) {
        try {
            // Each call creates a new bridge, so each session's events go to the callback passed
            // with that session.
            remote.startSwipe(cmd, new SwipeListenerBridge(this, callback));
        } catch (RemoteException e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so onError gets
            // a non-null msg on this path, and on the calling thread, not the main one.
            callback.onError(ErrorCodes.ERR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    /**
     * 使用默认的刷卡指令开始监听磁卡。
     *
     * @param callback 设置读取磁卡数据回调
     */
    public void startSwipe(SwipeCallback callback) {
        startSwipeWith(MagCardCmdBuilder.newSwipeCommand(), callback);
    }

    /**
     * 使用携带状态查询的刷卡指令开始监听磁卡。
     *
     * @param callback 设置读取磁卡数据回调
     */
    public void startQuickSwipe(SwipeCallback callback) {
        startSwipeWith(MagCardCmdBuilder.newStatusCommand(), callback);
    }

    /**
     * 读取磁卡数据。
     */
    public  MagCardTrackData readCard(MagCardCmd cmd) throws DeviceBaseException {
        try {
            BinderRet ret = remote.readCard(cmd);
            // The service's result code goes through ErrorCodes.throwForCode before the extra is
            // cast to MagCardTrackData.
            ErrorCodes.throwForCode(ret.getCode());
            return (MagCardTrackData) ret.getExtra();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // null is returned only after a RemoteException.
        return null;
    }
}
