/*
 * Bridges Java to a native IC card reader library, loaded from the fixed library directory when
 * the class initializes. The plain native calls return their results directly. The WithWait
 * methods instead start a native extend call and block until native code calls
 * postEventFromNative. Two static semaphores coordinate this: commandSemaphore lets one command
 * run at a time, and responseSemaphore wakes the waiter. The reply travels through the static
 * responseData field, so all instances share one command in flight.
 */
package com.dralero.dev_manager;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import iccard.CardReaderHandler;

public class ICCardNative extends NativeSupport {

    /**
     * Starts with zero permits; the native callback adds one per event that reaches a handler, and
     * the waiting method takes it.
     */
    public static Semaphore responseSemaphore;
    public static Semaphore commandSemaphore;

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED= 1;

    public static final int TIMEOUT_SECONDS = 60;

    public static int cardStatus;

    public static int cardState = 0;

    /**
     * Written on the native callback thread and read by the waiting method after it gets a
     * responseSemaphore permit; every instance shares it.
     */
    public static byte[] responseData;


    static {
        NativeSupport.loadLibrary("libdm_ic_card_client.so");
        responseSemaphore = new Semaphore(0);
        commandSemaphore = new Semaphore(1);
    }

    /**
     * Reads a two-byte result from detectCard: {0, 2} returns 2, and any non-zero first byte
     * returns 0, so 0 covers both a failed read and a reported status of 0.
     */
    public static int getCardStatus() {
        byte[] result = detectCard();
        if(result[0] == 0) {
            //正常
            return result[1];
        }
        else {
            //异常
            return 0;
        }
    }

    public static native byte[] detectCard();

    public static native int setCard(byte[] pOutdata);

    public static native byte[] resetCard();

    public static native int resetCardExtend(Object weakThiz);

    public static native byte[] operateCard(byte[] pOutdata);

    public static native int operateCardExtend(Object weakThiz, byte[] pOutdata);

    public static native byte[] doCmdSync(int timeout, byte[] cmd);

    public static native int doCmdAsync(Object weakThiz, byte[] cmd, int cmdLen, byte[] pOutData, int receivedLen, int outLen, int timeout, int mode);

    public static native int devOpen();

    public static native int devClose();

    // Called from native code when an asynchronous command completes
    public static synchronized void postEventFromNative(Object weakThiz, int pid, int event, int what, int arg1, Object obj){
        // Native code receives the WeakReference held in weakSelf; if the instance has been
        // collected, the event is dropped and no waiter is woken.
        final ICCardNative device = (ICCardNative)((WeakReference)weakThiz).get();
        if(device == null) {
            return;
        }
        if(device.handler != null){
            Message message = device.handler.obtainMessage(event,what,arg1,obj);
            device.handler.sendMessage(message);
            // Event 0 carries the reply bytes; any other event is only logged but still releases
            // the semaphore below, so the waiter then reads whatever responseData already held.
            switch (event) {
                case 0:
                    byte[] data = (byte[]) obj;
                    Log.w("postEventFromNative", "Response Data:\n" + NativeSupport.toHexString(data, data.length));
                    responseData = data;
                    break;
                default:
                    Log.e("postEventFromNative", "Unknown message type " + event);
                    break;
            }
            ICCardNative.responseSemaphore.release();
        }
    }

    public ICCardNative() {
        Looper looper = null;
        // Events go to a handler on the constructing thread's looper, or on the main looper if
        // that thread has none; with no handler, callbacks are ignored and the waiting methods
        // time out.
        if((looper = Looper.myLooper()) != null) {
            this.handler = new CardReaderHandler(this,looper);
        } else if((looper = Looper.getMainLooper()) != null) {
            this.handler = new CardReaderHandler(this,looper);
        } else {
            this.handler = null;
        }

        this.weakSelf = new WeakReference<ICCardNative>(this);
    }

    public byte[] operateCardExtendWithWait(byte[] cmd) throws Exception {
        Log.w("operateCardExtend", "begin! ");
        byte[] result = null;

        // Waits up to 60 seconds for the single command slot; each return after this point
        // releases it.
        if(!commandSemaphore.tryAcquire(TIMEOUT_SECONDS,TimeUnit.SECONDS)) return null;

        // Drops permits left by late or unmatched events, so the wait below counts only this
        // command's reply.
        responseSemaphore.drainPermits();
        int ret = operateCardExtend(weakSelf, cmd);
        Log.w("operateCardExtend", "ret: " + ret);
        if(ret != RESULT_OK) {
            //执行命令失败
            commandSemaphore.release();
            return null;
        }

        // If no event arrives within 60 seconds the method returns null, so one call can block for
        // up to 120 seconds in total.
        boolean response = responseSemaphore.tryAcquire(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        result = responseData;
        commandSemaphore.release();

        return (response ? result : null);
    }

    public byte[] resetCardExtendWithWait() throws Exception {
        Log.w("resetCardExtend", "begin! ");
        byte[] result = null;

        if(!commandSemaphore.tryAcquire(TIMEOUT_SECONDS,TimeUnit.SECONDS)) return null;

        responseSemaphore.drainPermits();
        int ret = resetCardExtend(weakSelf);
        Log.w("resetCardExtend", "ret: " + ret);
        if(ret != RESULT_OK) {
            //执行命令失败
            commandSemaphore.release();
            return null;
        }

        boolean response = responseSemaphore.tryAcquire(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        result = responseData;
        commandSemaphore.release();

        return (response ? result : null);
    }

    public Object weakSelf;
    public CardReaderHandler handler;
}
