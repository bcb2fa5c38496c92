// Stand-in for the vendor helper app's built-in PIN pad service (not obtainable): keeps loaded
// keys, takes key presses through press()/confirm() and answers getPin with an ISO 9564 format 0
// PIN block under the command's key. Calls it does not serve are refused.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.pinpad.EDRSACmd;
import com.dralero.dev.pinpad.EDSCmd;
import com.dralero.dev.pinpad.GetMacCmd;
import com.dralero.dev.pinpad.GetPinCmd;
import com.dralero.dev.pinpad.PINSignCmd;

import java.util.HashMap;
import java.util.Map;

import app.pinlistener.PinListener;
import app.pinlistener.PinPadStub;
import app.pinlistener.ProduceTestCallBack;
import crypto.DesCipher;

public class DevicePinpadService extends Service {
    static final int DEVICE = 1;

    public class Pad extends PinPadStub {
        public final Map<Integer, byte[]> keys = new HashMap<>();
        public GetPinCmd pinCmd;
        public PinListener listener;
        public final StringBuilder typed = new StringBuilder();
        public long timeout;

        public int loadKey(int index, byte[] data, byte[] extraData) { keys.put(index, data); return 0; }
        public int writeKey(int index, byte[] data, byte[] extraData) { return loadKey(index, data, extraData); }
        public void getPin(GetPinCmd cmd, PinListener l) throws RemoteException {
            if (!keys.containsKey((int) cmd.keyIndex)) {
                l.onFailed(DeviceMemoryCardService.error(DEVICE, 2), "no key at index " + cmd.keyIndex);
                return;
            }
            pinCmd = cmd;
            listener = l;
            typed.setLength(0);
        }
        public void cancel() throws RemoteException {
            PinListener l = listener;
            listener = null;
            if (l != null) l.onCancel();
        }
        public void reset() { keys.clear(); listener = null; }
        public int setTimeout(long t) { timeout = t; return 0; }
        public long getTimestamp() { return System.currentTimeMillis(); }
        public BinderRet getStatus() { return new BinderRet(0, new byte[]{(byte) (listener != null ? 1 : 0)}, null); }

        UnsupportedOperationException refuse() {
            return new UnsupportedOperationException("not served by the PIN pad stand-in");
        }
        public BinderRet check(byte[] data) { throw refuse(); }
        public BinderRet decrypt(byte[] data) { throw refuse(); }
        public BinderRet encrypt(byte[] data) { throw refuse(); }
        public BinderRet encryptDes(EDSCmd cmd) { throw refuse(); }
        public BinderRet getMac(GetMacCmd cmd) { throw refuse(); }
        public BinderRet getSerialNumber() { throw refuse(); }
        public BinderRet hash(byte[] data) { throw refuse(); }
        public void produceTest(byte mode, ProduceTestCallBack cb) { throw refuse(); }
        public BinderRet rsaEncrypt(EDRSACmd cmd) { throw refuse(); }
        public int signPin(PINSignCmd cmd) { throw refuse(); }
        public int updateKey(int a, int b, int c, byte[] d, byte[] e) { throw refuse(); }
        public int burnKey(byte a, byte b, byte[] c, byte[] d) { throw refuse(); }
        public int exportKey(int a, int b, int c, byte[] d, byte[] e) { throw refuse(); }
        public int importKey(int a, int b, byte[] c, byte[] d) { throw refuse(); }
        public int injectKey(byte a, byte b, byte c, byte[] d, byte[] e) { throw refuse(); }
        public int selectKey(int index) { throw refuse(); }
    }

    public final Pad pad = new Pad();

    public void press(String digits) throws RemoteException {
        for (char c : digits.toCharArray()) {
            pad.typed.append(c);
            pad.listener.onKeyPressed(pad.typed.length());
        }
    }

    /** Enter: the PIN block is format 0 over the command's pinData as PAN block, under its key. */
    public void confirm() throws Exception {
        PinListener l = pad.listener;
        String pin = pad.typed.toString();
        if (pin.length() < pad.pinCmd.minLen || pin.length() > pad.pinCmd.maxLen) {
            l.onFailed(DeviceMemoryCardService.error(DEVICE, 3), "PIN length " + pin.length());
            return;
        }
        pad.listener = null;
        byte[] block = DeviceQuabeRiaPadService.formatZero(pin, pad.pinCmd.pinData);
        l.onPinBlock(DesCipher.encrypt(pad.keys.get((int) pad.pinCmd.keyIndex), block));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return pad;
    }
}
