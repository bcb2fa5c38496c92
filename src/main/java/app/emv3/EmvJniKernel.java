/*
 * Adapts a native EMV kernel, reached through EmvJNIService, to the app's EmvModule interface.
 * Start-up goes from loadConfig to ensureInitialized, which creates the profile directory and
 * starts the kernel; when the kernel holds no AIDs and no CA keys, it also writes default terminal
 * parameters and feeds a config stream's entries through sendCommand and verifySignature. Most
 * configuration methods encode an app object to TLV, copy its tag values into a native struct,
 * call jniemvOperAID or jniemvOperCAPK with an op code, and restart the kernel on success.
 * runPbocTrans and completeOnlineTrans fill an emv_opt, start a contact or contactless run chosen
 * by params.getCount(), map the native result to a transaction type, and read the tags in
 * fetchTagSet into EmvTransactionData. Instances share no state, but every instance shares the
 * static fetchTagSet.
 */
package app.emv3;

import android.content.Context;

import com.newland.emv.jni.service.EmvJNIService;
import com.newland.emv.jni.type.capk;
import com.newland.emv.jni.type.emv_opt;
import com.newland.emv.jni.type.emvparam;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.emv.BitArray;
import app.emv.BitFlags;
import app.emv.CapabilityFlags;
import app.emv.CardInfo;
import app.emv.CardTrackData;
import app.emv.CardTypeFlags;
import app.emv.EmvListener;
import app.emv.EmvModule;
import app.emv.EmvProcessor;
import app.emv.EmvResultData;
import app.emv.EmvTagInfo;
import app.emv.PinKeyRequest;
import app.emv.EmvTransactionData;
import app.emv.PackedRecord;
import app.emv.PbocLogFormat;
import app.emv.ReaderFlags;
import app.emv.TlvBase;
import app.emv.TlvMessage;
import app.emv.CaPublicKeyConfig;
import app.tlv.TlvList;
import util.ByteUtils;
import util.HexUtil2;
import cardreader.CardReader;
import device.executor.DeviceExecutor;
import emv.BaseEmvModule;
import emv.EmvTransParams;
import emv.TransOption;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import codec.DataCodec;
import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;
import keydata.KeyDataSource;
import rfcard.ReaderModule;

public class EmvJniKernel extends BaseEmvModule implements EmvModule {

    /**
     * Returned both as the module id and as the module version.
     */
    public static final String KERNEL_NAME = "EMV_INNERLEVEL2";
    public static final String EMPTY_TEXT = "";
    // tags read back from the kernel after a transaction step
    public static Set fetchTagSet = new HashSet();

    static {
        // The set is static and mutable, so every instance shares it. runPbocTrans,
        // completeOnlineTrans and fetchTrans pass it to fetchTransInfoLogged, which requests the
        // tags in HashSet iteration order, not in the order they are added here. The ints are
        // autoboxed to Integer, which fetchTransInfoLogged casts back.
        fetchTagSet.add(0x9f06);
        fetchTagSet.add(0x9f26);
        fetchTagSet.add(0x9f27);
        fetchTagSet.add(0x9f10);
        fetchTagSet.add(0x9f37);
        fetchTagSet.add(0x9f36);
        fetchTagSet.add(0x95);
        fetchTagSet.add(0x9a);
        fetchTagSet.add(0x9b);
        fetchTagSet.add(0x9c);
        fetchTagSet.add(0x9f02);
        fetchTagSet.add(0x5f2a);
        fetchTagSet.add(0x82);
        fetchTagSet.add(0x9f1a);
        fetchTagSet.add(0x9f03);
        fetchTagSet.add(0x9f33);
        fetchTagSet.add(0x9f74);
        fetchTagSet.add(0x9f34);
        fetchTagSet.add(0x9f35);
        fetchTagSet.add(0x9f1e);
        fetchTagSet.add(0x84);
        fetchTagSet.add(0x9f09);
        fetchTagSet.add(0x9f41);
        fetchTagSet.add(0x9f63);
        fetchTagSet.add(0x5f34);
        fetchTagSet.add(0x5a);
        fetchTagSet.add(0x57);
        fetchTagSet.add(0x50);
        fetchTagSet.add(0x5f24);
        fetchTagSet.add(0xdf37);
        fetchTagSet.add(0x9f77);
        fetchTagSet.add(0x9f78);
        fetchTagSet.add(0x9f79);
        fetchTagSet.add(0xdf31);
        fetchTagSet.add(0x9f5d);
        fetchTagSet.add(0x4f);
        fetchTagSet.add(0x9f12);
        fetchTagSet.add(0x9f6c);
        fetchTagSet.add(0xdf75);
    }

    public Logger logger = LoggerFactory.getLogger(EmvJniKernel.class);
    /**
     * One native service per instance; every kernel call in this class goes through it.
     */
    public EmvJNIService jniService = new EmvJNIService();

    /**
     * Filled only by initDefaults. It holds the values read by op 32 when that call succeeds, or
     * the hard-coded defaults written with op 64 when it fails. copyParams reads from it.
     */
    public final emvparam trmnlParams = new emvparam();
    public DataCodec codec = ByteUtils.createCodec();
    /**
     * Null until the first reloadKernel and replaced by a new KernelCallback on every reload.
     * detectCards and both createProcessor methods call setTransaction on whichever instance is
     * current at that moment. They therefore need init to have run first, and a later successful
     * config change leaves earlier transactions attached to the replaced callback.
     */
    public KernelCallback callback;
    /**
     * Volatile, so a read outside the lock sees the value that the synchronized ensureInitialized
     * wrote.
     */
    public volatile boolean initialized = false;
    /**
     * Stays -1 until loadConfigStream copies the count from the config loader.
     */
    public int pbocLogCount = -1;
    /**
     * Set by initProfilePath and passed to jniemvInitialize on every reload.
     */
    public String profilePath;
    /**
     * Set by loadConfig and read by initProfilePath and by each transaction's
     * callbacks.initialize.
     */
    public Context context;
    public PinKeyRequest listener;

    /**
     * Only stores the executor; no native work happens until init or loadConfig.
     */
    public EmvJniKernel(DeviceExecutor executor) {
        super(executor);
        initialized = false;
    }

    @Override
    public String getModuleId() {
        return KERNEL_NAME;
    }

    @Override
    public ModuleType getModuleType() {
        return null;
    }

    @Override
    public void init(Context context) {
        // Opens the bundled asset and hands the stream to loadConfig. An open failure is logged
        // and rethrown as EmvTransferException, so the kernel is not started at all on that path.
        InputStream in = null;
        try {
            in = context.getAssets().open("aid_capk.app");
        } catch (IOException e) {
            logger.error("open aid_capk.app failed!", e);
            throw new EmvTransferException("failed to init aid & capk");
        }
        loadConfig(context, in);
    }


    @Override
    public List detectCards(final EmvListener callback) {
        // Wraps the listener in a sync callback that the transaction drives. This thread then
        // blocks in awaitCompletion until the callback records completion or an error.
        final EmvSyncCallback syncCallback = new EmvSyncCallback(this, callback);
        EmvTransaction trans = new EmvTransaction(getExecutor(), syncCallback, TransOption.optionsWithoutTwo());
        // Attaching the transaction to the current kernel callback needs init to have run; before
        // that, this.callback is null.
        trans.callbacks.initialize(trans, context);
        trans.callbacks.setModuleType(ModuleType.COMMON_ICCARDREADER);
        this.callback.setTransaction(trans);

        // The card type starts at 0x0A and becomes 0x37 when the card reader lists an RF module,
        // with the callbacks' module type switched to match.
        int cardtype = 0x0A;

        if (hasModule(ModuleType.COMMON_RFCARDREADER)) {
            trans.callbacks.setModuleType(ModuleType.COMMON_RFCARDREADER);
            cardtype = 0x37;
        }
        // Both amounts are zero. The final flag stays false here, whereas getCardData sets it when
        // RF is present.
        trans.configure(0, cardtype, new BigDecimal(0), new BigDecimal(0), false);
        try {
            // An interrupt ends the wait early and falls through to the checks below. If neither
            // completion nor an error was recorded, the method returns null.
            syncCallback.awaitCompletion();
        } catch (InterruptedException e) {
        }
        if (syncCallback.completed) {
            return syncCallback.candidates;
        }

        // Errors other than EmvTransferException are wrapped, so callers only ever see that one
        // exception type.
        if (syncCallback.error != null) {
            if (!(syncCallback.error instanceof EmvTransferException)) {
                throw new EmvTransferException("failed to get acct info!", syncCallback.error);
            }
            throw (EmvTransferException) syncCallback.error;
        }
        return null;
    }



