/*
 * Drives a connected device through one ChannelOps. The constructor registers one module object
 * per ModuleType, and most public methods build a request, pass it to the inherited execute, and
 * cast the reply to the message type they expect. Firmware goes in through transferStream, which
 * calls streamFirmware to read the stream in 1024-byte chunks; sendUpdateChunk sends each chunk
 * and checks the SHA-1 the device returns against sha1Digest of the same bytes. Lookups by type
 * read modulesByType and lookups by name read modulesByName.
 */
package app.device.modules;

import com.newland.me.device.message.DeviceStatus;
import com.newland.me.device.message.DeviceTime;
import com.newland.me.device.message.ParamsMessage;
import com.newland.me.device.message.RequestMessage;
import com.newland.me.device.message.ResponseHeader;
import com.newland.me.device.message.UpdateStep;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceState;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.ChannelOps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.device.DeviceInfo;
import app.device.DeviceModule;
import app.device.DeviceStatusReport;
import app.device.ProgressListener2;
import app.tlv.TlvList;
import app.cardreader.BasicCardReader;
import app.device.rfcard.RfCardReaderBase;
import app.printer5.ThermalPrinter;
import util.HexUtil2;
import app.device.request.FirmwareBlockRequestV2;
import app.device.request.GetStatusRequest;
import app.device.request.GetTimeRequest;
import app.device.request.ParamsRequest;
import app.device.request.SetTimeRequest;
import app.device.request.SettingsRequest;
import app.device.request.SystemRequest;
import app.device.request.VerifyRequest;
import device.executor.DeviceExecutor;
import device.keyboard.KeyboardModule;
import device.light2.LightIndicator;
import device.security.SecurityModuleBasic;
import device.storage.StorageModule;
import devicecompat.DeviceAdapter;
import emv.CommonEmvModule;
import emv.QpbocModuleBase;
import iccard.service.IcCardReaderImpl;
import lcd.module.LcdModuleImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import pin2.PinModuleImpl2;
import security.auth.SecurityModule;
import swiper.SwiperModule;

public class DeviceSession2 extends DeviceExecutor {

    public static Logger logger = LoggerFactory.getLogger(DeviceSession2.class);

    /**
     * Maps each ModuleType to the single module built for this session. It is filled in
     * registerModules and read by getModuleByType, getModuleTypes, getSettings and setAlias.
     */
    public final Map modulesByType = new HashMap();

    /**
     * Name-keyed lookup used by openModule and getModuleNames; openModule returns null for any
     * name that is not a key here.
     */
    public final Map modulesByName = new HashMap();

    public DeviceSession2(ChannelOps ops) {
        super(ops);
        // Runs after super(ops), so the modules, which receive this, exist before the constructor
        // returns.
        registerModules();
    }

    /**
     * Registers 13 types, each with a module that is given this session; a later put for the same
     * type would replace the earlier module.
     */
    private void registerModules() {
        modulesByType.put(ModuleType.COMMON_LCD, new LcdModuleImpl(this));
        modulesByType.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
        modulesByType.put(ModuleType.COMMON_CARDREADER, new BasicCardReader(this));
        modulesByType.put(ModuleType.COMMON_PRINTER, new ThermalPrinter(this));
        modulesByType.put(ModuleType.COMMON_PININPUT, new PinModuleImpl2(this));
        modulesByType.put(ModuleType.COMMON_SWIPER, new SwiperModule(this));
        modulesByType.put(ModuleType.COMMON_INDICATOR_LIGHT, new LightIndicator(this));
        modulesByType.put(ModuleType.COMMON_ICCARDREADER, new IcCardReaderImpl(this));
        modulesByType.put(ModuleType.COMMON_SECURITY, new SecurityModuleBasic(this));
        modulesByType.put(ModuleType.COMMON_EMV, new CommonEmvModule(this));
        modulesByType.put(ModuleType.COMMON_RFCARDREADER, new RfCardReaderBase(this));
        modulesByType.put(ModuleType.COMMON_QPBOC, new QpbocModuleBase(this));
        modulesByType.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
    }

    /**
     * Computes the expected SHA-1 of data from offset for length bytes before sending, then
     * requires reply code "00" and a returned hash equal to it. A hash mismatch throws with both
     * hashes in hex, and any other code throws with that code. A normal return means the chunk was
     * accepted.
     */
    private void sendUpdateChunk(FirmwareBlockRequestV2 chunk, byte[] data, int offset, int length) throws NoSuchAlgorithmException {
        byte[] expectHash = sha1Digest(data, offset, length);
        ResponseHeader resp = (ResponseHeader) execute(chunk);
        if (resp.getCode().equals("00")) {
            byte[] responseHash = resp.getHash();
            // The empty branch is the success path; the method just returns.
            if (Arrays.equals(expectHash, responseHash)) {
            } else {
                throw new DeviceInvokeException("expected sha-1 :" + HexUtil2.toHex(expectHash) + ", but actually is: "
                                                        + HexUtil2.toHex(responseHash));
            }
        } else {
            throw new DeviceInvokeException(resp.getCode(), "failed to invode update!");
        }
    }

