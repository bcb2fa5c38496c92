/*
 * Manages one card slot's listener registration with a controller client. registerListener binds a
 * CardCallback to this session, registers it in ObserverRegistry and keeps the returned id in
 * state. It then announces the callback to the driver with the encoded slot name. detachListener
 * removes the observer under that id, and close sends a one-way close command only when something
 * was removed. A shared instance for the USERCARD slot is created at class load.
 */
package usercard;

import app.card2.CardReader;
import app.observer.ControllerClient;
import app.observer.ObserverRegistry;

import android.os.Parcel;

import app.core.Observer;

import cardreader2.ReaderRegistry;

import com.renletro.exceptions.StateSdkException;

import app.util.PayloadEncoder;

public class CardSession {


    public static CardSession instance;

    static {
        instance = new CardSession();
    }

    public int state = 0;
    public ControllerClient driver = ControllerClient.getInstance();
    public String cardType;

    public CardSession() {
        this("USERCARD");
    }

    public CardSession(String cardSlot) {
        this.cardType = cardSlot;
    }

    public static CardSession getInstance() {
        return instance;
    }

    /**
     * 解绑Session绑定的Observer
     *
     * @param session session会话管理对象
     */
    public static boolean unregisterSession(CardSession session) {
        return session.detachListener();
    }

    /**
     * 获取当前卡槽对应的读卡器
     */
    public CardReader sendCommand(String command) {
        return ReaderRegistry.getInstance().getReader(cardType, command);
    }

    /**
     * 注册监听器并向控制端发送注册命令
     */
    public synchronized void registerListener(CardCallback callback) throws StateSdkException {
        if (callback == null) {
            return;
        }
        // Returns silently while an observer is still registered under the current id, so a second
        // listener is ignored until the first is detached.
        if (ObserverRegistry.lookup(state) != null) {
            return;
        }
        // Locks the callback so its active flag and session are checked and updated together, as
        // CardCallback's own synchronized blocks expect.
        synchronized (callback) {
            if (callback.isActive()) {
                if (callback.getSession() != this) {
                    // A callback still active on a different session is rejected; an inactive one
                    // may be rebound here.
                    throw new IllegalArgumentException("one listener cannot be used to listen two devices!");
                }
            }
            callback.setSession(this);
            callback.setActive(true);
            callback.setTag(cardType);
        }
        state = ObserverRegistry.register(callback);
        Parcel dataIn = Parcel.obtain();
        dataIn.writeByteArray(PayloadEncoder.encode(cardType));
        try {
            driver.registerObserver(callback);
            driver.sendCode(-1);
            driver.sendForReply(0x301, dataIn, null, callback);
        } finally {
            // The parcel is recycled even when a driver call throws.
            dataIn.recycle();
        }
    }

    /**
     * 关闭命令会话
     */
    public synchronized void close() throws StateSdkException {
        if (detachListener()) {
            //给control单向发送关闭命令，数据体为卡槽名称
            Parcel dataIn = Parcel.obtain();
            try {
                dataIn.writeByteArray(PayloadEncoder.encode(cardType));
                driver.sendOneWay(0x302, dataIn);
            } finally {
                dataIn.recycle();
            }
        }
    }

    public final synchronized boolean detachListener() {
        Observer removed = ObserverRegistry.unregister(state);
        if (removed == null) {
            return false;
        }
        driver.unregisterObserver(removed);
        return true;
    }
}
