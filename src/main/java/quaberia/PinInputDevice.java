/*
 * Drives an external PIN pad through the inherited executor. Each operation builds a request
 * object, runs it with execute or executeTimed, and casts the reply to the type that operation
 * expects. calculateMacWithKey and sendCommand require an answer code of "00" and throw
 * DeviceRTException -103 otherwise. PIN entry runs blocking or asynchronously. Both paths store
 * the request in pendingInput so that release can cancel it, and the asynchronous path hands
 * replies to PinInputAdapter, which reaches this class through the static getLogger and
 * sendRequest.
 */
package quaberia;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import keydata.KeyDataSource;
import pintype.PinEntryResult;

import request.DecryptRequest;
import request.EncryptRequest;
import request.LoadMainKeyRequest;
import request.LoadWorkingKeyRequest;
import request.MacRequest;
import request.PinInputRequest;
import request.SerialConfigRequest;
import request.WaitResponseRequest;

import util.HexUtil2;

import device.event.DeviceEventDispatcher;
import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import payment.pin.PinPadService;
import payment.pin.PinResult;

import com.newland.me.device.pin.PinAnswer;
import com.newland.me.device.pin.PinResponse;
import com.newland.me.device.pin.EncryptedPin;
import com.newland.me.device.pin.EncryptedPinV2;
import com.newland.me.device.pin.CheckResult;
import com.newland.me.device.pin.CheckResultAlt;
import com.newland.me.device.pin.ReturnKeyInfo;
import com.newland.me.device.pin.PinBlockResult;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.result.DeviceResponse;

import java.util.concurrent.TimeUnit;

public class PinInputDevice extends EmvExecutorBase implements PinPadService {

    /**
     * Instance logger, which PinInputAdapter also writes to through getLogger.
     */
    public Logger logger = LoggerFactory.getLogger(PinInputDevice.class);
    /**
     * Set at the start of each blocking or asynchronous entry and cleared only by release. A newer
     * entry replaces an older one without cancelling it, and a finished entry stays here until
     * release.
     */
    public PinInputRequest pendingInput;
    /**
     * Return key value that marks a user cancel. Both the blocking path and PinInputAdapter map it
     * to an empty PinEntryResult.
     */
    public static final int USER_CANCEL_CODE = 0x06;

    public PinInputDevice(DeviceExecutor deviceExecutor) {
        super(deviceExecutor);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.EXTERNAL_PININPUT;
    }

    @Override
    public void configSerialPort(BaudrateType baudrateType,
                                 DataBitType dataBitType,
                                 OddEvenCheckType oddEvenCheckType,
                                 StopBitType stopBitType) {
        // No reply is read, so the outcome of the configuration is not checked here.
        execute(new SerialConfigRequest(baudrateType, dataBitType, oddEvenCheckType, stopBitType));
    }

    @Override
    public byte[] encryptData(KeyDataSource keySource, EncryptType encType,
                              byte[] plainData, byte[] param, int index) {
        EncryptRequest req = new EncryptRequest(keySource, encType, plainData, param, index);
        // The reply is cast to EncryptedPin, while decryptData below expects EncryptedPinV2 and
        // reads the same getter.
        EncryptedPin resp = (EncryptedPin) execute(req);
        return resp.getEncryptedPassword();
    }

    @Override
    public boolean isAvailable() {
        // Reports true without contacting the device.
        return true;
    }

    @Override
    public byte[] decryptData(KeyDataSource keySource, EncryptType encType,
                              byte[] cipherData, byte[] param, int index) {
        DecryptRequest req = new DecryptRequest(keySource, encType, cipherData, param, index);
        EncryptedPinV2 resp = (EncryptedPinV2) execute(req);
        return resp.getEncryptedPassword();
    }

    @Override
    public byte[] calculateMac(MacAlgorithm macAlg, KeyDataSource keySource,
                               byte[] macData, int flag) {
        MacRequest req = new MacRequest(macAlg, keySource, macData, flag);
        PinAnswer ans = (PinAnswer) execute(req);
        return ans.getMac();
    }