    /**
     * Sends a stream as one START, zero or more UPDATING, then one END request. For example, a
     * 2500-byte stream read in full buffers gives a 1024-byte START, a 1024-byte UPDATING, a
     * 452-byte UPDATING and then END; an empty stream sends END alone.
     */
    private void streamFirmware(InputStream in) throws IOException, NoSuchAlgorithmException {
        int rlen;
        boolean isFirstTimes = true;
        byte[] buffer = new byte[1024];
        try {
            // read returns -1 at end of stream. A short read only makes a shorter chunk, since
            // just the first rlen bytes are sent and hashed.
            while ((rlen = in.read(buffer)) > 0) {
                FirmwareBlockRequestV2 chunk = null;
                if (isFirstTimes) {
                    chunk = new FirmwareBlockRequestV2(UpdateStep.START, buffer, 0, rlen);
                    isFirstTimes = false;
                } else {
                    chunk = new FirmwareBlockRequestV2(UpdateStep.UPDATING, buffer, 0, rlen);
                }
                // The next read refills the same buffer, so each chunk is sent and checked here
                // before the loop reads again.
                sendUpdateChunk(chunk, buffer, 0, rlen);
            }
        } finally {
            // the end stage is sent whether or not the transfer succeeded
            ResponseHeader result = (ResponseHeader) execute(new FirmwareBlockRequestV2(UpdateStep.END, null, -1, -1));
            // Because this runs in finally, an exception thrown here replaces any exception from
            // the loop. On code "00" the success is logged and destroy() is called.
            if (result.getCode().equals("00")) {
                logger.info("update firmware finished! bluetooth disconnected!");
                destroy();
            } else {
                throw new DeviceInvokeException(result.getCode(), "failed to invode update!");
            }
        }
    }

    @Override
    public DeviceState getState() {
        return null;
    }

    @Override
    public String[] getModuleNames() {
        Set keySet = modulesByName.keySet();
        // The presized array lets toArray fill and return it. Order follows HashMap iteration, so
        // it is unspecified.
        return (String[]) keySet.toArray(new String[keySet.size()]);
    }

    private byte[] sha1Digest(byte[] data, int offset, int length) throws NoSuchAlgorithmException {
        MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
        sha1Digest.update(data, offset, length);
        return sha1Digest.digest();
    }

    @Override
    public DeviceModule getModuleByType(ModuleType moduleType) {
        return (DeviceModule) modulesByType.get(moduleType);
    }

    @Override
    public Date getDeviceTime() {
        // The cast assumes the reply to GetTimeRequest is a DeviceTime; any other reply type
        // throws ClassCastException.
        DeviceTime dt = (DeviceTime) execute(new GetTimeRequest());
        return dt.getDeviceDate();
    }

    @Override
    public void updateFirmware(File baseFile, ProgressListener2 progressListener, int checkType) {
        throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public DeviceStatusReport getStatusReport() {
        DeviceStatus result = (DeviceStatus) execute(new GetStatusRequest());
        // A null reply becomes a DeviceInvokeException here instead of a NullPointerException
        // below.
        if (result == null)
            throw new DeviceInvokeException("failed to invode getBatteryInfo!");
        // Copies battery level, charge status and USB status from the reply into the report.
        DeviceStatusReport devInfo = new DeviceStatusReport(result.getElectricBattery(), result.getChargeStatus(),
                result.getUsbStatus());
        return devInfo;
    }

    @Override
    public ModuleType[] getModuleTypes() {
        Set keySet = modulesByType.keySet();
        // Returns the 13 registered types in HashMap order, not in registration order.
        return (ModuleType[]) keySet.toArray(new ModuleType[keySet.size()]);
    }

    @Override
    public void transferStream(InputStream in) {
        // DeviceInvokeException is rethrown as it is, so the general catch cannot wrap it a second
        // time. Any other failure, such as an IOException from the stream or a missing SHA-1
        // algorithm, is wrapped together with its cause.
        try {
            streamFirmware(in);
        } catch (DeviceInvokeException deviceInvokeException) {
            throw deviceInvokeException;
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to update app!", e);
        }
    }

    @Override
    public TlvList queryParams(int... tags) {
        return ((ParamsMessage) execute(new ParamsRequest(tags))).parseParams();
    }

    @Override
    public void reset() {
        // driver is inherited; unlike cancel, no request follows the reset.
        driver.reset();
    }

    @Override
    public void setDeviceTime(Date date) {
        execute(new SetTimeRequest(date));
    }

    @Override
    public DeviceModule openModule(String moduleName) {
        return (DeviceModule) modulesByName.get(moduleName);
    }

    @Override
    public void upgradeFirmware(File mcpkg, ProgressListener2 progressListener) {
        throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public void writeStream(InputStream in) {
        throw new UnsupportedOperationException("not supported yet!");
    }

    @Override
    public void cancel() {
        // The finally block sends DeviceAdapter even when driver.reset() throws. That exception
        // still propagates afterwards.
        try {
            driver.reset();
        } finally {
            execute(new DeviceAdapter());
        }
    }

    @Override
    public void close() {
        execute(SystemRequest.close());
    }

    @Override
    public DeviceInfo getSettings() {
            // The cast requires the COMMON_SECURITY entry to be a SecurityModule.
            SecurityModule securityModule = (SecurityModule)modulesByType.get(ModuleType.COMMON_SECURITY);
            return securityModule.getKeyInfo();
    }

    @Override
    public void setSettings(TlvList tlvList) {
        // The TLV list is packed to bytes before it goes into SettingsRequest.
        execute(new SettingsRequest(tlvList.pack()));
    }



    @Override
    public void setAlias(String aliasString) {
        SecurityModule securityModule = (SecurityModule)modulesByType.get(ModuleType.COMMON_SECURITY);
        // A missing security module is reported as UnsupportedOperationException.
        if(null == securityModule) {
            throw new UnsupportedOperationException("not support this method!");
        }
        securityModule.setAlias(aliasString);
    }

    @Override
    public boolean verifyData(byte[] bytes) {
        // True only when the device echoes back exactly the bytes sent, compared element by
        // element.
        return Arrays.equals(bytes, ((RequestMessage) execute(new VerifyRequest(bytes))).getRequestContent());
    }

    @Override
    public void shutdown() {
        this.execute(SystemRequest.shutdown());
    }


}