    @Override
    public CaPublicKeyConfig readCardInfo(byte[] rid, int keyId) {
        // Looks a key up by rid and index with op 16; on success the struct's fields are read
        // back. keyId is cut to its low byte, so 0x1A0 and 0xA0 both ask for index 0xA0.
        capk capk = new capk();
        capk.f = rid;
        capk.g = (byte) (keyId & 0xff);
        int result = jniService.jniemvOperCAPK(capk, 16);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("get capk failed!" + HexUtil2.toHex(rid) + "," + keyId + "," + result);
            }
            return null;
        }
        // capk.a is cut to the length byte capk.b read as unsigned. For example, a length byte of
        // 0xB0 gives 176 bytes rather than a negative size.
        byte[] data = new byte[capk.b & 0xff];

        // The bytes of capk.e become hex digits that must parse as yyyyMMdd; any other text throws
        // DeviceRTException -100. A default SimpleDateFormat is lenient, so out-of-range digits
        // roll over instead of failing.
        String dateStr = ByteUtils.bytesToHex(capk.e, 0, capk.e.length * 2, true);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            throw new DeviceRTException(-100, "could not parse dateStr to yyyyMMdd!" + dateStr);
        }
        System.arraycopy(capk.a, 0, data, 0, data.length);
        return new CaPublicKeyConfig(capk.g, capk.i, capk.h, data, capk.c, capk.d, date);
    }

    @Override
    public boolean verifySignature(byte[] rid, CaPublicKeyConfig capublicKey) {
        // The key config is encoded to TLV and reparsed so each field can be read by tag number.
        // An explicit rid wins over tag 0x9F06, and with neither the call throws before any native
        // call.
        TlvList params = ByteUtils.newTlvList();
        params.unpack(codec.encode(capublicKey));
        capk capk = new capk();
        if (rid != null) {
            // Each copy is capped at the target array's length, so a long value fills the native
            // field without overrunning it.
            System.arraycopy(rid, 0, capk.f, 0, Math.min(rid.length, capk.f.length));
        } else {
            rid = params.getValue(0x9F06);
            if (rid != null) {
                System.arraycopy(rid, 0, capk.f, 0, Math.min(rid.length, capk.f.length));
            } else {
                throw new EmvTransferException("rid should not be null!");
            }
        }
        byte[] data = params.getValue(0xdf02);
        if (data != null) {
            System.arraycopy(data, 0, capk.a, 0, Math.min(data.length, capk.a.length));
            // capk.b takes data.length & 0xff, so a 256-byte value would store 0.
            capk.b = (byte) (data.length & 0xff);
        }
        data = params.getValue(0xdf04);
        if (data != null) {
            // A value shorter than three bytes is padded with zero bytes, and exactly three bytes
            // are copied.
            data = ByteUtils.padToLength(data, 3, (byte) 0);
            System.arraycopy(data, 0, capk.c, 0, 3);
        }
        data = params.getValue(0xdf03);
        if (data != null) {
            System.arraycopy(data, 0, capk.d, 0, Math.min(data.length, capk.d.length));
        }
        data = params.getValue(0xdf05);
        // Values under three bytes are ignored. An eight-byte value is treated as eight ASCII hex
        // characters and turned into four bytes; the result is then padded with 0x20 to four bytes
        // before the copy.
        if (data != null && data.length >= 3) {
            if (data.length == 8) {
                data = ByteUtils.hexToBytes(new String(data));
            }
            byte[] padded = ByteUtils.padToLength(data, 4, (byte) 0x20);
            System.arraycopy(padded, 0, capk.e, 0, Math.min(data.length, capk.e.length));
        }
        // Tags 0x9F22, 0xdf07 and 0xdf06 supply only their first byte, and an empty or absent
        // value leaves the field at its default.
        data = params.getValue(0x9F22);
        if (data != null && data.length > 0) {
            capk.g = data[0];
        }
        data = params.getValue(0xdf07);
        if (data != null && data.length > 0) {
            capk.h = data[0];
        }
        data = params.getValue(0xdf06);
        if (data != null && data.length > 0) {
            capk.i = data[0];
        }

        // Op 2 sends the filled struct. The kernel is reloaded only on success, and the returned
        // boolean reports that result code.
        int result = jniService.jniemvOperCAPK(capk, 2);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("failed to update capk!" + HexUtil2.toHex(rid) + "," + result);
            }
        } else {
            reloadKernel();
        }
        return result == 0;
    }

    @Override
    public boolean checkAid(byte[] aid) {
        // Decodes raw bytes into a TlvMessage and runs it through sendCommand. It therefore throws
        // the same way when tag 0x9F06 is missing.
        TlvMessage message = codec.decode(aid, TlvMessage.class, null);
        return sendCommand(message);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public PinKeyRequest getListener() {
        return listener;
    }

    @Override
    public void setKeyRequest(PinKeyRequest listener) {
        this.listener = listener;
    }

    @Override
    public EmvTagInfo getTagInfo(int tag) {
        // An unknown tag yields null; the cast assumes every value in the codec's tag map is an
        // EmvTagInfo.
        return (EmvTagInfo) codec.getTagMap().get(tag);
    }

    @Override
    public boolean sendCommand(TlvMessage message) {
        // Builds the native AID struct in layers. Op 32 fills a fresh struct, op 16 fills it again
        // keyed by the AID, and each present tag below then overwrites its field before op 2
        // writes the struct back. Failures of the first two calls are only logged, so the build
        // carries on from whatever the struct held.
        TlvList params = ByteUtils.newTlvList();
        params.unpack(this.codec.encode(message));
        byte[] aid = params.getValue(0x9F06);
        if (aid == null) {
            throw new EmvTransferException("aid should not be null!");
        }
        emvparam param = new emvparam();
        int result = jniService.jniemvOperAID(param, 32);
        if (result != 0) {
            logger.warn("failed to read trmnl config!" + result);
        }

        // The AID is copied at its full length, and the length byte becomes aid.length & 0xff.
        System.arraycopy(aid, 0, param.o, 0, aid.length);
        param.p = (byte) (aid.length & 0xff);
        result = jniService.jniemvOperAID(param, 16);
        if (result != 0) {
            logger.warn("failed to read aid params![" + HexUtil2.toHex(aid) + "]" + result);
        }
        // Tag df01 sets param.I and also drives flag16 in param.i. A value of 1 clears the bit and
        // any other value sets it, so the two fields always agree.
        byte[] data = params.getValue(0xdf01);
        if (data != null && data.length > 0) {
            param.I=data[0];
            BitArray capabilityFlags = new CapabilityFlags(param.i);
            if (param.I == 1) {
                capabilityFlags.clearBit(CapabilityFlags.flag16);
            } else {
                capabilityFlags.setBit(CapabilityFlags.flag16);
            }
            param.i = capabilityFlags.toBytes();
        }
        data = params.getValue(0x9f09);
        if (data != null) {
            System.arraycopy(data, 0, param.q, 0, Math.min(data.length, param.q.length));
        }
        data = params.getValue(0xdf11);
        if (data != null) {
            System.arraycopy(data, 0, param.a, 0, Math.min(data.length, param.a.length));
        }
        data = params.getValue(0xdf12);
        if (data != null) {
            System.arraycopy(data, 0, param.c, 0, Math.min(data.length, param.c.length));
        }
        data = params.getValue(0xdf13);
        if (data != null) {
            System.arraycopy(data, 0, param.b, 0, Math.min(data.length, param.b.length));
        }
        data = params.getValue(0x9f1b);
        if (data != null) {
            System.arraycopy(data, 0, param.s, 0, Math.min(data.length, param.s.length));
        }
        data = params.getValue(0xdf15);
        if (data != null) {
            System.arraycopy(data, 0, param.f, 0, Math.min(data.length, param.f.length));
        }
        data = params.getValue(0xdf16);
        if (data != null && data.length > 0) {
            // BCD digits with trailing F padding become a decimal number. For example, bytes 12 FF
            // give "12FF", then "12", then 12. Results over 127 wrap in the byte cast, so bytes 01
            // 50 give 150, which stores -106.
            param.e = (byte) Integer.parseInt(ByteUtils.trimTrailing(ByteUtils.bytesToHex(data, 0, data.length * 2, true), 'F'));
        }
        data = params.getValue(0xdf17);
        if (data != null && data.length > 0) {
            param.d = (byte) Integer.parseInt(ByteUtils.trimTrailing(ByteUtils.bytesToHex(data, 0, data.length * 2, true), 'F'));
        }
        // param.D is set to the copied length here, but tag df28 further down overwrites it when
        // present.
        data = params.getValue(0xdf14);
        if (data != null) {
            System.arraycopy(data, 0, param.F, 0, Math.min(data.length, param.F.length));
            param.D = (byte) (Math.min(data.length, param.F.length));
        }
        // param.K is rebuilt from zero as a bit mask, one bit for each amount tag whose first 12
        // BCD digits are nonzero: 0x9f7b gives 1, df20 gives 2, df19 gives 4 and df21 gives 8.
        // With only df20 and df21 set, K becomes 10. A zero or absent amount leaves its bit clear
        // and its array unchanged.
        param.K = 0;
        data = params.getValue(0x9f7b);
        if (data != null && ByteUtils.bcdToLong(data, 0, 12, true) != 0) {
            param.K |= 1;
            System.arraycopy(data, 0, param.L, 0, Math.min(data.length, param.L.length));
        }
        data = params.getValue(0xdf20);
        if (data != null && ByteUtils.bcdToLong(data, 0, 12, true) != 0) {
            param.K |= 2;
            System.arraycopy(data, 0, param.M, 0, Math.min(data.length, param.M.length));
        }
        data = params.getValue(0xdf19);
        if (data != null && ByteUtils.bcdToLong(data, 0, 12, true) != 0) {
            param.K |= 4;
            System.arraycopy(data, 0, param.N, 0, Math.min(data.length, param.N.length));
        }
        data = params.getValue(0xdf21);
        if (data != null && ByteUtils.bcdToLong(data, 0, 12, true) != 0) {
            param.K |= 8;
            System.arraycopy(data, 0, param.O, 0, Math.min(data.length, param.O.length));
        }
        data = params.getValue(0xdf25);
        if (data != null && data.length > 0) {
            param.j = data[0];
        }
        // Without tag 0x9f66, the value depends on the working mode's ordinal. Ordinals 0 and 1
        // give an empty array, 2 gives 40,0,0,0x80, and any other ordinal gives '6' (54),0,0,0x80.
        data = params.getValue(0x9f66);
        if (data != null && data.length > 0) {
            System.arraycopy(data, 0, param.P, 0, Math.min(data.length, param.P.length));
        } else {
            byte[] bytes;
            int mode = this.workingMode.ordinal();
            switch (mode) {
                case 0:
                case 1:
                    param.P = new byte[]{};
                    break;
                default:
                    bytes = new byte[4];
                    switch (mode) {
                        case 2:
                            bytes[0] = 40;
                            bytes[1] = 0;
                            bytes[2] = 0;
                            bytes[3] = (byte) 128;
                            param.P = bytes;
                            break;
                        default:
                            bytes[0] = '6';
                            bytes[1] = 0;
                            bytes[2] = 0;
                            bytes[3] = (byte) 128;
                            param.P = bytes;
                            break;
                    }
                    break;
            }
        }

        data = params.getValue(0x9f15);
        if (data != null) {
            System.arraycopy(data, 0, param.u, 0, Math.min(data.length, param.u.length));
        }
        data = params.getValue(0x5f2a);
        if (data != null) {
            System.arraycopy(data, 0, param.w, 0, Math.min(data.length, param.w.length));
        }
        data = params.getValue(0x9f1a);
        if (data != null) {
            System.arraycopy(data, 0, param.A, 0, Math.min(data.length, param.A.length));
        }
        data = params.getValue(0x5f36);
        if (data != null && data.length > 0) {
            param.x = data[0];
        }
        data = params.getValue(0x9f35);
        if (data != null && data.length > 0) {
            param.l = data[0];
        }
        data = params.getValue(0x9f33);
        if (data != null) {
            System.arraycopy(data, 0, param.m, 0, Math.min(data.length, param.m.length));
        }
        data = params.getValue(0x9f40);
        if (data != null) {
            System.arraycopy(data, 0, param.n, 0, Math.min(data.length, param.n.length));
        }
        // When present, tags df26, df27, df29 and df28 must be non-empty, because data[0] is read
        // without a length check.
        data = params.getValue(0xdf26);
        if (data != null) {
            param.Q = data[0];
        }
        // When present, df27 overwrites param.p, the AID length byte set earlier from the AID
        // itself.
        data = params.getValue(0xdf27);
        if (data != null) {
            param.p = data[0];
        }
        data = params.getValue(0xdf29);
        if (data != null) {
            param.E = data[0];
        }
        data = params.getValue(0xdf28);
        if (data != null) {
            param.D = data[0];
        }
        data = params.getValue(0xdf45);
        if (data != null) {
            System.arraycopy(data, 0, param.G, 0, Math.min(data.length, param.G.length));
        }
        data = params.getValue(0x9f01);
        if (data != null) {
            System.arraycopy(data, 0, param.t, 0, Math.min(data.length, param.t.length));
        }
        // Op 2 writes the struct, and success reloads the kernel, so each AID that is configured
        // costs one kernel restart.
        result = jniService.jniemvOperAID(param, 2);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("failed to add aid![" + HexUtil2.toHex(aid) + "]" + result);
            }
        } else {
            reloadKernel();
        }
        return result == 0;
    }

    @Override
    public List listAids() {
        // Walks the kernel's CA key list by index and builds one CaPublicKeyConfig per entry with
        // its rid set. Any entry whose capk.e does not parse as yyyyMMdd aborts the whole listing
        // with DeviceRTException.
        List list = new ArrayList();
        int capkCount = jniService.jniGetCAPKCount();
        for (int i = 0; i < capkCount; i++) {
            capk capk = new capk();
            jniService.jniGetCAPK(i, capk);
            byte[] data = new byte[capk.b & 0xff];
            System.arraycopy(capk.a, 0, data, 0, data.length);
            String dateStr = ByteUtils.bytesToHex(capk.e, 0, capk.e.length * 2, true);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date date;
            try {
                date = formatter.parse(dateStr);
            } catch (ParseException e) {
                throw new DeviceRTException(-100, "could not parse dateStr to yyyyMMdd!" + dateStr);
            }

            // Here the key index is widened with & 0xff, so 0xA0 gives 160; readCardInfo instead
            // passes the raw byte.
            CaPublicKeyConfig publicKey = new CaPublicKeyConfig(
                    capk.g & 0xff
                    , capk.i,
                    capk.h,
                    data,
                    capk.c,
                    capk.d,
                    date
            );
            publicKey.setRid(capk.f);
            list.add(publicKey);
        }
        return list;
    }

    @Override
    public CardInfo getCardData(EmvListener callback) {
        // Follows the same wait-and-rethrow pattern as detectCards, but uses
        // createProcessorWithOptions and a cardholder callback whose result is a CardInfo.
        EmvCardholderCallback syncCallback = new EmvCardholderCallback(this, callback);
        EmvProcessor trans = this.createProcessorWithOptions(syncCallback);
        // The card type is 0x25 with a zero amount and a null second amount. With RF available it
        // becomes 0x34 and the extended flag is set.
        int cardType = 0x25;
        BigDecimal amount = new BigDecimal("0.00");
        boolean extended = false;
        if (hasModule(ModuleType.COMMON_RFCARDREADER)) {
            cardType = 0x34;
            extended = true;
        }
        trans.configure(0, cardType, amount, null, extended);
        try {
            syncCallback.awaitCompletion();
        } catch (InterruptedException e) {
        }
        if (syncCallback.finished) {
            return syncCallback.result;
        }
        if (syncCallback.error != null) {
            if (!(syncCallback.error instanceof EmvTransferException)) {
                throw new EmvTransferException("failed to get acct info!", syncCallback.error);
            }
            throw (EmvTransferException) syncCallback.error;
        }
        return null;
    }

    @Override
    public byte[] getDataByType(EmvDataType dataType) {
        throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public byte[] getTagValue(int tag) {
        // Reads the tag into a 1024-byte buffer and returns a copy of the first len bytes. A zero
        // or negative len is logged and returns null, so an empty tag value also comes back as
        // null.
        byte[] buffer = new byte[1024];
        int len = jniService.jniemvgetdata(tag, buffer, 1024);
        if (len > 0) {
            byte[] data = new byte[len];
            System.arraycopy(buffer, 0, data, 0, len);
            return data;
        }
        logger.warn("failed to get EmvchData!" + len);
        return null;
    }

    @Override
    public EmvProcessor createProcessorWithOptions(EmvListener callback) {
        // Uses TransOption.optionsWithoutTwo and the IC card reader module type. The created
        // transaction is attached to the current kernel callback, so init must have run first.
        EmvTransaction trans = new EmvTransaction(getExecutor(), callback, TransOption.optionsWithoutTwo());
        trans.callbacks.initialize(trans, context);
        trans.callbacks.setModuleType(ModuleType.COMMON_ICCARDREADER);
        this.callback.setTransaction(trans);
        return trans;
    }

    @Override
    public SwipeResult swipeUsePin(SwiperReadModel[] allowedCardReadModes, KeyDataSource keyDataSource, KeyRequestParams keyRequestParams) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setWorkingMode(EmvWorkingMode workingMode) {
        // sendCommand and processOptions read this value's ordinal to choose the bytes for
        // param.P. Setting it does not reload the kernel.
        this.workingMode = workingMode;
    }

    @Override
    public boolean setTagValue(int tag, byte[] value) {
        // value must not be null, because its length is read. A nonzero native result is logged
        // and reported as false.
        int result = jniService.jniemvsetdata(tag, value, value.length);
        if (result == 0) {
            return true;
        }
        logger.warn("failed to set EmvData!" + result);
        return false;
    }

    @Override
    public String getModuleVersion() {
        return KERNEL_NAME;
    }

    @Override
    public boolean isInitialized() {
        // Calls op 32 on an empty capk struct rather than reading a flag. Each successful call
        // reloads the kernel, so calling it changes kernel state.
        capk capk = new capk();
        int result = jniService.jniemvOperCAPK(capk, 32);
        if (result != 0) {
            logger.debug("failed to clear CAPublicKeys!" + result);
        } else {
            reloadKernel();
        }
        return result == 0;
    }


    public TlvBase fetchTransInfo(Class cls, TlvBase result) {
        // Gathers the target's own tag set into an int array, asks the kernel for all those tags
        // in one call, and decodes the TLV reply back into the same result object. The reply is
        // capped by the 9216-byte buffer, and a negative returned length makes the array
        // allocation throw NegativeArraySizeException.
        DataCodec codec = ByteUtils.createCodec();
        Set set = result.getTags();
        int tagLen = set.size(), i = 0;
        int[] tags = new int[tagLen];
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ++i) {
            // The cast assumes every tag in the set is an Integer.
            tags[i] = (Integer) iterator.next();
        }

        byte[] extData = new byte[9216];
        tagLen = jniService.jniemvFetchData(tags, tags.length, extData, extData.length);
        byte[] tlvData = new byte[tagLen];
        System.arraycopy(extData, 0, tlvData, 0, tagLen);

        logger.debug("get emv trans info:" + HexUtil2.toHex(tlvData));
        return codec.decode(tlvData, cls, result);
    }

    @Override
    public List listCaKeys() {
        // Walks the kernel's AID list and converts each struct with toAidInfo.
        List list = new ArrayList();
        int count = jniService.jniGetAIDCount();
        for (int i = 0; i < count; i++) {
            emvparam param = new emvparam();
            jniService.jniGetAID(i, param);
            list.add(this.toAidInfo(param));
        }
        return list;
    }

    /**
     * Does the same fetch as fetchTransInfo, but the tags come from tagSetX instead of the result,
     * so the caller chooses them. Each tag is also printed in decimal to standard output, so
     * 0x9f26 prints as ---:40742.
     */
    public TlvBase fetchTransInfoLogged(Class cls, TlvBase result, Set tagSetX) {
        DataCodec codec = ByteUtils.createCodec();
        Set set = tagSetX;
        int tagLen = set.size(), i = 0;
        int[] tags = new int[tagLen];
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ++i) {
            tags[i] = (Integer) iterator.next();
            System.out.println("---:" + tags[i]);
        }

        byte[] extData = new byte[9216];
        tagLen = jniService.jniemvFetchData(tags, tags.length, extData, extData.length);
        byte[] tlvData = new byte[tagLen];
        System.arraycopy(extData, 0, tlvData, 0, tagLen);

        logger.debug("get emv trans info:" + ByteUtils.toHexString(tlvData));
        return codec.decode(tlvData, cls, result);
    }

    /**
     * Runs one kernel pass. It encodes params to TLV, pushes some tags into the kernel, fills
     * emv_opt from required tags, starts the contact or contactless flow, optionally reads extra
     * card data, then maps the native result to a transaction type stored in data.
     */
    public EmvTransactionData runPbocTrans(EmvTransParams params, EmvTransactionData data) {
        TlvList paramList = ByteUtils.newTlvList();
        paramList.unpack(this.codec.encode(params));
        emv_opt options = newEmvOpt();
        // Tag 0x9f02 is written under 0xdf7e and 0x9f03 under 0xdf7f; sendPacketData skips either
        // one when absent.
        this.sendPacketData(paramList, 0x9f02, 0xdf7e);
        this.sendPacketData(paramList, 0x9f03, 0xdf7f);
        // Tag 0x9c is passed straight to the kernel under its own number when present.
        byte[] expectedAid = paramList.getValue(0x9c);
        if (expectedAid != null) {
            this.setTagValue(0x9c, expectedAid);
        }
        // DF71, DF7C and DF73 are required and throw EmvTransferException when absent or empty.
        // DF72 defaults to 1 and is also written into the kernel.
        byte[] value = paramList.getValue(0xDF71);
        if (value == null || value.length <= 0) {
            throw new EmvTransferException("pboc trans step should not be null!");
        }
        options.b = value[0];
        value = paramList.getValue(0xDF72);
        if (value == null || value.length <= 0) {
            value = new byte[]{1};
        }
        options.d = value[0];
        this.setTagValue(0xDF72, value);
        // When DF72 is 1 on the contactless path (count 1), tag 0x9F66 is set to an empty value
        // before the start.
        if (value[0] == 0x01 && 1 == params.getCount()) {
            this.setTagValue(0x9F66, new byte[]{});
        }
        value = paramList.getValue(0xDF7C);
        if (value == null || value.length <= 0) {
            throw new EmvTransferException("inner transaction type should not be null!");
        }
        options.a = value[0];
        value = paramList.getValue(0xDF73);
        if (value == null || value.length <= 0) {
            throw new EmvTransferException("acctselected indicator should not be null!");
        }
        options.e = value[0];
        // options.c is fixed at 1 for every run.
        options.c = 0x01;
        int resultCode = 0;
        byte[] extData = null;
        // getCount picks the medium. 0 runs jniemvStart; 1 runs jniemvrfstart with a card id
        // parsed from getCardTrack1 as a long, which throws NumberFormatException unless that
        // string is a plain number; any other count throws.
        if (params.getCount() == 0) {
            resultCode = jniService.jniemvStart(options);
        } else if (1 == params.getCount()) {
            long cardId = Long.valueOf(params.getCardTrack1());
            resultCode = jniService.jniemvrfstart(options, cardId);
            // A result of 18 from the first contactless start triggers exactly one retry with the
            // same options, and the second result is kept whatever it is.
            if (18 == resultCode) {
                resultCode = jniService.jniemvrfstart(options, cardId);
            }
        } else {
            throw new EmvTransferException("unknown mediatype:" + params.getCount());
        }
        // DF71 and 0x9f51 are read from the card into 15-byte buffers only when the DF71 step
        // value is 0, and each is stored only when its read returns 0.
        if (options.b == 0x00) {
            extData = new byte[15];
            int[] dataLen = new int[1];
            if (jniService.jniemvICCGetDataByTagName(0xDF71, extData, dataLen) == 0) {
                byte[] d = new byte[dataLen[0]];
                System.arraycopy(extData, 0, d, 0, d.length);
                data.setPurchaseDetail(ByteUtils.toHexString(d));
            }
            extData = new byte[15];
            dataLen = new int[1];
            if (jniService.jniemvICCGetDataByTagName(0x9f51, extData, dataLen) == 0) {
                byte[] d = new byte[dataLen[0]];
                System.arraycopy(extData, 0, d, 0, d.length);
                // Leading zeros are stripped from the hex text, so bytes 01 56 give "0156" and
                // then "156".
                data.setPinBlockSource(ByteUtils.trimLeading(ByteUtils.toHexString(d), '0'));
            }
        }
        logger.debug("----------reslutcode:" + resultCode);
        int errorCode = jniService.jniemvErrorCode();
        logger.debug("----------errorCode:" + errorCode);
        int transactionType;
        // Maps the start result. -2105 and 4 are kept and -2 becomes 254. 9, 0, 0xFF02 (65282),
        // 10, 12 and 17 give 0; 1 and 13 give 1; 2 and 14 give 2; 3, 15 and 16 give 3; anything
        // else gives 255. Tags are fetched only for the 0, 1 and 3 groups.
        switch (resultCode) {
            case -2105:
                transactionType = -2105;
                break;
            case -2:
                transactionType = 254;
                break;
            case 9:
                // For a contactless run that ends in 9, records 1 to 10 are read from the RF
                // reader and only 47-byte replies are kept as PackedRecords. The case then falls
                // into the 0 group below.
                if (1 == params.getCount()) {
                    ReaderModule module = (ReaderModule) getExecutor().getModuleByType(ModuleType.COMMON_RFCARDREADER);
                    List records = new ArrayList();
                    String reg = "";
                    byte[] temp;
                    for (int i = 1; i < 11; i++) {
                        reg = "";
                        // The index is written as two decimal digits and then decoded as hex, so 1
                        // to 9 give bytes 0x01 to 0x09, while 10 gives 0x10.
                        if (i < 10) reg += "0" + i + "";
                        else reg += i + "";
                        // Each read may wait up to 30 seconds, so this loop can block for up to
                        // ten times that.
                        temp = module.readRecord(ByteUtils.hexToBytes(reg), 30, TimeUnit.SECONDS);
                        if (temp.length == 47) {
                            PackedRecord record = new PackedRecord(temp);
                            records.add(record);
                        }
                    }
                    data.setScriptResults(records);
                }
                // falls through
            case 0:
            case 0xFF02:
            case 10:
            case 12:
            case 17:
                fetchTransInfoLogged(EmvTransactionData.class, data, fetchTagSet);
                transactionType = 0;
                break;
            case 1:
            case 13:
                fetchTransInfoLogged(EmvTransactionData.class, data, fetchTagSet);
                transactionType = 1;
                break;
            case 2:
            case 14:
                transactionType = 2;
                break;
            case 3:
            case 15:
            case 16:
                fetchTransInfoLogged(EmvTransactionData.class, data, fetchTagSet);
                transactionType = 3;
                break;
            case 4:
                transactionType = resultCode;
                break;
            default:
                transactionType = 255;
                break;
        }
        logger.debug("" + transactionType);
        data.setTransactionType(transactionType);
        return data;
    }

    @Override
    public EmvProcessor createProcessor(EmvListener callback) {
        // Unlike createProcessorWithOptions, this passes no TransOption and never calls
        // setModuleType. The transaction is still attached to the current kernel callback.
        EmvTransaction trans = new EmvTransaction(getExecutor(), callback);
        trans.callbacks.initialize(trans, context);
        this.callback.setTransaction(trans);
        return trans;
    }

    @Override
    public boolean validateData(byte[] data) {
        // Fills only the AID bytes and length byte, calls op 16, and reloads the kernel on
        // success. Null data throws EmvTransferException before any native call.
        emvparam param = new emvparam();
        if (data != null) {
            System.arraycopy(data, 0, param.o, 0, data.length);
            param.p = (byte) (data.length & 0xff);
        } else {
            throw new EmvTransferException("aid should not be null!");
        }
        int result = jniService.jniemvOperAID(param, 16);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("failed to delete aid![" + HexUtil2.toHex(data) + "]" + result);
            }
        } else {
            reloadKernel();
        }
        return result == 0;
    }

    /**
     * A suspend value of true passes 0 to the contact or contactless suspend call, and false
     * passes 1. Only the contactless resume also calls beep(3) on the RF reader. A count other
     * than 0 or 1 throws.
     */
    public void suspend(EmvTransParams params, boolean suspend) {
        if (suspend) {
            if (params.getCount() == 0) {
                jniService.jniemvSuspend(0);
            } else if (1 == params.getCount()) {
                jniService.jniemvrfsuspend(0);
            } else {
                throw new EmvTransferException("unknown mediatype:" + params.getCount());
            }
        } else {
            if (params.getCount() == 0) {
                jniService.jniemvSuspend(1);
            } else if (1 == params.getCount()) {
                jniService.jniemvrfsuspend(1);
                ReaderModule module = (ReaderModule) getExecutor().getModuleByType(ModuleType.COMMON_RFCARDREADER);
                module.beep(3);
            } else {
                throw new EmvTransferException("unknown mediatype:" + params.getCount());
            }
        }
    }

    @Override
    public TlvMessage getApduResponse(byte[] aidPrefix) {
        // Fills the AID bytes and length, looks them up with op 16, and converts the filled struct
        // with toAidInfo. A nonzero result returns null.
        emvparam param = new emvparam();
        System.arraycopy(aidPrefix, 0, param.o, 0, aidPrefix.length);
        param.p = (byte) (aidPrefix.length & 0xff);

        int result = jniService.jniemvOperAID(param, 16);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("get aid failed!" + HexUtil2.toHex(aidPrefix) + ",," + result);
            }
            return null;
        }
        return this.toAidInfo(param);
    }

    /**
     * Second kernel pass after the online step. It fills emv_opt from DF7C and from the encoded
     * track data, starts the same medium as runPbocTrans, and maps fewer result codes.
     */
    public EmvTransactionData completeOnlineTrans(EmvTransParams params, CardTrackData trackData, EmvTransactionData data) {
        emv_opt options = newEmvOpt();
        TlvList paramList = ByteUtils.newTlvList();
        paramList.unpack(this.codec.encode(params));
        byte[] innerType = paramList.getValue(0xDF7C);
        if (innerType == null || innerType.length <= 0) {
            throw new EmvTransferException("inner transaction type should not be null!");
        }
        options.a = innerType[0];
        // trackData is encoded twice: once as the raw bytes handed to the kernel in options.m and
        // options.n, and once reparsed so tags 0x8a and 0x91 can be read.
        byte[] dataTrack = this.codec.encode(trackData);
        TlvList trackDetail = ByteUtils.newTlvList();
        trackDetail.unpack(this.codec.encode(trackData));
        // Tag 0x8a is used whole. Without it, the last two bytes of 0x91 are used, and with
        // neither the call throws.
        byte[] authData = trackDetail.getValue(0x8a);
        if (authData == null) {
            authData = trackDetail.getValue(0x91);
            if (authData == null) {
                throw new EmvTransferException("authcode not exists!");
            } else {
                authData = Arrays.copyOfRange(authData, authData.length - 2, authData.length);
            }
        }
        // Only the first two bytes form the code, read with the platform charset, so the value
        // must be at least two bytes long. "00" sets options.o to 6, "01" sets it to 8, and any
        // other text sets 7, so "05" gives 7.
        String authcode = new String(authData, 0, 2);
        options.l = authcode.getBytes();
        if ("00".equals(authcode)) {
            options.o = 0x06;
        } else if ("01".equals(authcode)) {
            options.o = 0x08;
        } else {
            options.o = 0x07;
        }

        // options.b is fixed at 8 here, while runPbocTrans takes it from DF71.
        options.b = 0x08;
        options.m = dataTrack;
        options.n = dataTrack.length;
        int resultCode = 0;
        if (params.getCount() == 0) {
            resultCode = jniService.jniemvStart(options);
        } else if (1 == params.getCount()) {
            long cardId = Long.valueOf(params.getCardTrack1());
            // Unlike runPbocTrans, a result of 18 is not retried.
            resultCode = jniService.jniemvrfstart(options, cardId);
        } else {
            throw new EmvTransferException("unknown mediatype:" + params.getCount());
        }
        int errorCode = jniService.jniemvErrorCode();
        logger.debug("----------errorCode:" + errorCode);
        logger.debug("----------reslutcode:" + resultCode);
        int transactionType;
        // -1 becomes -2105 when the kernel error code is -2105, and 255 otherwise. -2 becomes 254,
        // and results 0 to 4 are kept as they are, with 0, 1 and 3 also fetching the tags. Any
        // other code gives 255.
        switch (resultCode) {
            case -1:
                transactionType = jniService.jniemvErrorCode() == -2105 ? -2105 : 255;
                break;
            case -2:
                transactionType = 254;
                break;
            case 0:
                fetchTransInfoLogged(EmvTransactionData.class, data, fetchTagSet);
                transactionType = resultCode;
                break;
            case 1:
                fetchTransInfoLogged(EmvTransactionData.class, data, fetchTagSet);
                transactionType = resultCode;
                break;
            case 2:
                transactionType = resultCode;
                break;
            case 3:
                fetchTransInfoLogged(EmvTransactionData.class, data, fetchTagSet);
                transactionType = resultCode;
                break;
            case 4:
                transactionType = resultCode;
                break;
            default:
                transactionType = 255;
                break;
        }
        data.setTransactionType(transactionType);
        return data;
    }

    public void fetchTrans(EmvTransactionData data) {
        // Reads the tags in fetchTagSet from the kernel's current state into data without starting
        // a run.
        fetchTransInfoLogged(EmvTransactionData.class, data, fetchTagSet);
    }

    @Override
    public void loadConfig(Context context, InputStream in) {
        // context must be stored before ensureInitialized, because initProfilePath reads it.
        this.context = context;
        ensureInitialized(in);
    }

    /**
     * Runs its body once per instance under the instance lock, in a fixed order. The path must
     * exist before reloadKernel hands it to the kernel, and the kernel must be started before the
     * counts are read. Defaults and the stream are applied only when both counts are zero or less;
     * if either count is positive, the stream is never read.
     */
    public final synchronized void ensureInitialized(InputStream in) {
        if (!initialized) {
            this.initProfilePath();
            this.reloadKernel();
            if (jniService.jniGetAIDCount() <= 0 && jniService.jniGetCAPKCount() <= 0) {
                this.initDefaults(in);
            }
            // The flag is set even when loading the defaults only logged failures. An exception
            // thrown while loading leaves it false, so the next call runs the whole sequence
            // again.
            initialized = true;
        }
    }

    /**
     * Tries op 32 first. Only when that fails are hard-coded values built into trmnlParams and
     * written with op 64, and that write's failure is only logged.
     */
    public void initDefaults(InputStream in) {
        int result = jniService.jniemvOperAID(trmnlParams, 32);
        byte[] data;
        if (result != 0) {
            logger.warn("failed to read trmnl config!" + result);

            Arrays.fill(trmnlParams.g, (byte) 0);
            trmnlParams.h = 0;

            // Each flag group starts from a new BitArray subclass, is switched bit by bit, and is
            // copied into its struct field for getSize bytes; bits not named keep the new object's
            // initial state.
            BitArray bitArray = new CapabilityFlags();
            bitArray.setBit(CapabilityFlags.flag128);
            bitArray.setBit(CapabilityFlags.flag64);
            bitArray.setBit(CapabilityFlags.flag32);
            bitArray.setBit(CapabilityFlags.flag16);
            bitArray.clearBit(CapabilityFlags.flag8);
            bitArray.setBit(CapabilityFlags.flag4);
            bitArray.setBit(CapabilityFlags.flag384);
            bitArray.setBit(CapabilityFlags.flag320);
            bitArray.setBit(CapabilityFlags.flag640);
            bitArray.setBit(CapabilityFlags.flag576);
            bitArray.setBit(CapabilityFlags.flag544);
            bitArray.setBit(CapabilityFlags.flag528);
            bitArray.clearBit(CapabilityFlags.flag520);
            bitArray.setBit(CapabilityFlags.flag896);
            bitArray.setBit(CapabilityFlags.flag832);
            bitArray.setBit(CapabilityFlags.flag800);
            bitArray.setBit(CapabilityFlags.flag784);
            bitArray.setBit(CapabilityFlags.flag776);
            bitArray.clearBit(CapabilityFlags.flag772);
            bitArray.clearBit(CapabilityFlags.flag770);
            bitArray.setBit(CapabilityFlags.flag1152);
            bitArray.clearBit(CapabilityFlags.flag1088);
            bitArray.setBit(CapabilityFlags.flag1056);
            bitArray.clearBit(CapabilityFlags.flag1040);
            bitArray.setBit(CapabilityFlags.flag1032);
            bitArray.setBit(CapabilityFlags.flag1028);
            bitArray.setBit(CapabilityFlags.flag1026);
            bitArray.setBit(CapabilityFlags.flag1025);
            bitArray.setBit(CapabilityFlags.flag1408);
            bitArray.clearBit(CapabilityFlags.flag1344);
            bitArray.clearBit(CapabilityFlags.flag1312);
            bitArray.clearBit(CapabilityFlags.flag1296);
            bitArray.setBit(CapabilityFlags.flag1288);
            bitArray.setBit(CapabilityFlags.flag1284);
            bitArray.setBit(CapabilityFlags.flag1282);
            bitArray.clearBit(CapabilityFlags.flag1664);
            bitArray.setBit(CapabilityFlags.flag1600);
            bitArray.setBit(CapabilityFlags.flag1568);
            bitArray.clearBit(CapabilityFlags.flag288);
            bitArray.clearBit(CapabilityFlags.flag272);
            logger.debug("" + HexUtil2.toHex(bitArray.toBytes()));
            System.arraycopy(bitArray.toBytes(), 0, trmnlParams.i, 0, bitArray.getSize());

            trmnlParams.j = 0x02;
            trmnlParams.k = 0x01;
            trmnlParams.l = 0x22;
            bitArray = new ReaderFlags();
            bitArray.setBit(ReaderFlags.BIT_128);
            bitArray.setBit(ReaderFlags.BIT_64);
            bitArray.setBit(ReaderFlags.BIT_32);
            bitArray.setBit(ReaderFlags.BIT_384);
            bitArray.setBit(ReaderFlags.BIT_320);
            bitArray.setBit(ReaderFlags.BIT_288);
            bitArray.clearBit(ReaderFlags.BIT_272);
            bitArray.setBit(ReaderFlags.BIT_264);
            bitArray.setBit(ReaderFlags.BIT_257);
            bitArray.setBit(ReaderFlags.BIT_640);
            bitArray.setBit(ReaderFlags.BIT_576);
            bitArray.clearBit(ReaderFlags.BIT_544);
            bitArray.setBit(ReaderFlags.BIT_520);
            logger.debug("" + HexUtil2.toHex(bitArray.toBytes()));
            System.arraycopy(bitArray.toBytes(), 0, trmnlParams.m, 0, bitArray.getSize());

            bitArray = new BitFlags();
            bitArray.setBit(BitFlags.FLAG_128);
            bitArray.setBit(BitFlags.FLAG_64);
            bitArray.setBit(BitFlags.FLAG_32);
            bitArray.setBit(BitFlags.FLAG_16);
            bitArray.setBit(BitFlags.FLAG_8);
            bitArray.setBit(BitFlags.FLAG_4);
            bitArray.setBit(BitFlags.FLAG_2);
            bitArray.setBit(BitFlags.FLAG_1);
            bitArray.setBit(BitFlags.FLAG_384);
            bitArray.setBit(BitFlags.FLAG_640);
            bitArray.setBit(BitFlags.FLAG_576);
            bitArray.setBit(BitFlags.FLAG_544);
            bitArray.setBit(BitFlags.FLAG_528);
            bitArray.setBit(BitFlags.FLAG_896);
            bitArray.clearBit(BitFlags.FLAG_832);
            bitArray.setBit(BitFlags.FLAG_800);
            bitArray.setBit(BitFlags.FLAG_784);
            bitArray.clearBit(BitFlags.FLAG_770);
            bitArray.clearBit(BitFlags.FLAG_769);
            bitArray.clearBit(BitFlags.FLAG_1152);
            bitArray.clearBit(BitFlags.FLAG_1088);
            bitArray.clearBit(BitFlags.FLAG_1056);
            bitArray.clearBit(BitFlags.FLAG_1040);
            bitArray.clearBit(BitFlags.FLAG_1032);
            bitArray.clearBit(BitFlags.FLAG_1028);
            bitArray.clearBit(BitFlags.FLAG_1026);
            bitArray.setBit(BitFlags.FLAG_1025);
            logger.debug("" + HexUtil2.toHex(bitArray.toBytes()));
            System.arraycopy(bitArray.toBytes(), 0, trmnlParams.n, 0, bitArray.getSize());

            // The remaining fields get fixed values: zero-filled arrays, two ASCII digit strings
            // of exactly 15 and 8 bytes, and the constants below.
            trmnlParams.r = (byte) 0x80;
            data = new byte[6];
            System.arraycopy(data, 0, trmnlParams.t, 0, 6);
            data = new byte[2];
            System.arraycopy(data, 0, trmnlParams.u, 0, 2);
            data = "123456789012345".getBytes();
            System.arraycopy(data, 0, trmnlParams.v, 0, 15);
            data = new byte[2];
            System.arraycopy(data, 0, trmnlParams.w, 0, 2);
            trmnlParams.x = 0x00;
            data = new byte[2];
            System.arraycopy(data, 0, trmnlParams.y, 0, 2);
            trmnlParams.z = 0x00;
            data = new byte[2];
            System.arraycopy(data, 0, trmnlParams.A, 0, 2);
            data = new byte[8];
            System.arraycopy(data, 0, trmnlParams.B, 0, 8);
            data = "12345678".getBytes();
            System.arraycopy(data, 0, trmnlParams.C, 0, 8);
            trmnlParams.J = 0x00;
            trmnlParams.K = 0x00000000;
            data = new byte[6];
            System.arraycopy(data, 0, trmnlParams.L, 0, 6);
            data = new byte[6];
            System.arraycopy(data, 0, trmnlParams.M, 0, 6);
            data = new byte[6];
            System.arraycopy(data, 0, trmnlParams.N, 0, 6);
            data = new byte[6];
            System.arraycopy(data, 0, trmnlParams.O, 0, 6);
            // P is zeroed first and then overwritten with a CardTypeFlags whose listed bits are
            // all cleared.
            Arrays.fill(trmnlParams.P, (byte) 0);
            bitArray = new CardTypeFlags();
            bitArray.clearBit(CardTypeFlags.BIT_128);
            bitArray.clearBit(CardTypeFlags.BIT_64);
            bitArray.clearBit(CardTypeFlags.BIT_32);
            bitArray.clearBit(CardTypeFlags.BIT_16);
            bitArray.clearBit(CardTypeFlags.BIT_8);
            bitArray.clearBit(CardTypeFlags.BIT_4);
            bitArray.clearBit(CardTypeFlags.BIT_2);
            logger.debug("" + HexUtil2.toHex(bitArray.toBytes()));
            System.arraycopy(bitArray.toBytes(), 0, trmnlParams.P, 0, bitArray.getSize());

            // trmnlParams.p is set to 16 just before the op 64 write.
            trmnlParams.Q = 0x00;
            trmnlParams.p = 16;

            result = jniService.jniemvOperAID(trmnlParams, 64);
            if (result != 0) {
                logger.warn("failed to init trmnl params!" + result);
            }
        }

        // The config stream is applied whether or not the kernel already had terminal parameters.
        loadConfigStream(in);
    }

    @Override
    public boolean checkRid(byte[] rid) {
        // Decodes raw bytes into a key config and passes its own rid to verifySignature, so a null
        // rid there falls back to tag 0x9F06.
        CaPublicKeyConfig publicKey = codec.decode(rid, CaPublicKeyConfig.class, null);
        return verifySignature(publicKey.getRid(), publicKey);
    }

    @Override
    public boolean processOptions(EmvResultData data) {
        // Uses the same layering as sendCommand, but for terminal-wide values. Op 32 reads the
        // current struct (a failure is only logged), present tags overwrite fields, and op 64
        // writes it back, reloading the kernel on success.
        TlvList params = ByteUtils.newTlvList();
        params.unpack(codec.encode(data));
        emvparam param = new emvparam();
        int result = jniService.jniemvOperAID(param, 32);
        if (result != 0) {
            logger.debug("failed to read trmnl params!" + result);
        }

        byte[] value = params.getValue(0xdf7a);
        if (value != null) {
            System.arraycopy(value, 0, param.i, 0, Math.min(value.length, param.i.length));
        }
        value = params.getValue(0x9f35);
        if (value != null && value.length > 0) {
            param.l = value[0];
        }
        value = params.getValue(0x9f33);
        if (value != null) {
            System.arraycopy(value, 0, param.m, 0, Math.min(value.length, param.m.length));
        }
        value = params.getValue(0x9f40);
        if (value != null) {
            System.arraycopy(value, 0, param.n, 0, Math.min(value.length, param.n.length));
        }
        value = params.getValue(0x9f39);
        if (value != null && value.length > 0) {
            param.r = value[0];
        }
        value = params.getValue(0x9f01);
        if (value != null) {
            System.arraycopy(value, 0, param.t, 0, Math.min(value.length, param.t.length));
        }
        value = params.getValue(0x9f15);
        if (value != null) {
            System.arraycopy(value, 0, param.u, 0, Math.min(value.length, param.u.length));
        }
        value = params.getValue(0x9f16);
        if (value != null) {
            System.arraycopy(value, 0, param.v, 0, Math.min(value.length, param.v.length));
        }

        // param.H is always replaced with a fresh 20-byte array, so an absent 0x9f4e leaves it all
        // zeros.
        value = params.getValue(0x9f4e);
        param.H = new byte[20];
        if (value != null) {
            System.arraycopy(value, 0, param.H, 0, value.length);
        }

        value = params.getValue(0x5f2a);
        if (value != null) {
            System.arraycopy(value, 0, param.w, 0, Math.min(value.length, param.w.length));
        }
        value = params.getValue(0x5f36);
        if (value != null && value.length > 0) {
            param.x = value[0];
        }
        value = params.getValue(0x9f3c);
        if (value != null) {
            System.arraycopy(value, 0, param.y, 0, Math.min(value.length, param.y.length));
        }
        value = params.getValue(0x9f3d);
        if (value != null && value.length > 0) {
            param.z = value[0];
        }
        value = params.getValue(0x9f1a);
        if (value != null) {
            System.arraycopy(value, 0, param.A, 0, Math.min(value.length, param.A.length));
        }
        value = params.getValue(0x9f1e);
        if (value != null) {
            System.arraycopy(value, 0, param.B, 0, Math.min(value.length, param.B.length));
        }
        value = params.getValue(0x9f1c);
        if (value != null) {
            System.arraycopy(value, 0, param.C, 0, Math.min(value.length, param.C.length));
        }
        value = params.getValue(0xdf45);
        if (value != null) {
            System.arraycopy(value, 0, param.G, 0, Math.min(value.length, param.G.length));
            // param.E records the copied length, capped at param.G's size.
            param.E = (byte) (Math.min(value.length, param.G.length));
        }
        value = params.getValue(0xdf01);
        if (value != null && value.length > 0) {
            param.I = value[0];
        }
        value = params.getValue(0xdf40);
        if (value != null && value.length > 0) {
            param.J = value[0];
        }
        // P is always replaced according to the working mode ordinal, with no tag consulted. 2
        // gives 'v',0,0,0x80; 0 and 1 give an empty array; any other ordinal gives 54,0,0,0x80.
        switch (this.workingMode.ordinal()) {
            case 2:
                param.P = new byte[]{'v', 0, 0, (byte) 0x80};
                break;
            case 0:
            case 1:
                param.P = new byte[]{};
                break;
            default:
                param.P = new byte[]{54, 0, 0, (byte) 0x80};
        }
        result = jniService.jniemvOperAID(param, 64);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.warn("failed to update trmnl params!" + result);
            }
        } else {
            reloadKernel();
        }
        return result == 0;
    }

    @Override
    public boolean verifyCaKey(byte[] caKey) {
        // Passes the bytes to jniemvremoveCAPKByRID and reloads the kernel on success. Null input
        // returns false without a native call.
        if (caKey == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("rid should not be null!");
            }
            return false;
        }
        int result = jniService.jniemvremoveCAPKByRID(caKey);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("failed to clear capks:" + HexUtil2.toHex(caKey) + "," + result);
            }
        } else {
            reloadKernel();
        }
        return result == 0;
    }

    @Override
    public boolean isEmvEnabled() {
        // Calls op 128 on an empty AID struct and reloads the kernel on success, so each
        // successful call changes kernel state.
        emvparam param = new emvparam();
        int result = jniService.jniemvOperAID(param, 128);
        if (result != 0) {
            logger.debug("failed to clear aids!" + result);
        } else {
            reloadKernel();
        }
        return result == 0;
    }

    @Override
    public boolean checkLength(byte[] rid, int keyId) {
        if (rid == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("rid should not be null!");
            }
            return false;
        }
        capk capk = new capk();
        System.arraycopy(rid, 0, capk.f, 0, rid.length);
        capk.g = (byte) (keyId & 0xff);
        int result = jniService.jniemvOperCAPK(capk, 1);
        if (result != 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("failed to delete capk:" + HexUtil2.toHex(rid) + "," + result);
            }
        } else {
            reloadKernel();
        }
        return result == 0;
    }

    /**
     * Asks for log index -2 and returns a positive result as the count; zero or a negative result
     * gives -1. The pbocLogCount field is not read here.
     */
    public int getPbocLogCount() {
        int logLength = -1;
        byte[] logContent = new byte[256];
        int ret = jniService.jniemvGetPBOCLog(-2, logContent, 256);
        if (ret <= 0) {
            logger.info("no pboc record found!");
        } else {
            logLength = ret;
        }
        return logLength;
    }

    /**
     * Index 0 returns the log format. The reply is copied to its exact length and wrapped in
     * PbocLogFormat, or the method returns null when nothing came back.
     */
    public PbocLogFormat readPbocLogFormat() {
        int ret = 0;
        PbocLogFormat result = null;
        byte[] logFmt = new byte[256];
        ret = jniService.jniemvGetPBOCLog(0, logFmt, 256);
        if (ret <= 0) {
            logger.info("read pboc log fmt failed!");
        } else {
            byte[] data = new byte[ret];
            System.arraycopy(logFmt, 0, data, 0, ret);
            result = new PbocLogFormat(data);
        }
        return result;
    }

    /**
     * Reads one entry by index into a 256-byte buffer and decodes it with the given format. A zero
     * or negative reply gives null.
     */
    public PackedRecord readPbocLog(int index, PbocLogFormat format) {
        int ret = 0;
        PackedRecord result = null;
        byte[] logData = new byte[256];
        ret = jniService.jniemvGetPBOCLog(index, logData, 256);
        if (ret <= 0) {
            logger.info("read pboc log failed!");
        } else {
            byte[] data = new byte[ret];
            System.arraycopy(logData, 0, data, 0, ret);
            result = new PackedRecord(data, format);
        }
        return result;
    }

    /**
     * Each AID entry goes through sendCommand and each key through verifySignature, so every
     * successful entry reloads the kernel once. An exception from any entry, such as an AID
     * without tag 0x9F06, stops the entries after it.
     */
    public final void loadConfigStream(InputStream in) {
        ConfigLoader loader = new ConfigLoader();
        loader.load(in);
        this.pbocLogCount = loader.getPbocLogCount();
        List list = loader.getAids();
        for (Object o : list) {
            TlvMessage aid = (TlvMessage) o;
            sendCommand(aid);
        }
        list = loader.getCapks();
        for (Object o : list) {
            CaPublicKeyConfig key = (CaPublicKeyConfig) o;
            verifySignature(key.getRid(), key);
        }
    }

    /**
     * Asks the common card reader which module types it offers. A null list means false, and enum
     * constants are compared by identity.
     */
    public boolean hasModule(ModuleType type) {
        CardReader cardReader = (CardReader) getExecutor().getModuleByType(ModuleType.COMMON_CARDREADER);
        ModuleType[] types = cardReader.getAvailableModuleTypes();
        if (types == null) return false;
        for (ModuleType t : types) {
            if (type == t) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies emvparam fields into a TlvMessage. The direct field assignments share the struct's
     * arrays instead of copying them, so later changes to the struct also show in those message
     * fields.
     */
    public final TlvMessage toAidInfo(emvparam param) {
        TlvMessage message = new TlvMessage();
        byte[] temp = param.t;
        // param.t becomes hex text, and a null array gives null device info.
        message.setDeviceInfo(temp == null ? null : ByteUtils.toHexString(temp));
        message.bodyBytes = param.n;
        message.setImageData(param.o);
        message.setAidLength(param.p & 0xff);

        message.setSessionId(param.I & 0xff);
        message.signature = param.q;
        message.setRetryCount(param.D & 0xff);

        message.packetHead = param.F;
        message.payloadBytes = param.L;
        message.setTimeStamp(param.e & 0xff);
        message.setSceneName(ByteUtils.toHexString(param.u));
        message.setStatusFlag(param.Q);
        message.setCardData(param.a);
        message.setCardKey(param.c);
        message.setCardSeed(param.b);
        message.setSequenceNo(param.d & 0xff);
        message.setFaceData(param.G);
        message.setResultCode(param.E & 0xff);
        message.setExtraInfo(param.m);
        message.hashValue = param.A;
        message.setNonce(param.s);
        message.pinBlock = param.P;
        message.setPageCount(param.l & 0xff);

        message.setAppVersion(ByteUtils.toHexString(param.w));
        // param.x is stored as signed decimal text, so 0x9C gives "-100".
        message.setModelName(String.valueOf(param.x));
        message.setStepCode(param.k & 0xff);
        message.setTokenTag(param.O);
        message.setTokenData(param.N);
        message.setTokenSalt(param.M);
        message.setKeyMaterial(param.f);
        message.setTimeStamp(param.e & 0xff);
        return message;
    }

    /**
     * Creates a new KernelCallback on every call and restarts the native kernel with profilePath,
     * so initProfilePath must have run first.
     */
    public final void reloadKernel() {
        this.callback = new KernelCallback(getExecutor());
        jniService.jniemvInitialize(profilePath, this.callback);
    }

    public final void initProfilePath() {
        // The path is the files directory followed by two separators, since an empty segment sits
        // between them. The directory is created only when missing, and a failed creation throws
        // DeviceRTException -112 with empty text.
        profilePath = context.getFilesDir() + File.separator + "" + File.separator;
        File dir = new File(profilePath);
        if (!dir.exists() && !dir.mkdir()) {
            throw new DeviceRTException(-112, "");
        }
        logger.debug("emv profilePath:" + profilePath);
    }

    /**
     * Each run gets a fresh emv_opt, so no option values carry over from one run to the next.
     */
    public final emv_opt newEmvOpt() {
        return new emv_opt();
    }

    /**
     * Arrays are duplicated with Arrays.copyOf, so the target shares none of trmnlParams' arrays,
     * while scalar fields are assigned directly; to.R keeps its own value.
     */
    public final void copyParams(emvparam to) {
        to.t = Arrays.copyOf(this.trmnlParams.t, this.trmnlParams.t.length);
        to.n = Arrays.copyOf(this.trmnlParams.n, this.trmnlParams.n.length);
        to.o = Arrays.copyOf(this.trmnlParams.o, this.trmnlParams.o.length);
        to.p = this.trmnlParams.p;
        to.I = this.trmnlParams.I;
        to.q = Arrays.copyOf(this.trmnlParams.q, this.trmnlParams.q.length);
        to.R = to.R;
        to.m = Arrays.copyOf(this.trmnlParams.m, this.trmnlParams.m.length);
        to.M = Arrays.copyOf(this.trmnlParams.M, this.trmnlParams.M.length);
        to.N = Arrays.copyOf(this.trmnlParams.N, this.trmnlParams.N.length);
        to.O = Arrays.copyOf(this.trmnlParams.O, this.trmnlParams.O.length);
        to.F = Arrays.copyOf(this.trmnlParams.F, this.trmnlParams.F.length);
        to.D = this.trmnlParams.D;
        to.G = Arrays.copyOf(this.trmnlParams.G, this.trmnlParams.G.length);
        to.E = this.trmnlParams.E;
        to.k = this.trmnlParams.k;
        to.L = Arrays.copyOf(this.trmnlParams.L, this.trmnlParams.L.length);
        to.J = this.trmnlParams.J;
        to.s = Arrays.copyOf(this.trmnlParams.s, this.trmnlParams.s.length);
        to.i = Arrays.copyOf(this.trmnlParams.i, this.trmnlParams.i.length);
        to.B = Arrays.copyOf(this.trmnlParams.B, this.trmnlParams.B.length);
        to.K = this.trmnlParams.K;
        to.e = this.trmnlParams.e;
        to.u = Arrays.copyOf(this.trmnlParams.u, this.trmnlParams.u.length);
        to.v = Arrays.copyOf(this.trmnlParams.v, this.trmnlParams.v.length);
        to.H = Arrays.copyOf(this.trmnlParams.H, this.trmnlParams.H.length);
        to.r = this.trmnlParams.r;
        to.S = Arrays.copyOf(this.trmnlParams.S, this.trmnlParams.S.length);
        to.h = this.trmnlParams.h;
        to.j = this.trmnlParams.j;
        to.Q = this.trmnlParams.Q;
        to.a = Arrays.copyOf(this.trmnlParams.a, this.trmnlParams.a.length);
        to.b = Arrays.copyOf(this.trmnlParams.b, this.trmnlParams.b.length);
        to.c = Arrays.copyOf(this.trmnlParams.c, this.trmnlParams.c.length);
        to.d = this.trmnlParams.d;
        to.A = Arrays.copyOf(this.trmnlParams.A, this.trmnlParams.A.length);
        to.C = Arrays.copyOf(this.trmnlParams.C, this.trmnlParams.C.length);
        to.f = Arrays.copyOf(this.trmnlParams.f, this.trmnlParams.f.length);
        to.w = Arrays.copyOf(this.trmnlParams.w, this.trmnlParams.w.length);
        to.x = this.trmnlParams.x;
        to.P = Arrays.copyOf(this.trmnlParams.P, this.trmnlParams.P.length);
        to.g = Arrays.copyOf(this.trmnlParams.g, this.trmnlParams.g.length);
        to.y = Arrays.copyOf(this.trmnlParams.y, this.trmnlParams.y.length);
        to.z = this.trmnlParams.z;
        to.l = this.trmnlParams.l;
    }

    // sets the value of tags[0] under tags[1] when a second tag is given
    public final void sendPacketData(TlvList params, int... tags) {
        // tags needs at least one element, and anything past the second is ignored. For example,
        // (list, 0x9f02, 0xdf7e) reads 0x9f02 and writes its bytes under 0xdf7e.
        byte[] data = params.getValue(tags[0]);
        if (data == null) {
            return;
        }
        if (tags.length <= 1) {
            jniService.jniemvsetdata(tags[0], data, data.length);
        } else {
            jniService.jniemvsetdata(tags[1], data, data.length);
        }
    }
}
