/*
 * Wraps an EMV kernel that runs in a separate system service behind a process-wide singleton. Each
 * forwarding method looks up the service binder by name and makes one call. A RemoteException is
 * printed and turned into a fallback value. The named methods near the top (prepare, devDetect,
 * selectApp, setAmount, transProc and the rest) are thin aliases over those forwarding methods,
 * laid out in EMV order from prepare and devDetect through cardholder verification and the two
 * GENERATE AC steps to release. Results that arrive later, such as those devDetect describes,
 * reach the ReaderListener list kept by registerListener and unregisterListener, and getHandler
 * exposes the Looper-bound ReaderEventHandler.
 */
package app.emv4;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.emvcore.PosEmvParam;
import com.pos.sdk.emvcore.PosEmvQPbocParam;
import com.pos.sdk.emvcore.PosEmvRevocList;
import com.pos.sdk.emvcore.PosEmvSmCapk;
import com.pos.sdk.emvcore.PosEmvTmecParam;
import com.pos.sdk.emvcore.PosTermInfo;
import com.pos.sdk.utils.PosByteArray;

import java.util.ArrayList;

import pos.common.PosConstants;
import pos.common.PosLog;
import servicemanager.PosServiceManager;
import utils.EmvUtils;

public class EmvCoreManager {
    /**
     * Single-bit values, so they combine with |: TYPE_ONE | TYPE_FOUR is 0x05, and (x & TYPE_FOUR)
     * != 0 only when that bit is set in x.
     */
    public static final int TYPE_ONE = 0x01;
    public static final int TYPE_TWO = 0x02;
    public static final int TYPE_FOUR = 0x04;
    public static final int TYPE_EIGHT = 0x08;
    public static final int TYPE_SIXTEEN = 0x10;
    /**
     * Keeps the low 16 bits of a value: 0x12345 & MASK_16BIT is 0x2345, and -1 & MASK_16BIT is
     * 0xFFFF.
     */
    public static final int MASK_16BIT = 0xFFFF;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    /**
     * Log tag for the debug messages below, also handed to EmvUtils.initEmvCallBackMethod by the
     * constructor.
     */
    public static final String TAG = "PosEmvCoreManager";

    public static final int OPTION_1 = 0x01;
    public static final int OPTION_4 = 0x04;
    public static final int OPTION_2 = 0x02;
    public static final int OPTION_8 = 0x08;
    /**
     * One constant per bit of a byte, from 0x01 to 0x80; OR-ing all eight gives 0xFF.
     */
    public static final int STATUS_1 = 0x01;
    public static final int STATUS_2 = 0x02;
    public static final int STATUS_4 = 0x04;
    public static final int STATUS_8 = 0x08;
    public static final int STATUS_16 = 0x10;
    public static final int STATUS_32 = 0x20;
    public static final int STATUS_64 = 0x40;
    public static final int STATUS_128 = 0x80;

    /**
     * These are consecutive codes rather than single bits: 0x93 equals 0x90 | STATUS_1 | STATUS_2,
     * so a value built with | from the bits above can equal one of these codes.
     */
    public static final int STATUS_144 = 0x90;
    public static final int STATUS_145 = 0x91;
    public static final int STATUS_146 = 0x92;
    public static final int STATUS_147 = 0x93;
    public static final int STATUS_148 = 0x94;

    /**
     * Static but not final, so any code can change these at run time, and every reader of the
     * class then sees the new value.
     */
    public static int flagOne = 0x01;
    public static int flagTwo = 0x02;
    public static int flagFour = 0x04;

