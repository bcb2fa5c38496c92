/*
 * Wraps a device service reached through BaseDeviceService and gives one method per service call,
 * mostly under names that differ from the calls they forward to. The service field stays null
 * until onServiceConnected runs. Every wrapper makes its call inside a try block that catches
 * Exception, prints the trace and returns null, 3 or nothing, so calls made before the connection,
 * or calls the service rejects, fail quietly. getKeyInfo is the only method that reshapes a reply,
 * slicing it into a KeyBlock; the others pass arguments and results through unchanged.
 */
package app.pinpad;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.dralero.dev.externalpinpad.PinInfo;

import device.BaseDeviceService;
import device.DeviceService;

@DeviceService(bName = "dralero_device_externalpinpad_service", sName = "DeviceQuabeRiaPadService")
public class QuabeRiaPadManager extends BaseDeviceService {
    public static final String LOG_TAG="QuabeRiaPadManager";
    /**
     * Null until onServiceConnected assigns it. A wrapper called earlier throws
     * NullPointerException inside its try block, where it is caught and printed.
     */
    public QuabeRiaPad service;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set lazily by getInstance. It stays null if construction threw, and the next getInstance
     * call then tries again.
     */
    public static QuabeRiaPadManager instance;

    /**
     * The Context matters only on the first successful call; later calls return the existing
     * instance whatever Context they pass.
     */
    public static QuabeRiaPadManager getInstance(Context context) {
        if(instance == null) {
            try {
                instance = new QuabeRiaPadManager(context);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
    /**
     * Throws whatever the BaseDeviceService constructor throws; getInstance catches it and leaves
     * instance null.
     */
    public QuabeRiaPadManager(Context context) throws Exception {
        super(context);
    }

    @Override
    public void onServiceConnected(IBinder iBinder) {
        // Reassigned on each connection, so after a reconnect the wrappers use the new binder.
        service = QuabeRiaPadStub.asInterface(iBinder);
        Log.d(LOG_TAG,"外置密码键盘服务启动: " + service);
    }

    public void open() {
        try {
            service.open();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the reply of service.getVersion and copies its fields into fresh arrays at offsets 0,
     * 8, 24, 32, 40 and 42. A thrown exception yields null.
     */
    public KeyBlock getKeyInfo() {
        try {
            KeyBlock keyBlock = new KeyBlock();
            byte[] ret = service.getVersion();
            // Exact length check: a 49- or 51-byte reply is rejected, not partly parsed, which
            // keeps every copy below in bounds.
            if(ret == null || ret.length != 50) {
                return null;
            }
            //获取块头
            byte[] header = new byte[8];
            System.arraycopy(ret, 0, header, 0, 8);
            keyBlock.setHeader(header);

            //获取密文密钥
            byte[] ciphertext = new byte[16];
            System.arraycopy(ret, 8, ciphertext, 0, 16);
            keyBlock.setCiphertext(ciphertext);

            //获取校验值
            byte[] checkVal = new byte[8];
            System.arraycopy(ret, 24, checkVal, 0, 8);
            keyBlock.setCheckValue(checkVal);

            //获取随机数
            byte[] random = new byte[8];
            System.arraycopy(ret, 32, random, 0, 8);
            keyBlock.setRandom(random);


            //标志
            byte[] flags = new byte[2];
            System.arraycopy(ret, 40, flags, 0, 2);
            keyBlock.setFlags(flags);

            //MAC
            byte[] mac = new byte[8];
            // The last field ends at 42 + 8 = 50, so the whole reply is used with no bytes left
            // over.
            System.arraycopy(ret, 42, mac, 0, 8);
            keyBlock.setMac(mac);
            return keyBlock;

        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the bytes of service.getPinKeyInfo and logs at error level on each call;
     * service.getRandomNumber is reached through getSerialNumber instead.
     */
    public byte[] getRandomNumber() {
        try {
            Log.e(LOG_TAG,"获取随机数");
            return service.getPinKeyInfo();
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards to service.loadKey. A failure is only printed, so the caller gets no sign that the
     * key was not loaded.
     */
    public void writeKey(byte index, byte keytype, byte encryptfalg, byte[] key, byte[] checkValue, byte[] random) {
        try {
            service.loadKey(index, keytype, encryptfalg, key, checkValue, random);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to service.setParameter; failures are printed and dropped.
     */
    @Deprecated
    public void loadKeyData(byte keytype, byte encryptfalg, byte[] data) {
        try {
            service.setParameter(keytype, encryptfalg, data);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes both the old and the new index to service.loadWorkingKey.
     */
    public void updateKey(byte oldIndex, byte index, byte encryptfalg, byte[] key, byte[] checkValue, byte[] random) {
        try {
            service.loadWorkingKey(oldIndex, index, encryptfalg, key, checkValue, random);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to service.injectMasterKey with its six arguments in the same order.
     */
    public void setKeyData(byte index, byte enlen, byte encryptfalg, byte[] key, byte[] checkValue, byte[] random) {
        try {
            service.injectMasterKey(index, enlen, encryptfalg, key, checkValue, random);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to service.injectKey; failures are printed and dropped.
     */
    public void sendCommand(byte type, byte enlen, byte[] keydata) {
        try {
            service.injectKey(type, enlen, keydata);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result of service.calcKeyCheckValue, or null on any exception.
     */
    public byte[] calcPin(byte enlen, byte index, byte[] data, byte[] mac) {
        try {
            return service.calcKeyCheckValue(enlen, index, data, mac);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.decryptData, or null on any exception.
     */
    public byte[] calcPinBlock(byte index, byte[] pin, byte[] iv) {
        try {
            return service.decryptData(index, pin, iv);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.calculateMac, or null on any exception.
     */
    public byte[] encryptBlock(byte mode, byte index, byte[] pin, byte[] iv) {
        try {
            return service.calculateMac(mode, index, pin, iv);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.encryptPin, or null on any exception.
     */
    public byte[] computeData(byte type, byte index, byte[] data, byte[] iv) {
        try {
            return service.encryptPin(type, index, data, iv);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.encryptWithKeyType, or null on any exception.
     */
    public byte[] calcMacBlock(byte index, byte keytype, byte pintype, byte[] data, byte[] iv) {
        try {
            return service.encryptWithKeyType(index, keytype, pintype, data, iv);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the result of service.verifyPin, or null on any exception.
     */
    public byte[] calcMacData(byte keytype, byte index, byte[] pin, byte[] iv, byte[] key) {
        try {
            return service.verifyPin(keytype, index, pin, iv, key);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the PIN length limits, timeout and flag unchanged to service.generatePinBlock;
     * returns null on any exception.
     */
    public byte[] computeCipher(byte mode, byte keyIndex, byte keyType, byte algorithm, byte minLength, byte maxLength, byte timeout, byte flag, byte[] data) {
        try {
            return service.generatePinBlock(mode, keyIndex, keyType, algorithm, minLength, maxLength, timeout, flag, data);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.encryptData, or null on any exception.
     */
    @Deprecated
    public byte[] legacyCompute(byte keytype, int length, int mode, byte[] pin, byte[] data, int flag) {
        try {
            return service.encryptData(keytype, length, mode, pin, data, flag);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the result of service.decryptPin, or null on any exception.
     */
    @Deprecated
    public byte[] legacyComputeWithKeys(byte type, byte index, int length, int mode, byte[] keydata, byte[] pin, byte[] data, int flag) {
        try {
            return service.decryptPin(type, index, length, mode, keydata, pin, data, flag);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The int parameter named data goes to service.encryptDataWithLength as its second argument,
     * before cmdhead and the arrays.
     */
    @Deprecated
    public byte[] legacyEncrypt(byte keyindex, int data, int cmdhead, byte[] pin, byte[] data1, int paddingtag) {
        try {
            return service.encryptDataWithLength(keyindex, data, cmdhead, pin, data1, paddingtag);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.decryptDataWithLength, or null on any exception.
     */
    @Deprecated
    public byte[] legacyEncryptWithKeys(byte keytype, byte keyindex, int data, int cmdhead, byte[] keydata, byte[] pin, byte[] data1, int paddingtag) {
        try {
            return service.decryptDataWithLength(keytype, keyindex, data, cmdhead, keydata, pin, data1, paddingtag);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.calculateDigest, or null on any exception.
     */
    public byte[] encryptData(byte[] pin, byte[] data) {
        try {
            return service.calculateDigest(pin, data);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.getMacResult, or null on any exception.
     */
    public byte[] encryptDataKey(byte keytype, byte flag, byte[] pin) {
        try {
            return service.getMacResult(keytype, flag, pin);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the listener to service.startPinInput. If that call throws, the exception is printed
     * and this method itself makes no call on the listener.
     */
    public void requestPin(PinInfo pinInfo, final InputPinCallback listener) {
        try {
            service.startPinInput(pinInfo, listener);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as requestPin but through service.startOnlinePinInput.
     */
    public void requestPinOnline(PinInfo pinInfo, final InputPinCallback listener) {
        try {
            service.startOnlinePinInput(pinInfo, listener);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the four flags and two arrays to service.startPinEntry in the same order.
     */
    public void configure(boolean flag1, boolean flag2, boolean flag3, boolean flag4, byte[] data1, byte[] data2) {
        try {
            service.startPinEntry(flag1, flag2, flag3, flag4, data1, data2);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to service.setEchoMode.
     */
    public void setMode(byte mode) {
        try {
            service.setEchoMode(mode);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result of service.getPinBlock, or null on any exception.
     */
    public byte[] processKeyOp(byte mode, byte keyIndex, byte keyType, byte flag, byte[] data) {
        try {
            return service.getPinBlock(mode, keyIndex, keyType, flag, data);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards to service.setConfig.
     */
    @Deprecated
    public void loadData(byte[] data) {
        try {
            service.setConfig(data);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to service.setPinFormat; failures are printed and dropped.
     */
    public void writeData(byte[] data) {
        try {
            service.setPinFormat(data);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls service.verifyMac and returns nothing to the caller.
     */
    @Deprecated
    public void loadDataWithKey(byte[] pin, byte[] iv, byte flag) {
        try {
            service.verifyMac(pin, iv, flag);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are only printed, so the caller cannot tell whether the abort reached the service.
     */
    public void abort() {
        try {
            service.abort();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are only printed, so a failed close gives the caller no sign.
     */
    public void close() {
        try {
            service.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the null return sits after the catch instead of inside it; the effect is the same, the
     * service result on success and null on any exception.
     */
    @Deprecated
    public byte[] pinOperation(byte type, byte flags, int pinLength, int extPiblockTag, byte[] panInfo, int keyMode, byte[] password, byte[] pinpadKey, int encryptFlag) {
        try {
            return service.encryptPinWithCheck(type, flags, pinLength, extPiblockTag, panInfo, keyMode, password, pinpadKey, encryptFlag);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as pinOperation but through service.encryptPinData.
     */
    @Deprecated
    public byte[] pinOperationLegacy(byte type, byte flags, int pinLength, int extPiblockTag, byte[] panInfo, int keyMode, byte[] password, byte[] pinpadKey, int encryptFlag) {
        try {
            return service.encryptPinData(type, flags, pinLength, extPiblockTag, panInfo, keyMode, password, pinpadKey, encryptFlag);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes all eleven arguments to service.buildPinBlockEx in the same order; returns null on
     * any exception.
     */
    public byte[] processCommand(byte mode, byte header, byte[] tag1, byte[] tag2, byte mode2, byte[] dirTag1, byte[] dirTag2, byte eptFlag, byte[] sysTime, byte[] reserved, byte[] optional) {
        try {
            return service.buildPinBlockEx(mode, header, tag1, tag2, mode2, dirTag1, dirTag2, eptFlag, sysTime, reserved, optional);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls service.cancel; no other setup happens here.
     */
    public void initialize() {
        try {
            service.cancel();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to service.updatePinBlock.
     */
    public void setupKey(byte index, byte flag, byte[] keydata) {
        try {
            service.updatePinBlock(index, flag, keydata);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the bytes of service.getRandomNumber, or null on any exception.
     */
    public byte[] getSerialNumber() {
        try {
            return service.getRandomNumber();
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw bytes of service.getKeyInfo unparsed, unlike getKeyInfo above, which parses
     * service.getVersion.
     */
    public byte[] getInfo() {
        try {
            return service.getKeyInfo();
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the result of service.encryptPinBlockWithIv, or null on any exception.
     */
    public byte[] computeMacData(byte[] data, byte[] key, byte keytype, byte[] iv, byte[] random) {
        try {
            return service.encryptPinBlockWithIv(data, key, keytype, iv, random);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 3 when the service call throws, including before connection, so a caller cannot tell
     * that case from a service result of 3.
     */
    public byte checkStatus(byte keytype, byte[] key, byte[] checkValue) {
        try {
            return service.getKcv(keytype, key, checkValue);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 3;
    }

    /**
     * Forwards to the service method of the same name; failures are printed and dropped.
     */
    public void setKeyIndex(byte index, byte[] data) {
        try {
            service.setKeyIndex(index, data);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
