/*
 * Manages the app's connection to the remote POS service and reports it to a StateListener. bind
 * first asks android.os.ServiceManager, by reflection, for a binder named WeiposService and links
 * it directly; if none exists it binds through an Intent, and ServiceWaitThread polls the
 * resulting binder before linkBinder stores the proxy. state goes from 0 to 1 when bindService is
 * accepted and to 2 when a proxy is linked; reset and ensureConnected return it to 0. Events from
 * any thread reach the listener through a main-looper handler: code 1 for connected, code 0 with
 * text for failure.
 */
package device.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.renletro.exception.SdkException;
import posservice.PosSecurityManager;
import posservice.PosService;
import sunrise.callback.Credential;
import sunrise.callback.ServiceClient;
import sunrise.callback.SessionChannel;
import sunrise.callback.StateListener;

public class WeiposSdk implements Handler.Callback, ServiceClient {
    /**
     * Singleton created on the first getInstance call; the manager classes cast it back to
     * WeiposSdk to reach the connection fields.
     */
    public static WeiposSdk instance = null;
    public StateListener listener;
    public Context context;
    public Handler handler = null;
    public PosService service;
    public static String wposTag = "WPOS-3";

    // 0: 未连接, 1: 连接中, 2: 已连接
    public volatile int state = 0;
    public String packageName;
    /**
     * True when ServiceManager had no WeiposService binder, which is what lets bindWuiService go
     * through bindService.
     */
    public boolean needsBind = false;
    public static String productNameKey = "ro.product.name";

    public static Method serviceManagerGetService = null;
    /**
     * Counts bindService refusals; retryBind gives up after five.
     */
    public int retryCount = 0;
    public Runnable retryTask = new RetryBindTask(this);
    public ServiceConnection serviceConnection = new WuiServiceConnection(this);
    public IBinder.DeathRecipient deathRecipient = new BinderDeathRecipient(this);

    public WeiposSdk() {
        // Events are posted to the main looper so listener methods run on the main thread,
        // whichever thread reports them.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static final ServiceClient getInstance() {
        if (instance == null) {
            instance = new WeiposSdk();
        }
        return instance;
    }

    @Override
    public SessionChannel openSession() throws SdkException {
        return (SessionChannel) lookupInterface(SessionChannel.class);
    }

    @Override
    public Credential getCredential() throws SdkException {
        return (Credential) lookupInterface(Credential.class);
    }

    public PosService getService() {
        return service;
    }

    public boolean isServiceAlive() {
        // Alive means a non-null proxy whose binder both reports alive and answers a ping; the
        // first false check short-circuits the rest.
        return service != null && service.asBinder() != null && service.asBinder().isBinderAlive() && service.asBinder().pingBinder();
    }