    @Override
    public PinEntryResult startPinEntry(KeyDataSource keySource,
                                        KeyManageType keyManageType,
                                        AccountInputType inputType,
                                        String cardNo,
                                        int maxLen,
                                        byte[] encryptData,
                                        boolean isVisible,
                                        long timeout,
                                        TimeUnit unit,
                                        int flag) {
        // The timeout is truncated to whole seconds and cast to int: 2500 ms gives 2 and 800 ms
        // gives 0.
        int sec = (int) unit.toSeconds(timeout);
        PinInputRequest req = new PinInputRequest(keySource, keyManageType, inputType, cardNo,
                maxLen, encryptData, isVisible, sec, flag);

        pendingInput = req;
        // The wait is 3 s longer than the sec value sent in the request, so a 30 s entry gets a 33
        // s wait.
        DeviceResponse resp = executeTimed(req, sec + 3, TimeUnit.SECONDS);

        // A null reply returns null here, whereas the asynchronous path's adapter turns a null
        // reply into an empty PinEntryResult.
        if (resp == null) return null;
        // ENTER and BACKSPACE notifications are mapped only on the asynchronous path; here they
        // end the call with null.
        if (resp instanceof ReturnKeyInfo) {
            logger.debug("not support notification using blocking method!");
            return null;
        }

        PinBlockResult pb = (PinBlockResult) resp;
        if (USER_CANCEL_CODE == pb.getReturnKey()) {
            logger.debug("user cancel input:return code:" + pb.getReturnKey());
            return new PinEntryResult();
        }
        return new PinEntryResult(pb.getCypherLength(), pb.getEncryptPinBlock(), null);
    }

    @Override
    public PinResult waitForResponse(int accType,
                                     int retry,
                                     TimeUnit unit,
                                     byte[] extra) {
        // retry is converted to milliseconds in the given unit and sent as an int, and the wait
        // adds 3000 ms: retry 5 in SECONDS sends 5000 ms and waits 8000 ms.
        long ms = unit.toMillis(retry);
        WaitResponseRequest req = new WaitResponseRequest(accType, (int) ms, extra);
        PinResponse resp =
                (PinResponse) executeTimed(req, 3000L + ms, TimeUnit.MILLISECONDS);
        if (resp == null) return null;
        return new PinResult(resp.getTransResultCode(), resp.getRespData());
    }

    @Override
    public void startPinEntryAsync(KeyDataSource keySource,
                                   KeyManageType keyManageType,
                                   AccountInputType inputType,
                                   String cardNo,
                                   int maxLen,
                                   byte[] encryptData,
                                   boolean isVisible,
                                   long timeout,
                                   TimeUnit unit,
                                   int flag,
                                   DeviceEventDispatcher eventDispatcher) {
        // Same truncation to whole seconds and the same 3-second margin as startPinEntry.
        int sec = (int) unit.toSeconds(timeout);
        PinInputRequest req = new PinInputRequest(keySource, keyManageType, inputType, cardNo,
                maxLen, encryptData, isVisible, sec, flag);
        // Each reply is converted by a PinInputAdapter bound to this device; pendingInput is set
        // before submission.
        pendingInput = req;
        executeTimedAsync(req, sec + 3, TimeUnit.SECONDS,
                eventDispatcher, new PinInputAdapter(this));
    }

    @Override
    public byte[] calculateMacWithKey(WorkingKeyType keyType, int keyIndex,
                                      int extInfo, byte[] macData) {
        LoadWorkingKeyRequest req = new LoadWorkingKeyRequest(keyType, keyIndex, extInfo, macData);
        CheckResultAlt ans = (CheckResultAlt) execute(req);

        // getAnswerCode is read directly, so a null code throws NullPointerException here rather
        // than DeviceRTException as in sendCommand.
        String code = ans.getAnswerCode();
        if (!code.equals("00")) {
            throw new DeviceRTException(-103,
                    "load working key failed: AnswerCode = " + code);
        }

        // Returns the reply's check value, logged in hex first.
        byte[] mac = ans.getCheckValue();
        logger.debug("load wk check:" + HexUtil2.toHexString(mac));
        return mac;
    }

    @Override
    public byte[] sendCommand(int cmdCode, byte[] data) {
        LoadMainKeyRequest req = new LoadMainKeyRequest(cmdCode, data);
        CheckResult ans =
                (CheckResult) executeTimed(req, 5L, TimeUnit.SECONDS);

        // A null reply and a null code both fall into the failure branch, with a message ending in
        // "null".
        String code = ans == null ? null : ans.getAnswerCode();
        if (!"00".equals(code)) {
            throw new DeviceRTException(-103,
                    "load main key failed: AnswerCode = " + code);
        }

        byte[] mac = ans.getCheckValue();
        logger.debug("load mk check:" + HexUtil2.toHexString(mac));
        return mac;
    }

    @Override
    public void release() {
        // The field is cleared before cancel() is called, so a second release() does nothing.
        PinInputRequest cancelable = pendingInput;
        if (cancelable != null) {
            pendingInput = null;
            cancelable.cancel();
        }
    }

    @Override
    public String getModuleVersion() {
        // Always null; no module version is reported.
        return null;
    }

    /**
     * Static accessor that gives PinInputAdapter this device's logger for its cancel message.
     */
    public static Logger getLogger(PinInputDevice dev) {
        return dev.logger;
    }

    /**
     * Runs a raw reply through the device's checkResult before PinInputAdapter inspects it. An
     * exception thrown there becomes an error result in the adapter.
     */
    public static DeviceResponse sendRequest(PinInputDevice dev, DeviceResponse resp) {
        return dev.checkResult(resp);
    }
}
