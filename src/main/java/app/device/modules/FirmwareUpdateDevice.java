/*
 * Implements device operations on DeviceExecutor by passing request objects to execute and casting
 * each reply to the expected message type. Subclasses fill the two module maps in initModules,
 * which the constructor calls, and choose the firmware block size through blockSize. Firmware goes
 * out block by block through transferFirmware or transferFirmwareLegacy: a START block, then
 * UPDATING blocks whose SHA-1 the device must echo, then an END block, after which destroy is
 * called. Module lookups read the maps, and the settings and alias calls need a COMMON_SECURITY
 * entry that is a SecurityProvider.
 */
package app.device.modules;

import app.device.DeviceInfo;
import app.device.DeviceModule;
import app.device.DeviceStatusReport;
import app.device.ProgressListener2;
import app.device.request.FirmwareBlockRequest;
import app.device.request.FirmwareBlockRequestV2;
import app.device.request.GetStatusRequest;
import app.device.request.GetTimeRequest;
import app.device.request.ParamsRequest;
import app.device.request.SetTimeRequest;
import app.device.request.SettingsRequest;
import app.device.request.SystemRequest;
import app.device.request.VerifyRequest;
import app.tlv.TlvList;
import com.newland.me.device.message.DeviceStatus;
import com.newland.me.device.message.DeviceTime;
import com.newland.me.device.message.ParamsMessage;
import com.newland.me.device.message.RequestMessage;
import com.newland.me.device.message.ResponseHeader;
import com.newland.me.device.message.ResponseInfo;
import com.newland.me.device.message.UpdateStep;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceState;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.ChannelOps;
import device.executor.DeviceExecutor;
import devicecompat.DeviceAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import security.auth.SecurityProvider;
import util.HexUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class FirmwareUpdateDevice extends DeviceExecutor {
    public Logger logger = LoggerFactory.getLogger(getClass().getName());
    /**
     * Maps each ModuleType to its module; getModuleTypes, getModuleByType, getSettings and
     * setAlias read it.
     */
    public final Map modules = new HashMap();
    /**
     * Maps string names to modules for openModule and getModuleNames.
     */
    public final Map namedModules = new HashMap();

    public FirmwareUpdateDevice(ChannelOps driver) {
        super(driver);
        // initModules runs inside this constructor, before any subclass field initializers have
        // run, so implementations can only rely on the maps declared in this class.
        initModules();
    }

    public abstract void initModules();

    /**
     * Bytes per firmware block; it sizes the read buffer and, in transferFirmware, the step
     * between block offsets.
     */
    public abstract int blockSize();

    @Override
    public Date getDeviceTime() {
        DeviceTime time = (DeviceTime) execute(new GetTimeRequest());
        return time.getDeviceDate();

    }

    @Override
    public DeviceStatusReport getStatusReport() {
        DeviceStatus report = (DeviceStatus) execute(new GetStatusRequest());
        // A missing status reply becomes a DeviceInvokeException instead of a NullPointerException
        // on the next line.
        if (report == null) throw new DeviceInvokeException("failed to invode getBatteryInfo!");
        return new DeviceStatusReport(report.getElectricBattery(), report.getChargeStatus(), report.getUsbStatus());
    }

    @Override
    public ModuleType[] getModuleTypes() {
        Set moduleTypes = this.modules.keySet();
        return (ModuleType[]) moduleTypes.toArray(new ModuleType[moduleTypes.size()]);
    }

    @Override
    public void transferStream(InputStream is) {
        try {
            // Sends the whole stream from offset 0 with no listener and a length of -1, so no
            // progress is computed; DeviceInvokeException passes through unchanged and any other
            // failure is wrapped in one.
            transferFirmware(is, null, -1, 0);

        } catch (DeviceInvokeException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to update app!", e);
        }
    }

    @Override
    public TlvList queryParams(int... tags) {
        ParamsMessage paramsMessage = (ParamsMessage) execute(new ParamsRequest(tags));
        return paramsMessage.parseParams();
    }

    @Override
    public void reset() {
        // Resetting only stops the driver; no request is sent to the device.
        driver.stop();
    }

    /**
     * Skips offset bytes of the file and hands the full file length to transferFirmware, so block
     * offsets and percentages stay relative to the whole file. With a listener every failure goes
     * to onError and nothing is thrown; without one, DeviceInvokeException is rethrown and other
     * exceptions are wrapped in it.
     */
    @Override
    public void updateFirmware(File firmFile, ProgressListener2 listener, int offset)  {
        InputStream fis = null;
        try {
            int length = (int) firmFile.length();
            if (listener != null) {
                listener.onTotal(length);
            }
            fis = new FileInputStream(firmFile);
            long skip = fis.skip(offset);
            System.out.println("skip="+skip);
            transferFirmware(fis, listener, length, offset);
        } catch (DeviceInvokeException e) {
            if (listener == null) {
                throw e;
            }
            listener.onError("固件更新指令异常！", e);

        } catch (Exception e) {
            if (listener == null) {
                throw new DeviceInvokeException("固件更新异常！", e);
            }
            listener.onError("固件更新异常！", e);
        } finally {
            // The stream is closed on every path, and a failing close is ignored so it cannot
            // replace the update result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void setDeviceTime(Date date) {
        execute(new SetTimeRequest(date));
    }

    @Override
    public DeviceModule openModule(String moduleName) {
        // Returns null for any name initModules did not register.
        return (DeviceModule) this.namedModules.get(moduleName);
    }

    @Override
    public DeviceState getState() {
        throw new UnsupportedOperationException("not support this method");
    }

    /**
     * Same error and close handling as updateFirmware, but always from the start of the file and
     * through the V2 block requests of transferFirmwareLegacy.
     */
    @Override
    public void upgradeFirmware(File firmFile, ProgressListener2 listener) {
        InputStream fis = null;
        try {
            int length = (int) firmFile.length();
            if (listener != null) {
                listener.onTotal(length);
            }
            fis = new FileInputStream(firmFile);
            transferFirmwareLegacy(fis, listener, length, 0);
        } catch (DeviceInvokeException e) {
            if (listener == null) {
                throw e;
            }
            listener.onError("固件更新指令异常！", e);

        } catch (Exception e) {
            if (listener == null) {
                throw new DeviceInvokeException("固件更新异常！", e);
            }
            listener.onError("固件更新异常！", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void cancel() {
        // A fresh DeviceAdapter (cancel/idle) is sent even if stop throws; a failure of
        // that send is swallowed.
        try {
            driver.stop();
        } finally {
            try {
                driver.sendWithoutWait(new DeviceAdapter());
            } catch (Exception ignore) {
            }
        }


    }

    /**
     * Hashes the block locally, executes the request and requires reply code "00"; the SHA-1 the
     * device returns must then equal the local one, otherwise the exception shows both in hex.
     */
    public final void sendFirmwareBlock(FirmwareBlockRequest request, byte[] data, int start, int end) throws NoSuchAlgorithmException {
        byte[] hash = sha1(data, start, end);
        ResponseInfo response = (ResponseInfo) execute(request);
        if (!response.getCode().equals("00")) {
            throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
        }
        byte[] deviceHash = response.getHash();

        if (!Arrays.equals(hash, deviceHash)) {
            throw new DeviceInvokeException("expected sha-1 :" + HexUtil2.toHex(hash) + ", but actually is: " + HexUtil2.toHex(deviceHash));
        }
    }

    /**
     * Same check as sendFirmwareBlock, for the V2 request, reading code and hash from a
     * ResponseHeader reply.
     */
    public final void sendFirmwareBlockV2(FirmwareBlockRequestV2 request, byte[] data, int start, int end) throws NoSuchAlgorithmException {
        byte[] hash = sha1(data, start, end);
        ResponseHeader response = (ResponseHeader) execute(request);
        if (!response.getCode().equals("00")) {
            throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
        }
        byte[] deviceHash = response.getHash();

        if (!Arrays.equals(hash, deviceHash)) {
            throw new DeviceInvokeException("expected sha-1 :" + HexUtil2.toHex(hash) + ", but actually is: " + HexUtil2.toHex(deviceHash));
        }

    }

    /**
     * Reads blocks of blockSize bytes and sends each with its absolute offset in the firmware.
     * With offset 0 and blockSize 1024, blocks go out as START at 0, then UPDATING at 1024, 2048
     * and so on; with offset 3072 no START is sent, the first block is UPDATING at 3072 and the
     * next at 4096. On success END is sent, onComplete fires and destroy is called.
     */
    public final void transferFirmware(InputStream is, ProgressListener2 listener, int length, int offset) throws IOException, NoSuchAlgorithmException {

        int blockSize = blockSize();

        byte[] buf = new byte[blockSize];
        // a resumed transfer continues at the offset instead of sending a start block
        boolean first = offset <= 0;
        // Keeps the first resumed block at the given offset; only the blocks after it advance.
        boolean resume = offset > 0;
        int n = 0;
        int haveRead = 0;

        try {
            for (; (haveRead = is.read(buf)) > 0; ) {
                FirmwareBlockRequest request;
                if (first) {
                    request = new FirmwareBlockRequest(UpdateStep.START, buf, offset, haveRead, length);
                    first = false;
                } else {
                    if (resume) {
                        resume = false;
                    } else {
                        // Advances by the full block size, not by the haveRead count of the
                        // previous block.
                        offset += blockSize();
                    }
                    request = new FirmwareBlockRequest(UpdateStep.UPDATING, buf, offset, haveRead, length);
                }


                // The hash covers only the haveRead bytes of buf, so bytes left over from a longer
                // earlier block are excluded.
                sendFirmwareBlock(request, buf, 0, haveRead);
                n++;
                // Progress is reported on every fifth block as a percentage of length; at offset
                // 4096 in a 10240-byte file it reports 40 and 4096.
                if ((listener != null) && (n % 5 == 0)) {
                    listener.onProgress(offset * 100 / length, offset);
                }
            }
        } catch (Throwable e) {
            // END is sent even after a failed block; if END itself gets a code other than "00",
            // that exception is thrown in place of the original one.
            ResponseInfo response = (ResponseInfo) execute(new FirmwareBlockRequest(UpdateStep.END, null, -1, -1, length));
            if (!response.getCode().equals("00")) {
                throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
            }

            throw e;
        }


        ResponseInfo response = (ResponseInfo) execute(new FirmwareBlockRequest(UpdateStep.END, null, -1, -1, length));
        if (!response.getCode().equals("00")) {
            throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
        }

        if (listener != null) {
            listener.onComplete();
        }

        this.logger.info("update firmware finished! bluetooth disconnected!");

        // destroy is reached only after END succeeds; the failure paths rethrow without calling
        // it.
        destroy();
    }

    /**
     * When len differs from data.length, the first len bytes are copied to a new array before
     * hashing; with off 0, as both transfer methods pass, the digest covers exactly those len
     * bytes.
     */
    public final byte[] sha1(byte[] data, int off, int len) throws NoSuchAlgorithmException {
        if (len != data.length) {
            byte[] copy = new byte[len];
            System.arraycopy(data, 0, copy, 0, len);
            data = copy;
        }

        MessageDigest hash = MessageDigest.getInstance("SHA-1");
        hash.update(data, off, len);
        return hash.digest();
    }

    @Override
    public void close() {
        execute(SystemRequest.close());
    }

    /**
     * Sends blocks through the V2 request, which carries no total length; every block gets the
     * same offset argument, so progress is derived from the block count instead: after 5 blocks of
     * 1024 bytes in a 10240-byte file it reports 50 and 5120. Failure handling, END, onComplete
     * and destroy match transferFirmware.
     */
    public final void transferFirmwareLegacy(InputStream is, ProgressListener2 listener, int length, int offset) throws IOException, NoSuchAlgorithmException {


        int blockSize = blockSize();
        int i = 0;
        byte[] buf = new byte[blockSize];
        boolean first = true;

        int n = 0;

        try {
            for (; (i = is.read(buf)) > 0; ) {
                FirmwareBlockRequestV2 request;
                if (first) {
                    request = new FirmwareBlockRequestV2(UpdateStep.START, buf, offset, i);
                    first = false;
                } else {
                    request = new FirmwareBlockRequestV2(UpdateStep.UPDATING, buf, offset, i);
                }


                sendFirmwareBlockV2(request, buf, 0, i);
                n++;
                if ((listener != null) && (n % 5 == 0)) {
                    listener.onProgress(blockSize() * n * 100 / length, blockSize() * n);
                }
            }
        } catch (Throwable e) {
            ResponseHeader response = (ResponseHeader) execute(new FirmwareBlockRequestV2(UpdateStep.END, null, -1, -1));
            if (!response.getCode().equals("00")) {
                throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
            }

            throw e;
        }


        ResponseHeader response = (ResponseHeader) execute(new FirmwareBlockRequestV2(UpdateStep.END, null, -1, -1));
        if (!response.getCode().equals("00")) {
            throw new DeviceInvokeException(response.getCode(), "failed to invode update!");
        }

        if (listener != null) {
            listener.onComplete();
        }

        this.logger.info("update firmware finished! bluetooth disconnected!");

        destroy();
    }

    @Override
    public DeviceInfo getSettings() {
        // Settings come from the security module; a device whose initModules registered no
        // COMMON_SECURITY entry gets UnsupportedOperationException.
        SecurityProvider m = (SecurityProvider) this.modules.get(ModuleType.COMMON_SECURITY);
        if (m == null) {
            throw new UnsupportedOperationException("not support this method!");
        }
        return m.getKeyInfo();
    }

    @Override
    public void setSettings(TlvList list) {
        // The TLV list is packed into bytes before sending, and the reply is not checked.
        execute(new SettingsRequest(list.pack()));
    }

    @Override
    public void setAlias(String arrg) {
        // Needs the same COMMON_SECURITY entry as getSettings.
        SecurityProvider m = (SecurityProvider) this.modules.get(ModuleType.COMMON_SECURITY);
        if (m == null) {
            throw new UnsupportedOperationException("not support this method!");
        }
        m.setAlias(arrg);
    }

    @Override
    public boolean verifyData(byte[] data) {
        // Returns true only when the content echoed back by the device equals the sent bytes
        // exactly.
        RequestMessage response = (RequestMessage) execute(new VerifyRequest(data));
        return Arrays.equals(data, response.getRequestContent());
    }

    @Override
    public void shutdown() {
        execute(SystemRequest.shutdown());
    }

    @Override
    public void writeStream(InputStream is) {
        throw new UnsupportedOperationException("not supported this method!");
    }

    @Override
    public String[] getModuleNames() {

        // Lists names from namedModules only; type-keyed modules are reported through
        // getModuleTypes.
        Set keys = this.namedModules.keySet();
        return (String[]) keys.toArray(new String[keys.size()]);
    }

    @Override
    public DeviceModule getModuleByType(ModuleType moduleType) {
        return (DeviceModule) this.modules.get(moduleType);
    }
}