    /**
     * Guarded by its own monitor in registerListener and unregisterListener. getListeners returns
     * this same list object, not a copy, so code that iterates it needs that lock to avoid a
     * ConcurrentModificationException.
     */
    public ArrayList<ReaderListener> listeners = new ArrayList<>();
    /**
     * Null only when neither the constructing thread nor the process had a Looper; see the
     * constructor.
     */
    public ReaderEventHandler handler;
    /**
     * One Binder per manager, passed unchanged by invokeR9 and invokeE2, so the service receives
     * the same token from both calls.
     */
    public IBinder binder;
    /**
     * Read once at class initialization; the debug logging in registerListener and
     * unregisterListener depends on it.
     */
    public static final boolean DEBUG = PosConstants.DEBUG_ENABLED;
    public PosEmvCoreListenerHandler listenerHandler;
    /**
     * Built eagerly during class initialization, so the constructor's Looper choice and service
     * registration run on whichever thread first touches EmvCoreManager. The constructor is
     * public, so further instances can exist, each with its own listener list and listenerHandler.
     */
    public static EmvCoreManager instance = new EmvCoreManager();
    /**
     * Returns the eagerly built instance; no locking is needed because class initialization has
     * already published it.
     */
    public static EmvCoreManager getInstance() {
        return instance;
    }