    public boolean ensureConnected() {
        if (!isServiceAlive()) {
            // While a bind is pending it returns false without starting another, so the manager
            // constructors skip their setup.
            if (this.state == 1 /*连接中*/) {
                Log.d("Weipos_SDK", "SDK CONNECTTING");
                return false;
            } else {
                synchronized (this) {
                    // Forces state back to 0 so bind below does not return early at state 2 when
                    // the linked service has died.
                    this.state = 0;
                }
                // In the ServiceManager path linkBinder sets the proxy before bind returns; in the
                // bindService path the proxy arrives later, so alive is false here and an error is
                // reported.
                bind(context, listener);
                boolean alive = isServiceAlive();
                if (!alive) {
                    Log.e("Weipos_SDK","can not found wui service!");
                    sendErrorMessage("旺UI服务未完成初始化，请稍后重试！");
                }
                return alive;
            }
        } else {
            return true;
        }
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Delegates to ServiceFactory, keyed by the requested interface class; openSession and
     * getCredential cast the result.
     */
    public Object lookupInterface(Class c) {
        return ServiceFactory.getInstance().getService(c);
    }

    @Override
    public void bind(Context context, StateListener listener) {
        Log.d("Weipos_SDK","init:"+context);
        // The listener is stored even when context is null, so the failure message below still
        // reaches it.
        this.listener = listener;
        if (context == null) {
            sendErrorMessage("Context 不能为空，请传入正确的参数！");
            return;
        }

        // Keeps the application context so the stored reference does not hold on to an Activity.
        this.context = context.getApplicationContext();
        Log.d("Weipos_SDK", "current state:" +state);
        if (state == 2) {
            Log.w("Weipos_SDK", "旺UI服务已经启动！");
            return;
        } else if (this.state == 1) {
            Log.w("Weipos_SDK", "正在连接旺UI服务，请等待！");
            return;
        }

        packageName = this.context.getPackageName();



        // Reached by reflection; returns null if no service has that name or the lookup fails.
        IBinder binder = getServiceManagerBinder("WeiposService");
        Log.d("Weipos_SDK","find WUI service:"+binder);
        needsBind = binder == null;
        if (binder != null) {
            linkBinder(binder);
        } else {
            bindWuiService();
        }
    }



    /**
     * Registers deathRecipient on the binder, stores the PosService proxy, sets state to 2 (or 0
     * when asInterface returns null), then posts the connected event; the synchronized state check
     * turns repeat calls into no-ops once linked.
     */
    public final void linkBinder(IBinder binder) {
        synchronized (this) {
            Log.d("Weipos_SDK","connectedWeiposService:"+state);
            if (state != 2) {
                try {
                    // A failure to link is only logged; the proxy is still stored, but
                    // BinderDeathRecipient will not fire for this binder.
                    binder.linkToDeath(deathRecipient, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.service = PosSecurityManager.asInterface(binder);
                this.state = service == null ? 0 : 2;
                handler.sendEmptyMessage(1);
            }
        }
    }


    public void sendErrorMessage(String msg) {
        // Code 0 carries the text in obj; handleMessage passes it to onFailure on the main thread.
        handler.sendMessage(handler.obtainMessage(0, msg));
    }

    @Override
    public boolean handleMessage(Message message) {
        // With no listener, connected and failure events are discarded.
        if (listener != null) {
            switch(message.what) {
                case 1:
                    listener.onConnected();
                    break;
                case 0:
                    listener.onFailure((String)message.obj);
            }
        }

        return false;
    }

    public final void startBinderWatch(IBinder binder) {
        // Polling runs on its own thread so the main thread, which delivers onServiceConnected, is
        // not blocked for up to five minutes.
        new ServiceWaitThread(this, binder).start();
    }

    public void logMissingService(String service) {
        Log.e("Weipos_SDK",String.format("can not found %s Service!", service));
    }

    public final IBinder getServiceManagerBinder(String serviceName) {
        try {
            final Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            return (IBinder) method.invoke(null, serviceName);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void bindWuiService() {
        if(needsBind){
            try {
                // Starts only from state 0, so a bind already pending (1) or linked (2) is not
                // repeated.
                if (state != 0){
                    return;
                }
                Intent intent = new Intent("cn.weipass.action.bizservice");
                intent.setPackage("cn.weipass.service");
                // BIND_AUTO_CREATE starts the target service if needed; false means the system
                // could not bind it, and a delayed retry is scheduled.
                boolean willBind = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                Log.d("Weipos_SDK","willBind:" + willBind);
                if (!willBind) {
                    retryBind();
                } else {
                    synchronized (this) {
                        this.state = 1; //bind is executed
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                sendErrorMessage(e.getMessage());
            }
        }
    }

    public final void retryBind() {
        // Delays grow linearly: 30 s after the first refusal, then 60, 90, 120 and 150 s; a sixth
        // refusal reports failure instead.
        if (retryCount < 5) {
            retryCount++;
            handler.postDelayed(retryTask, retryCount * 30 * 1000);
        } else {
            sendErrorMessage("连接旺UI服务失败，请重启设备后重试，如果还不行则请联系技术支持！");
        }
    }


    /**
     * Called when the binder dies or the service disconnects: clears the proxy, calls
     * onDisconnected on the current listener from the calling thread, then drops the listener.
     */
    public final void reset() {
        service = null;
        if (listener != null) {
            listener.onDisconnected();
        }
        listener = null;
        synchronized (this) {
            state = 0;
        }
    }

    @Override
    public String getServiceInfo() throws SdkException {
        // Reads the field once into a local so a concurrent reset cannot null it between the check
        // and the call; returns null when not connected and rethrows a RemoteException as
        // SdkException.
        PosService posService = this.service;
        if (posService != null) {
            try {
                return posService.getInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new SdkException(e.getMessage());
            }
        }
        return null;
    }
}
