/*
 * Subscribes the app to the service_biz data channel and relays messages to a client
 * MessageListener on the main thread. initChannel runs when the SDK is connected and subscribes at
 * most once per instance, guarded by subscribed. Incoming data arrives through
 * DataChannelCallback, which posts code 2 with the decoded string to handler. handleMessage also
 * accepts codes 0 and 1, which carry a LogListener and a string and route to onInfo or onWarning.
 */
package device.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.renletro.exception.SdkException;
import posservice.DataChannelService;
import posservice.DataChannelServiceStub;
import posservice.PosService;
import sunrise.callback.DataChannel;
import sunrise.callback.LogListener;
import sunrise.callback.MessageListener;

public final class DataChannelImpl implements Handler.Callback, DataChannel {
    public Handler handler = null;
    public WeiposSdk sdk;
    /**
     * Set only after subscribe succeeds, so a failed attempt can be retried by calling initChannel
     * again.
     */
    public boolean subscribed = false;
    public MessageListener callback;
    public DataChannelService channel;

    public DataChannelImpl() throws SdkException {
        this.sdk = (WeiposSdk) WeiposSdk.getInstance();
        if (this.sdk.ensureConnected()) {
            this.initChannel();
        }

    }

    public void initChannel() throws SdkException {
        // Skips when already subscribed, so repeated calls do not register a second callback with
        // the service.
        if (this.sdk.isServiceAlive() && !this.subscribed) {
            PosService posService= this.sdk.getService();

            try {
                IBinder serviceBinder = posService.getService("service_biz");
                if (serviceBinder != null) {
                    this.channel = DataChannelServiceStub.asInterface(serviceBinder);
                    this.channel.subscribe(this.sdk.getPackageName(), new DataChannelCallback(this));
                    this.subscribed = true;
                    this.handler = null;
                    this.handler = new Handler(Looper.getMainLooper(), this);
                } else {
                    this.sdk.sendErrorMessage(String.format("不支持 %s能力！", "DataChannel"));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                this.sdk.sendErrorMessage(e.getMessage());
            }
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        Object[] rets;
        switch(msg.what) {
            case 0:
                // Codes 0 and 1 expect msg.obj to be an Object array of {LogListener, String}; a
                // null obj only logs an error.
                rets = (Object[])msg.obj;
                if (rets != null) {
                    LogListener listener = (LogListener)rets[0];
                    String message = (String)rets[1];
                    if (listener != null) {
                        listener.onInfo(message);
                    }
                } else {
                    Log.e("Weipos", "缺少回调类和结果！");
                }

                msg.obj = null;
                break;
            case 1:
                rets = (Object[])msg.obj;
                if (rets != null) {
                    LogListener listener = (LogListener)rets[0];
                    String result = (String)rets[1];
                    if (listener != null) {
                        listener.onWarning(result);
                    }
                } else {
                    Log.e("Weipos", "缺少回调类和结果！");
                }
                break;
            case 2:
                // Code 2 carries the UTF-8 text decoded by DataChannelCallback; without a callback
                // the text is discarded.
                String str = (String)msg.obj;
                if (this.callback != null) {
                    this.callback.onMessage(str);
                }
        }

        return false;
    }
}