    /**
     * Static accessor that takes the manager explicitly and hands out its live listener list; see
     * the field comment for the lock it needs.
     */
    public static ArrayList<ReaderListener> getListeners(EmvCoreManager manager) {
        return manager.listeners;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * May return null; see the handler field.
     */
    public static ReaderEventHandler getHandler(EmvCoreManager manager) {
        return manager.handler;
    }

    /**
     * Binds the event handler to a Looper: the calling thread's if it has one, otherwise the main
     * Looper. For the eager instance, a background thread without a Looper therefore yields a
     * main-thread handler.
     */
    public EmvCoreManager() {
        Looper eventloop = Looper.myLooper();
        if (eventloop != null) {
            handler = new ReaderEventHandler(this, this, eventloop);
        } else {
            eventloop = Looper.getMainLooper();
            if (eventloop != null) {
                handler = new ReaderEventHandler(this, this, eventloop);
            } else {
                handler = null;
            }
        }

        // Both objects must exist before the service call below, which hands listenerHandler to
        // the service.
        binder = new Binder();
        listenerHandler = new PosEmvCoreListenerHandler(this);
        // Registers the service callback before any ReaderListener exists. If this call fails or
        // the service is not up yet, registerListener tries again when the list next gets its
        // first entry.
        try {
            // Unlike the forwarding methods, this call checks for a missing service, so building
            // the singleton does not fail when the EMV service is not registered yet.
            PosEmvCoreService service = emvCoreService();
            if (service != null) {
                service.invokeE6(listenerHandler);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs after the callback attempt whether or not that attempt succeeded, since the
        // RemoteException is caught above.
        EmvUtils.initEmvCallBackMethod(TAG);
    }

    /**
     * The lookup runs on every call rather than being cached, so each call reaches whatever binder
     * is registered under that name at that moment.
     */
    public final PosEmvCoreService emvCoreService() {
        return PosEmvCoreServiceStub.asInterface(ServiceManager.getService("com.pos.service.emvcore"));
    }

    /** Starts afresh: the kernel forgets the last transaction. */
    public void prepare() {
        invokeM8();
    }

    /** The terminal transaction qualifiers (tag 9F66) of the QPBOC parameters. */
    public byte[] getTransAttr() {
        // Reads the whole QPBOC parameter set and returns one field; a null from
        // fetchQPbocParamS2, for example after a RemoteException, comes back as null.
        PosEmvQPbocParam param = fetchQPbocParamS2();
        return param == null ? null : param.terminalTransAttr;
    }

    /**
     * Read-modify-write: fetching the current parameters first keeps every other QPBOC field
     * unchanged when the full object is written back through queryZ8. When the fetch returns null
     * nothing is written. The result of queryZ8 is dropped, so a failed write is not reported.
     */
    public void setTransAttr(byte[] attr) {
        PosEmvQPbocParam param = fetchQPbocParamS2();
        if (param != null) {
            param.terminalTransAttr = attr;
            queryZ8(param);
        }
    }

    public PosTermInfo getTermInfo() {
        // Forwards to fetchTermInfoQ8; returns null when the service call fails.
        return fetchTermInfoQ8();
    }

    public void setTermInfo(PosTermInfo termInfo) {
        // Passes the object to invokeW5 as is; a failure is only printed.
        invokeW5(termInfo);
    }

    /**
     * Searches timeout ms for a card of the kinds in mask (1 chip, 2 magnetic, 4 contactless). The
     * card found reaches the listeners' onCardDetected (1 chip, 2 contactless, 4 magnetic), a
     * timeout their onError with 1.
     */
    public int devDetect(int mask, int timeout) {
        // Forwards mask and timeout to queryL3 in that order. The mask bits combine, so a mask of
        // 5 (1 | 4) searches for chip and contactless cards together. A return of -1 means the
        // request could not be sent.
        return queryL3(mask, timeout);
    }

    /** Ends the transaction and the card search. */
    public void release() {
        // Forwards to invokeZ3; nothing tells the caller whether it reached the service.
        invokeZ3();
    }

    /** Track 1, 2 or 3 of the magnetic card detected; null when it has none. */
    public byte[] readTrack(int track) {
        // The track number goes straight to fetchBytesH9; the result is also null when the service
        // call fails.
        return fetchBytesH9(track);
    }

    /** The value of an EMV tag, e.g. 0x5A for the PAN; null when the kernel has none. */
    public byte[] getTagValue(int tag) {
        // A two-byte tag is passed as one int, for example 0x9F26. The value comes back raw from
        // fetchBytesL2 and is also null on a RemoteException.
        return fetchBytesL2(tag);
    }

    /** Selects the application aid (hex) on the card; 0 when it is selected. */
    public int selectApp(String aid, int mode) {
        // Sends only aid to queryLowB7; mode does not take part in the call.
        return queryLowB7(aid);
    }

    public int reselectApp(String aid, int mode, int flag) {
        // Makes the same queryLowB7(aid) call as selectApp; mode and flag do not take part.
        return queryLowB7(aid);
    }

    /** Amounts in cents, as decimal text; an empty text is 0. */
    public int setAmount(String amount, String otherAmount) {
        // Each text is parsed with Integer.parseInt, so "1250" and "" become queryK1(1250, 0, 0).
        // Text such as "12.50", a value above 2147483647, or null throws before the service is
        // reached. The third argument is always 0.
        return queryK1(amount.isEmpty() ? 0 : Integer.parseInt(amount), otherAmount.isEmpty() ? 0 : Integer.parseInt(otherAmount), 0);
    }

    /** GET PROCESSING OPTIONS. */
    public int getProcOpt() {
        // Forwards to queryK9; returns -1 when the call fails.
        return queryK9();
    }

    /** Reads the records the card's AFL names. */
    public int readRecordData() {
        // Forwards to queryL4; returns -1 when the call fails.
        return queryL4();
    }

    public int checkEcExceptionFile() {
        // Forwards to queryL6; returns -1 when the call fails.
        return queryL6();
    }

    /** Offline data authentication. */
    public int cardAuth() {
        // Forwards to queryM6; returns -1 when the call fails.
        return queryM6();
    }

    public int processRestrictions() {
        // Forwards to queryO4; returns -1 when the call fails.
        return queryO4();
    }

    /** Fills cvmTypes with the card's cardholder verification methods, 0 after the last. */
    public int fillCvmTypes(byte[] cvmTypes) {
        // The caller allocates cvmTypes and must make it large enough for every method plus the
        // closing 0; queryV1 fills it in place.
        return queryV1(cvmTypes);
    }

    public void setPlainPinResult(int result) {
        // Forwards result to invokeT3. Nothing is returned, so a failed delivery is only printed.
        invokeT3(result);
    }

    public void setOnlinePinResult(int result) {
        // Forwards result to invokeU8, not to the separate queryU8; a failure is only printed.
        invokeU8(result);
    }

    public void setIdVerifyResult(int result) {
        // Forwards result to invokeD9; a failure is only printed.
        invokeD9(result);
    }

    public int getPinTryCount() {
        // Forwards to queryF5; returns -1 when the service call fails.
        return queryF5();
    }

    /** Checks the result of the current CVM: 0 or more passed, -99 try the next one. */
    public int holderVerify() {
        // A RemoteException gives -1, which is below 0 but is neither a pass nor -99.
        return queryS1();
    }

    /** Terminal risk management. */
    public int prepareTransProc() {
        // Forwards to queryT7; returns -1 when the call fails.
        return queryT7();
    }

    /** First GENERATE AC: 0 approved offline, -31 go online, -11 declined. */
    public int transProc() {
        // A -1 from a RemoteException matches none of the three listed results, so a caller that
        // branches on them needs a case for it.
        return queryU2();
    }

    /** Second GENERATE AC with the host's answer (onlineResult 0 approved, 3 declined). */
    public int onlineTrans(int onlineResult, byte[] rspCode, byte[] authCode, int authCodeLen, byte[] arpc, int arpcLen, byte[] script, int scriptLen) {
        // Forwards the host data to queryN8 unchanged. Each length is passed as given rather than
        // taken from its array, so it must match the bytes meant to be sent.
        return queryN8(onlineResult, rspCode, authCode, authCodeLen, arpc, arpcLen, script, scriptLen);
    }

    /** The electronic cash balance in cents, -1 when the card has none. */
    public int readEcBalance() {
        // A RemoteException also yields -1, so this value cannot tell a card without electronic
        // cash from a failed call.
        return queryU6();
    }

    /** The issuer script results (tag DF31), null when no script ran. */
    public byte[] getScriptResult() {
        // Also returns null when the service call fails.
        return fetchBytesI4();
    }

    /**
     * Every forwarding method from here on has the same shape: one call on a freshly looked-up
     * service, with any RemoteException printed and swallowed. The fallback is -1 for int and
     * long, null for objects, and nothing for void. Other exceptions reach the caller, including a
     * NullPointerException when no service is found.
     */
    public int queryW2() {
        try {
            return emvCoreService().queryW2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public int queryE8(int timeout) {
        try {
            return emvCoreService().queryE8(timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryY2() {
        try {
            return emvCoreService().queryY2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeU9(int flag) {
        try {
            emvCoreService().invokeU9(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String fetchStringX2() {
        try {
            return emvCoreService().fetchStringX2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    public int queryZ1(int saveRecord) {
        try {
            return emvCoreService().queryZ1(saveRecord);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs fillCvmTypes; the array is filled by the service call itself.
     */
    public int queryV1(byte[] response) {
        try {
            return emvCoreService().queryV1(response);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryV8(String pin) {
        try {
            return emvCoreService().queryV8(pin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs getPinTryCount.
     */
    public int queryF5() {
        try {
            return emvCoreService().queryF5();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryZ7(int result) {
        try {
            return emvCoreService().queryZ7(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public byte[] fetchBytesF6() {
        try {
            return emvCoreService().fetchBytesF6();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryD8(String tag) {
        try {
            return emvCoreService().queryD8(tag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryQ7(byte[] psn, int isLoadData, String format) {
        try {
            return emvCoreService().queryQ7(psn, isLoadData, format);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * This overload without arguments forwards to the service's queryLowD8. The String overload
     * above is the one that reaches queryD8.
     */
    public int queryD8() {
        try {
            return emvCoreService().queryLowD8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeE7(int flag) {
        try {
            emvCoreService().invokeE7(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the listener list and makes sure the service callback is registered whenever the list
     * goes from empty to one entry.
     */
    public void registerListener(ReaderListener listener) {
        if (DEBUG) {
            PosLog.debug(TAG, "registerListener listener= " + listener);
        }
        synchronized (listeners) {
            // A null listener or one already in the list changes nothing, and no service call is
            // made.
            if ((listener != null) && !listeners.contains(listener)) {
                // When PosServiceManager is not locked, the list is cleared first, so a new
                // listener replaces all earlier ones; when it is locked, listeners accumulate.
                if (! PosServiceManager.getInstance().isLocked()) {
                    listeners.clear();
                }
                listeners.add(listener);
                // Example: unlocked with [A], registering B clears the list to [], adds B, reaches
                // size 1 and sends invokeE6 again. Locked with [A], adding B gives size 2 and no
                // call.
                if (listeners.size() == 1) {
                    try {
                        emvCoreService().invokeE6(listenerHandler);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public byte[] fetchBytesD2() {
        try {
            return emvCoreService().fetchBytesD2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void invokeP8(PosEmvTmecParam tmec) {
        try {
            emvCoreService().invokeP8(tmec);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing a null or absent listener is a no-op. The service callback stays registered after
     * the last listener is removed, and registerListener sends it again when the list next holds
     * one entry.
     */
    public void unregisterListener(ReaderListener listener) {
        synchronized (listeners) {
            if (DEBUG) {
                PosLog.debug(TAG,"unregisterListener listener= " + listener);
            }
            listeners.remove(listener);
        }
    }


    public int queryG8() {
        try {
            return emvCoreService().queryG8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeB4(int flag) {
        try {
            emvCoreService().invokeB4(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A separate service call from invokeU8, which setOnlinePinResult uses.
     */
    public int queryU8() {
        try {
            return emvCoreService().queryU8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeLowG6(int offset) {
        try {
            emvCoreService().invokeLowG6(offset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public PosEmvTmecParam fetchTmecParamQ4() {
        try {
            return emvCoreService().fetchTmecParamQ4();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryY6(int mode) {
        try {
            return emvCoreService().queryY6(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs cardAuth.
     */
    public int queryM6() {
        try {
            return emvCoreService().queryM6();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryD3(int adnLen) {
        try {
            return emvCoreService().queryD3(adnLen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The int literal -1 widens to -1L as the long fallback.
     */
    public long queryX2() {
        try {
            return emvCoreService().queryX2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs setOnlinePinResult.
     */
    public void invokeU8(int flag) {
        try {
            emvCoreService().invokeU8(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryW8() {
        try {
            return emvCoreService().queryW8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryF9(int flag) {
        try {
            return emvCoreService().queryF9(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryE9() {
        try {
            return emvCoreService().queryE9();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryD6(int flag) {
        try {
            return emvCoreService().queryD6(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryF6() {
        try {
            return emvCoreService().queryF6();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs selectApp and reselectApp. It is a different service call from queryB7(String) further
     * down.
     */
    public int queryLowB7(String adnName) {
        try {
            return emvCoreService().queryLowB7(adnName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs prepareTransProc.
     */
    public int queryT7() {
        try {
            return emvCoreService().queryT7();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeJ6(byte[] pin) {
        try {
            emvCoreService().invokeJ6(pin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String fetchStringT7() {
        try {
            return emvCoreService().fetchStringT7();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Backs setIdVerifyResult.
     */
    public void invokeD9(int flag) {
        try {
            emvCoreService().invokeD9(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The long fallback is -1L, which is indistinguishable from a real result of -1.
     */
    public long fetchLongF7(int flag) {
        try {
            return emvCoreService().fetchLongF7(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeX7(int trxLType) {
        try {
            emvCoreService().invokeX7(trxLType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryA8() {
        try {
            return emvCoreService().queryA8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs setTransAttr, which writes the full parameter object back through here.
     */
    public int queryZ8(PosEmvQPbocParam param) {
        try {
            return emvCoreService().queryZ8(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs getTransAttr and setTransAttr; a null from here makes setTransAttr skip its write.
     */
    public PosEmvQPbocParam fetchQPbocParamS2() {
        try {
            return emvCoreService().fetchQPbocParamS2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void invokeG6(String interfaceType) {
        try {
            emvCoreService().invokeG6(interfaceType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public PosEmvAppList[] fetchAppListsM4() {
        try {
            return emvCoreService().fetchAppListsM4();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void invokeA6(String interfaceType) {
        try {
            emvCoreService().invokeA6(interfaceType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs getScriptResult.
     */
    public byte[] fetchBytesI4() {
        try {
            return emvCoreService().fetchBytesI4();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryLowJ7(String macString) {
        try {
            return emvCoreService().queryLowJ7(macString);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String fetchStringA5() {
        try {
            return emvCoreService().fetchStringA5();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryD1(String port) {
        try {
            return emvCoreService().queryD1(port);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String fetchStringM9() {
        try {
            return emvCoreService().fetchStringM9();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryS6(String ip) {
        try {
            return emvCoreService().queryS6(ip);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public byte[] fetchBytesQ3() {
        try {
            return emvCoreService().fetchBytesQ3();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryP2(String port) {
        try {
            return emvCoreService().queryP2(port);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryC4(PosEmvCapk posEmvCapk) {
        try {
            return emvCoreService().queryC4(posEmvCapk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public byte[] fetchBytesK8() {
        try {
            return emvCoreService().fetchBytesK8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryQ6(int flag) {
        try {
            return emvCoreService().queryQ6(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeF2(PosEmvRevocList cPrivateKeyFile) {
        try {
            emvCoreService().invokeF2(cPrivateKeyFile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] fetchBytesV6() {
        try {
            return emvCoreService().fetchBytesV6();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void invokeS6(int address) {
        try {
            emvCoreService().invokeS6(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void invokeV2(byte[] bytes) {
        try {
            emvCoreService().invokeV2(bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] fetchBytesV4() {
        try {
            return emvCoreService().fetchBytesV4();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Backs setTermInfo.
     */
    public void invokeW5(PosTermInfo posTermInfo) {
        try {
            emvCoreService().invokeW5(posTermInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryY5(PosEmvSmCapk capk) {
        try {
            return emvCoreService().queryY5(capk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryLowV1() {
        try {
            return emvCoreService().queryLowV1();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryV7(PosEmvParam param) {
        try {
            return emvCoreService().queryV7(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryZ3(PosEmvAppList appList) {
        try {
            return emvCoreService().queryZ3(appList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs getTermInfo.
     */
    public PosTermInfo fetchTermInfoQ8() {
        try {
            return emvCoreService().fetchTermInfoQ8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryS3(int index) {
        try {
            return emvCoreService().queryS3(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs getProcOpt.
     */
    public int queryK9() {
        try {
            return emvCoreService().queryK9();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PosEmvParam fetchEmvParamM2() {
        try {
            return emvCoreService().fetchEmvParamM2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryLowN5(String authorizationCode) {
        try {
            return emvCoreService().queryLowN5(authorizationCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryK5() {
        try {
            return emvCoreService().queryK5();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs processRestrictions.
     */
    public int queryO4() {
        try {
            return emvCoreService().queryO4();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryN5(int iccDataStatus) {
        try {
            return emvCoreService().queryN5(iccDataStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryF7() {
        try {
            return emvCoreService().queryF7();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryZ5() {
        try {
            return emvCoreService().queryZ5();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs setPlainPinResult; the value from there arrives here as reversalStatus.
     */
    public void invokeT3(int reversalStatus) {
        try {
            emvCoreService().invokeT3(reversalStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryI1() {
        try {
            return emvCoreService().queryI1();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String fetchStringQ9() {
        try {
            return emvCoreService().fetchStringQ9();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    public int queryLowQ8() {
        try {
            return emvCoreService().queryLowQ8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeP5(int event) {
        try {
            emvCoreService().invokeP5(event);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryR8() {
        try {
            return emvCoreService().queryR8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryF1() {
        try {
            return emvCoreService().queryF1();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryB1(int bytes) {
        try {
            return emvCoreService().queryB1(bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs getTagValue, which passes the tag number unchanged.
     */
    public byte[] fetchBytesL2(int unsignedByteTag) {
        try {
            return emvCoreService().fetchBytesL2(unsignedByteTag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryO5(byte[] out, int len, PosByteArray exo, PosByteArray outLen) {
        try {
            return emvCoreService().queryO5(out, len, exo, outLen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs release.
     */
    public void invokeZ3() {
        try {
            emvCoreService().invokeZ3();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryR6() {
        try {
            return emvCoreService().queryR6();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryLowK9() {
        try {
            return emvCoreService().queryLowK9();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs prepare.
     */
    public void invokeM8() {
        try {
            emvCoreService().invokeM8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryLowK7() {
        try {
            return emvCoreService().queryLowK7();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryS7(int appSelectMode) {
        try {
            return emvCoreService().queryS7(appSelectMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs checkEcExceptionFile.
     */
    public int queryL6() {
        try {
            return emvCoreService().queryL6();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryLowL6(String oldOxDada, String newDada) {
        try {
            return emvCoreService().queryLowL6(oldOxDada, newDada);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryO8() {
        try {
            return emvCoreService().queryO8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeB3(byte x, byte[] andUpdate) {
        try {
            emvCoreService().invokeB3(x, andUpdate);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs onlineTrans, whose eight arguments arrive here in the same order.
     */
    public int queryN8(int i, byte[] temp, byte[] length, int len, byte[] b, int bLen, byte[] c, int cLen) {
        try {
            return emvCoreService().queryN8(i, temp, length, len, b, bLen, c, cLen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs holderVerify.
     */
    public int queryS1() {
        try {
            return emvCoreService().queryS1();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeLowF2(byte x, byte[] cardType) {
        try {
            emvCoreService().invokeLowF2(x, cardType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryT2() {
        try {
            return emvCoreService().queryT2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryX5() {
        try {
            return emvCoreService().queryX5();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeV7(byte[] bytes) {
        try {
            emvCoreService().invokeV7(bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A different service call from queryLowB7, which is the one selectApp uses.
     */
    public int queryB7(String cardType) {
        try {
            return emvCoreService().queryB7(cardType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryB2() {
        try {
            return emvCoreService().queryB2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryZ9(byte[] index, int authStatus) {
        try {
            return emvCoreService().queryZ9(index, authStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryS9() {
        try {
            return emvCoreService().queryS9();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The long fallback is -1L, as in fetchLongF7.
     */
    public long fetchLongU3() {
        try {
            return emvCoreService().fetchLongU3();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs devDetect: the card mask arrives as index and the timeout as flowIndex.
     */
    public int queryL3(int index, int flowIndex) {
        try {
            return emvCoreService().queryL3(index, flowIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String fetchStringW4(int currency) {
        try {
            return emvCoreService().fetchStringW4(currency);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] fetchBytesP2() {
        try {
            return emvCoreService().fetchBytesP2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryD7(int field55, int canDecFld55, String componentFileName) {
        try {
            return emvCoreService().queryD7(field55, canDecFld55, componentFileName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public int queryC3() {
        try {
            return emvCoreService().queryC3();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryI7() {
        try {
            return emvCoreService().queryI7();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeG3() {
        try {
            emvCoreService().invokeG3();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs readTrack; the track number arrives as shfit.
     */
    public byte[] fetchBytesH9(int shfit) {
        try {
            return emvCoreService().fetchBytesH9(shfit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String fetchStringT6(int drkIndex) {
        try {
            return emvCoreService().fetchStringT6(drkIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryC5() {
        try {
            return emvCoreService().queryC5();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs readRecordData.
     */
    public int queryL4() {
        try {
            return emvCoreService().queryL4();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs readEcBalance; see there for the meaning of -1.
     */
    public int queryU6() {
        try {
            return emvCoreService().queryU6();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sends the manager's own binder field, so no argument is needed from the caller.
     */
    public void invokeR9() {
        try {
            emvCoreService().invokeR9(binder);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void invokeV4() {
        try {
            emvCoreService().invokeV4();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryW3() {
        try {
            return emvCoreService().queryW3();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sends the same binder object as invokeR9.
     */
    public void invokeE2() {
        try {
            emvCoreService().invokeE2(binder);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryE5(int flag, int errCode) {
        try {
            return emvCoreService().queryE5(flag, errCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void invokeY8(byte[] bytes) {
        try {
            emvCoreService().invokeY8(bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int queryC9() {
        try {
            return emvCoreService().queryC9();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs setAmount: the amount arrives as sdaVer, the other amount as cAPKIndex, and 0 as
     * sDALen.
     */
    public int queryK1(int sdaVer, int cAPKIndex, int sDALen) {
        try {
            return emvCoreService().queryK1(sdaVer, cAPKIndex, sDALen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int queryLowL8() {
        try {
            return emvCoreService().queryLowL8();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String fetchStringR2(int id) {
        try {
            return emvCoreService().fetchStringR2(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryV2(int pid) {
        try {
            return emvCoreService().queryV2(pid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Backs transProc.
     */
    public int queryU2() {
        try {
            return emvCoreService().queryU2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
