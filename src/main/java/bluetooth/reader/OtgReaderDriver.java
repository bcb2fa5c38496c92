/*
 * Drives a USB OTG identity-card reader: it builds ApduCommand frames, exchanges them over
 * UsbCardReader, and turns the reader's card payload into CardInfo2 objects that it hands to
 * CardCallback. connectToServers resets the SdkRuntime serial, authenticates over HTTP, then walks
 * the account's server list. For each attempt it calls runTransaction, which starts a
 * CardReadThread and blocks on waitLock until that thread is done. Every command method first
 * calls checkReaderState, so activateReader must have set the channel state to 3. returnCode,
 * sessionActive, lastReadTime and signinfo are shared between these steps, and static accessors at
 * the end reach them through a driver argument.
 */
package bluetooth.reader;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Base64;

import com.renletro.bluetooth.Reader;
import com.renletro.reader.AuthClient;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;
import com.renletro.reader.DeviceUtils2;

import app.nfc3.ByteDecoder;
import app.reader.codec.HexUtil2;
import app.reader.codec.IdCardParser;
import apdu.ApduCommand;
import card.CardInfo;
import card.CardInfo2;
import app.reader.codec.CipherUtil;
import sdk.SdkParams;
import util.ByteArrayUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OTG device operate class
 */

public class OtgReaderDriver {

    private static final String TAG = "OTGReaderDrvier";

    public Reader cardReader = new Reader();
    /**
     * USB channel created in the constructor; every device command goes through it after
     * checkReaderState confirms its state is 3.
     */
    public UsbCardReader readerChannel = null;
    /**
     * Raw key bytes parsed from managerInfo's hex key in the constructor; parseCardData uses them
     * to decrypt card payloads.
     */
    public byte[] key;
    /**
     * Set by readReaderCode from bytes 4 to 7 of the reader's reply, decoded as text with the
     * platform charset.
     */
    public String readerCode = "";
    public String[] tml = {"", "", "", "", ""};

    /**
     * runTransaction holds this monitor while it starts the CardReadThread and then waits on it,
     * so it only returns once something notifies this object or the wait is interrupted.
     */
    public Object waitLock = new Object();
    public Object stateLock = new Object();
    public String msg = "";
    /**
     * Starts at -7; connectToServers overwrites it with each runTransaction result, and
     * setReturnCode can also write it.
     */
    public int returnCode = -7;
    public long num = 0;

    public ManagerInfo managerInfo;
    public Context context;
    public CardInfo signinfo;
    public ReaderServerManager serverPool;
    public long preTime = 0;

    /**
     * Failed attempts allowed against one server before connectToServers moves to the next one in
     * the list.
     */
    public int maxConnRetry = 2;
    /**
     * Set to -1 by connectWithTimeout before the init thread starts, and to the finished
     * CardReadThread's deadline after each runTransaction.
     */
    public long lastReadTime;
    public CardCallback cardCallback;
    public CardReader statusCallback;
    public RetryPolicy retryPolicy;
    public ReadListener mOnProgressListener;

    public OtgReaderDriver(Context context, CardCallback cardCallback,
                           CardReader statusCallback, RetryPolicy retryPolicy,
                           ManagerInfo managerInfo) {
        // Fields are assigned before initServerPool runs because it reads managerInfo and
        // statusCallback.
        this.cardCallback = cardCallback;
        this.statusCallback = statusCallback;
        this.retryPolicy = retryPolicy;
        this.managerInfo = managerInfo;
        this.context = context;
        readerChannel = new UsbCardReader(context);
        initServerPool();
        // The key is parsed once here, so a key changed on managerInfo later does not reach
        // parseCardData's decryption.
        key = HexUtil2.parseHex(managerInfo.key());
    }

    /**
     * 是否支持当前OTG设备
     *
     * @return
     */
    public boolean isCompatibleDevice() {
        // Returns true whenever the manufacturer cannot be read, and also for any manufacturer
        // other than the one checked below.
        String manufacturer = "";
        try {
            manufacturer = getUsbManufacturer();
        } catch (Throwable e) {
            SrLog.errorTagged(TAG, "unsupport downer than api 21");
            return true;
        }
        // Only this one manufacturer name leads to the year check; any other name, including the
        // empty string returned when no device is listed, is accepted as compatible.
        if (!"SUNRISE".equals(manufacturer)) {
            return true;
        }
        int deviceYear = 0;
        try {
            // readSerialHex pads the serial to 16 bytes with six leading zero bytes, so its hex
            // starts with twelve zeros; the replace strips that run before the rest is turned back
            // into bytes and read as text.
            String reader_id = readSerialHex();
            reader_id = reader_id.replace("000000000000", "");
            byte[] reader_id_bytes = HexUtil2.parseHex(reader_id);
            String readerId = new String(reader_id_bytes);
            // Characters 1 to 3 of the serial text are parsed as a hex year; for a made-up text
            // starting "A7E1", "7E1" is 0x7E1 = 2017, which passes the check below.
            deviceYear = Integer.parseInt(readerId.substring(1, 4), 16);
            SrLog.debugTagged(TAG, "" + readerId + "\n" + deviceYear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceYear >= 2017 ? true : false;
    }

    /**
     * Reports the manufacturer of the first device in the HashMap's iteration order, which is
     * unspecified when several devices are attached; returns an empty string when no device is
     * listed or any call fails.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public String getUsbManufacturer() {
        try {
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            Iterator<UsbDevice> iterator = deviceList.values().iterator();
            if (iterator.hasNext()) {
                return iterator.next().getManufacturerName();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取设备编号（取数据4至8个字节）
     *
     * @return
     */
    public byte[] readReaderCode() {
        // Sends an empty frame and expects at least 8 reply bytes; otherwise returns null and
        // readerCode stays as it was.
        byte[] reply_bytes = readerChannel.sendAndReceive(new byte[]{});
        if (reply_bytes != null && reply_bytes.length >= 8) {
            byte[] reader_code = new byte[4];
            System.arraycopy(reply_bytes, 4, reader_code, 0, 4);
            readerCode = new String(reader_code);
            SrLog.debugTagged(TAG, readerCode);
            // The 4 code bytes become the data of a 0x0B command that is only serialized and
            // returned to the caller, not sent here.
            ApduCommand apduCommand = new ApduCommand()
                    .setCommand((byte) 0x0B)
                    .setData(reader_code)
                    .setParam2((byte) 0x00);
            return apduCommand.toBytes();
        }
        return null;
    }

    /**
     * 读取设备电量
     *
     * @return
     * @throws IOException
     */
    public double readElectricity() throws IOException {
        // Throws IOException unless activateReader has put the channel in state 3.
        checkReaderState();
        ApduCommand cmd = new ApduCommand()
                .setCommand((byte) 0xf4)
                .setParam2((byte) 0xf4);
        ApduCommand rsp = readerChannel.transceive(cmd);
        if (rsp != null && rsp.getStatus() == 0x00) {
            byte[] data = rsp.getData();
            // Reads a little-endian float from the start of the response data and maps it
            // linearly, so 3.4 gives 0.0 and 4.7 gives about 1.0; values outside that range fall
            // below 0 or above 1.
            float f = DeviceUtils2.readFloatLE(data, 0);
            return (f - 3.4) / 1.3000000000000003;
        } else if (rsp != null) {
            SrLog.debugTagged(TAG, "" + HexUtil2.formatHex(rsp.toBytes(), 0, 0, rsp.toBytes().length));
            BtLog.log("" + HexUtil2.formatHex(rsp.toBytes(), 0, 0, rsp.toBytes().length));
        } else {
            SrLog.debugTagged(TAG, "电量返回为空 ");
            BtLog.log("电量返回为空 ");
        }
        // Reached on a null response or a non-zero status; both cases are logged first and then
        // end in an IOException with an empty message.
        throw new IOException("");

    }

    /**
     * 获取签名数据
     *
     * @return
     */
    public CardInfo getSignInfo() {
        // Returns the CardInfo built by the last parseCardData call that had a sign value. It
        // stays null until then and is not cleared, so a later read that skips signing still
        // returns the earlier value.
        return signinfo;
    }

    /**
     * 初始化链接池
     */
    public final void initServerPool() {
        // Binds the shared ReaderServerManager singleton to this driver's managerInfo. Callers are
        // then told state 0 followed by state 4.
        serverPool = ReaderServerManager.getInstance()
                .setManagerInfo(managerInfo);
        if (statusCallback != null) {
            statusCallback.onStateChanged(0);
            statusCallback.onStateChanged(4);
        }
    }


    /**
     * 校验OTG设备连接状态
     *
     * @throws IOException
     */
    public final void checkReaderState() throws IOException {
        // State 3 is the value activateReader sets when the device is found; a null channel or any
        // other state is logged and ends in an IOException with an empty message.
        if (readerChannel == null
                || readerChannel.getState() != 3) {
            String action = "";
            if (readerChannel != null) {
                action = "reader state: " + readerChannel.getState();
            } else {
                action = "reader null";
            }
            BtLog.log(action);
            throw new IOException("");
        }
    }

    /**
     * 初始化sdk并连接解析服务器
     *
     * @return
     */
    public final int connectToServers() {

        /**
         *  流水号重置
         */
        SdkRuntime.getRuntime().reset();

        // The runtime is reset first, so the serial drawn here is the first one after the reset;
        // it is logged and stored on managerInfo for this connection.
        String serialNo = SdkRuntime.getRuntime().nextRandom();
        BtLog.log("OTG正在读取,流水号:" + serialNo);
        /**
         * 更新readerinfo流水号
         * 连接方式
         */
        managerInfo.setSignRandom(serialNo);
        // Both values are written onto managerInfo before authentication and the transactions,
        // which receive managerInfo or data derived from it.
        managerInfo.setConnectMethod(2);
        // Only one specific access account gets the security parameters; initSecurityParams
        // queries the reader, so the reader must already be active.
        if (managerInfo.accessAccount().equals("unicom_china")) {
            /**初始化网格参数**/
            initSecurityParams();
        }

        // One ReaderConfig is reused for every attempt: its server is swapped between attempts, it
        // is released after each transaction, and it is released once more in finally.
        ReaderConfig connParams = new ReaderConfig(statusCallback);
        try {

            int tryCount = 0;


            /**
             * 检测服务器连接池状态
             */
            int serverNum;
            try {
                // Return codes chosen before any transaction: -10 for a missing pool or an empty
                // server list, and -11 when HTTP authentication returns non-zero.
                if (serverPool == null) {
                    return -10;
                }
                /** 服务器认证**/
                int authcode = AuthClient.INSTANCE.authByHttp(managerInfo);
                if (authcode != 0) {
                    SrLog.errorTagged(TAG, "reqAuth : " + authcode);
                    return -11;
                }
                /** 获取服务器列表，对该账户下的服务器集合进行遍历**/
                List<ReaderServerInfo> preferServerList = managerInfo.theSetServer();
                if (preferServerList == null || preferServerList.size() == 0)
                    return -10;

                // Starts from the pool's saved server index. endNum is the index just before it,
                // wrapping to the last index when the start is 0, and reaching it at a switch ends
                // the loop.
                serverNum = serverPool.getSavedServerIndex();
                boolean isFirst = true;
                int endNum = (serverNum > 0) ? serverNum - 1 : (preferServerList.size() - 1);
                /** 单账户下的IP池连接 **/
                int trytime = 0;
                while (true) {
                    /**单个账户下只进一次**/
                    if (trytime == 0) {
                        connParams.setServer(preferServerList.get(serverNum));
                        ++serverNum;
                    }
                    /**    IP连接累计失败达到上限后 切换该账户下的另一个IP重复操作 **/
                    else if (tryCount >= maxConnRetry) {
                        if (serverNum == endNum) {
                            break;
                        }
                        serverNum = serverNum + 1;
                        if (serverNum >= preferServerList.size()) {
                            serverNum = 0;
                        }
                        BtLog.log(connParams.getServer() + "] 已经连续 2 次失败，切换到下一个服务器");
                        SrLog.debugTagged(TAG, connParams.getServer() + "] 已经连续 2 次失败，切换到下一个服务器");
                        connParams.setServer(preferServerList.get(serverNum % preferServerList.size()));
                        // 重新开始计算连接次数
                        tryCount = 0;
                    }

                    try {
                        // Waits 50 ms before every attempt; an interruption of this pause is
                        // ignored.
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {}
                    BtLog.log(connParams.getServer() + "");
                    int nextTry = trytime + 1;
                    BtLog.log(nextTry + "");
                    // The listener receives the host and port about to be tried and the 1-based
                    // attempt number on that server.
                    if (mOnProgressListener != null) {
                        mOnProgressListener.onAttempt(connParams.getServer().host(), connParams.getServer().port(), tryCount + 1);
                    }
                    // Blocks until the CardReadThread has finished; the result is also kept in the
                    // returnCode field.
                    returnCode = runTransaction(connParams);
                    connParams.release();
                    ++tryCount;
                    // A -8 on the very first attempt returns at once without retrying; a later -8
                    // goes through the retry policy like any other negative code.
                    if (isFirst && returnCode == -8) {
                        return returnCode;
                    } else {
                        // -10, -11, 0 and positive codes end the method directly and skip the
                        // fallback servers below.
                        if (returnCode == -10 || returnCode == -11 || returnCode > 0) {
                            return returnCode;
                        } else if (returnCode == 0) {
                            return returnCode;
                        } else if (retryPolicy != null && retryPolicy.shouldRetry(trytime + 2)) {
                            trytime = nextTry;
                            isFirst = false;
                            continue;
                        }

                    }
                    break;
                }

                // Runs only after the loop has failed. Unless the account is the one excluded
                // here, and provided the pool's managerInfo has a non-empty host, each preferred
                // server is tried once in order until one returns 0.
                if (!managerInfo.accessAccount().equals("china_telecom") && serverPool.getManagerInfo().host() != null &&
                        !serverPool.getManagerInfo().host().equals("")) {
                    List<ReaderServerInfo> serverList = new ArrayList<>(serverPool.getManagerInfo().preferServers());
                    for (int i = 0; i < serverList.size(); i++) {
                        connParams.setServer(serverList.get(i));
                        returnCode = runTransaction(connParams);
                        if (returnCode == 0) {
                            break;
                        }

                    }

                }
                // After the fallback pass this is the last fallback result, otherwise the last
                // result from the loop.
                return returnCode;


            } catch (Exception e) {
                SrLog.errorTagged(TAG, e.getMessage());
                BtLog.log(e.getMessage());
                return -6;
            }
        } finally {
            connParams.release();
        }
    }

    /**
     * 配置网格环境参数
     */
    public final void initSecurityParams() {
        try {

            // Fixed grid parameter values are written to SdkParams before the reader-specific
            // values below.
            SdkParams.setPrimary((byte) 0x01);
            SdkParams.setSecondary((byte) 0x01);
            SdkParams.setFlags((byte) 0x00);
            SdkParams.setRetryCount((byte) 0x03);
            SdkParams.setLevel((byte) 0x06);

            // Needs an active reader; readSerialHex's 32-character hex string is converted back
            // into bytes to give the reader code.
            String readerId = readSerialHex();
            String deviceId = DeviceUtils2.getDeviceSerial(context);
            SdkParams.setReaderCode(HexUtil2.parseHex(readerId));
            // An odd-length device serial gets a trailing "0" so the hex parses into whole bytes,
            // for example "abc" becomes "abc0".
            SdkParams.setDeviceId(HexUtil2.parseHex(deviceId.length() % 2 != 0 ? deviceId + "0" : deviceId));
            // The sign data is the hex "06", then the reader serial hex, then currentTimestamp's
            // text, all parsed as one hex string.
            SdkParams.setSignData(HexUtil2.parseHex("06" + readerId + currentTimestamp()));


        } catch (IOException e) {
            // Exceptions are only printed, so SdkParams may be left partly updated and the
            // connection still goes ahead.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设定期望的连接超时时间连接解析服务器
     *
     * @param timeout 超时时间 ms
     * @return return code ; 0:ok
     */
    public int connectWithTimeout(long timeout) throws IOException {

        // result[0] starts at -5, which is what the caller gets if the init thread has not written
        // a code before the timeout ends.
        final int[] result = new int[]{-5, 0};
        msg = "";
        Object lock = new Object();
        // The lock is held while the thread starts, and wait releases it. A notify on this lock
        // therefore cannot come before the wait has begun, as long as the thread takes the lock to
        // notify.
        synchronized (lock) {
            lastReadTime = -1;
            new ReaderInitThread(this, result, lock).start();
            try {
                // Waits at most timeout ms, and by the Object.wait rules a timeout of 0 waits with
                // no limit; an interrupt sets the result to -7.
                lock.wait(timeout);
            } catch (InterruptedException e) {
                result[0] = -7;
                e.printStackTrace();
            }
        }
        return result[0];
    }


    /**
     * 运行具体的解析逻辑
     *
     * @param sp
     * @return 解析结果码，读卡器为空时返回 -1
     */
    public final int runTransaction(ReaderConfig sp) {
        // Returns -1 when there is no USB channel.
        if (readerChannel == null) {
            return -1;
        }
        CardReadThread readingThread = new CardReadThread(this, readerChannel, sp);
        try {
            // Starting the thread while holding waitLock means a notify from the thread that takes
            // this monitor can only land once wait has released it.
            synchronized (waitLock) {
                readingThread.start();
                waitLock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The read thread is interrupted after every transaction, whether it finished or not,
            // and the reader then gets a follow-up command.
            readingThread.interrupt();
            // When no session is active the channel fetches device info; otherwise an empty frame
            // is sent.
            if (!sessionActive) {
                readerChannel.getDeviceInfo();
            } else {
                readerChannel.sendAndReceive(new byte[]{});
            }
        }
        // The thread's deadline is kept in lastReadTime, and its result code is what
        // connectToServers checks.
        lastReadTime = CardReadThread.deadlineOf(readingThread);
        return readingThread.getResult();
    }


    /**
     * 断开读卡器连接
     */
    public void disconnect() {
        // Unregisters the server pool's receiver before releasing the USB connection; the channel
        // object itself is kept.
        serverPool.unregisterReceiver();
        readerChannel.releaseConnection();
    }


    /**
     * 设置进度监听器
     *
     * @param listener
     */
    public void setProgressListener(ReadListener listener) {
        this.mOnProgressListener = listener;
    }

    public final void parseCardData(ApduCommand cardData) {
        byte[] data;
        // Command 0xf4 payloads are always decrypted with the driver key. Other payloads are
        // decrypted only when managerInfo authorises it and has a non-empty key, and are otherwise
        // used as sent.
        if (cardData.getCommand() == (byte) 0xf4) {
            data = new CipherUtil().decrypt(cardData.getData(), key);
        } else if (managerInfo.authorise() && managerInfo.key() != null && !managerInfo.key().equals("")) {
            data = new CipherUtil().decrypt(cardData.getData(), key);
        } else {
            data = cardData.getData();
        }
        CardInfo2 card = new CardInfo2();
        // Without a key the payload is not parsed: its bytes and their text are passed to
        // onCardInfo only.
        if (managerInfo.key() != null && !managerInfo.key().equals("")) {
            if (managerInfo.accessAccount().equals("china_mobile")) {
                // Bytes 3 to 258 of the payload are the 256-byte text block, kept as rawBytes in
                // every keyed branch.
                byte[] idPhotoBytes = new byte[256];
                System.arraycopy(data, 3, idPhotoBytes, 0, 256);
                JSONObject json = null;
                String resultData = null;
                try {
                    // Here the whole decrypted payload is read as UTF-8 JSON; a JSON or encoding
                    // error returns before any callback runs.
                    resultData = new String(data,"UTF-8");
                    System.out.println(resultData);
                    json = new JSONObject(resultData);
                    card.decodedData = ByteDecoder.decodeBytes(data);
                    card.rawBytes = idPhotoBytes;
                    card.name = json.getString("name");
                    card.address = json.getString("address");
                    card.authority = json.getString("authority");
                    card.birth = json.getString("birth");
                    card.birthDate=card.parseBirthDate(json.getString("birth"));
                    card.cardNo = json.getString("cardNo");
                    card.ethnicity = json.getString("ethnicity");
                    card.period = json.getString("period");
                    // The period splits on "-" into start and end; a sex value of "1" becomes 男
                    // and any other value becomes 女, and the picture field is decoded from Base64.
                    String[] period=card.period.split("-");
                    card.validFrom=period[0];
                    card.validTo=period[1];
                    card.validPeriod=card.formatPeriod(period[0],period[1]);
                    card.gender= json.getString("sex");
                    card.period=card.validPeriod;
                    card.birth=card.birthDate;
                    card.gender=card.gender.equals("1")?"男":"女";
                    card.photo = Base64.decode(json.getString("picture"), Base64.DEFAULT);
                    card.hex = json.getString("dn");
                    card.uuid = json.getString("UUID");
                    card.nfcSignature = json.getString("nfcSignature");
                    card.timeTag=json.getString("timeTag");
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
            }else {
                Map<String, String> fields = null;
                byte[] idPhotoBytes = new byte[256];
                System.arraycopy(data, 3, idPhotoBytes, 0, 256);
                // Two text characters at offset 248 of the block give the card type marker: "I"
                // and "J" each have their own field parser, and anything else uses IdCardParser.
                String encode = CardInfo2.readText(idPhotoBytes, 248, 2);
                if (encode != null && encode.equals("I")) {
                    fields = CardInfo2.parseFirstType(idPhotoBytes, null);
                    card.decodedData = ByteDecoder.decodeBytes(data);
                    card.rawBytes = idPhotoBytes;
                    card.cardType = "I";
                    card.chineseName = fields.get("ID_CHINESE_NAME");
                    card.pinyinName = fields.get("ID_NAME");
                    card.issuingAuthority = fields.get("ID_ASSIGN_ORG");
                    card.birth = fields.get("ID_BIRTHDAY");
                    card.birthDate = card.parseBirthDate(fields.get("ID_BIRTHDAY"));
                    card.cardNo = fields.get("ID_NUMBER");
                    card.nation = fields.get("ID_NATION_NAME");
                    card.gender = fields.get("ID_GENDER_NAME");
                    card.validFromRaw = fields.get("ID_VALID_FROM");
                    card.validToRaw = fields.get("ID_VALID_TO");
                } else if (encode != null && encode.equals("J")) {
                    fields = CardInfo2.parseSecondType(idPhotoBytes, null);
                    card.decodedData = ByteDecoder.decodeBytes(data);
                    card.rawBytes = idPhotoBytes;
                    card.cardType = "J";
                    card.extraField = "J";
                    card.name = fields.get("ID_NAME");
                    card.address = fields.get("ID_ADDRESS");
                    card.authority = fields.get("ID_ASSIGN_ORG");
                    card.birth = fields.get("ID_BIRTHDAY");
                    card.birthDate = card.parseBirthDate(fields.get("ID_BIRTHDAY"));
                    card.cardNo = fields.get("ID_NUMBER");
                    card.accessNum = fields.get("ID_ACESSNUM");
                    card.signNum = fields.get("ID_SIGNNUM");
                    card.period = fields.get("ID_VALID_FROM") + "-" + fields.get("ID_VALID_TO");
                    BtLog.log(card.period);
                    card.validPeriod = card.formatPeriod(fields.get("ID_VALID_FROM"), fields.get("ID_VALID_TO"));
                    card.gender = fields.get("ID_GENDER_NAME");
                    card.validFrom = fields.get("ID_VALID_FROM");
                    card.validTo = fields.get("ID_VALID_TO");
                    // Type J cards also get managerInfo's serial number as uuid and the current
                    // time as timeTag.
                    card.uuid = managerInfo.getSerialNumber();
                    card.timeTag = DeviceUtils2.INSTANCE.getCurrentTime();
                } else {
                    fields = IdCardParser.parseIdCardFields(idPhotoBytes, null);
                    card.decodedData = ByteDecoder.decodeBytes(data);
                    card.rawBytes = idPhotoBytes;
                    card.name = fields.get("ID_NAME");
                    card.address = fields.get("ID_ADDRESS");
                    card.authority = fields.get("ID_ASSIGN_ORG");
                    card.birth = fields.get("ID_BIRTHDAY");
                    card.birthDate = card.parseBirthDate(fields.get("ID_BIRTHDAY"));
                    card.cardNo = fields.get("ID_NUMBER");
                    card.ethnicity = fields.get("ID_NATION_NAME");
                    card.period = fields.get("ID_VALID_FROM") + "-" + fields.get("ID_VALID_TO");
                    BtLog.log(card.period);
                    card.validPeriod = card.formatPeriod(fields.get("ID_VALID_FROM"), fields.get("ID_VALID_TO"));
                    card.gender = fields.get("ID_GENDER_NAME");
                    card.validFrom = fields.get("ID_VALID_FROM");
                    card.validTo = fields.get("ID_VALID_TO");
                }
                // The photo length is a little-endian 16-bit value at bytes 260 and 261, and the
                // photo starts at byte 262; for example 0x00, 0x04 gives 1024 bytes at 262 to
                // 1285.
                int len = (data[260] & 0xff) + ((data[261] & 0xff) << 8);
                SrLog.debugTagged(TAG, "len: " + len);
                byte[] bufferImage = new byte[len];
                System.arraycopy(data, 262, bufferImage, 0, len);
                card.photo = bufferImage;
                // A 16-byte digest follows 3 bytes after the photo and is stored as hex only when
                // the payload is long enough; with len 1024 it starts at 1289.
                if (data.length > len + 265) {
                    byte[] bufferImageSum = new byte[16];
                    System.arraycopy(data, len + 265, bufferImageSum, 0, 16);
                    String md5 = HexUtil2.formatHex(bufferImageSum, 0, 0, 16);
                    card.hex = md5;
                    System.out.println(md5);
                }

                // A CardInfo for signing is built only when managerInfo carries a non-empty sign
                // value; otherwise signinfo keeps whatever it held before.
                if (null != managerInfo.getMashanggouSign() && !managerInfo.getMashanggouSign().equals("")) {
                    signinfo = new CardInfo();
                    signinfo.mashanggouSign = managerInfo.getMashanggouSign();
                    signinfo.signType = "sunrise";
                    if (card.cardType != null && card.cardType.equals("I")) {
                        signinfo.pinyinName = card.pinyinName;
                        signinfo.nation = card.nation;
                        signinfo.foreignTag = "";
                        signinfo.chineseName = card.chineseName;
                        signinfo.spare1 = card.spare1;
                        signinfo.issuingAuthority = card.issuingAuthority;
                        signinfo.foreignBirth = card.birth;
                        signinfo.foreignHex = card.hex;
                        signinfo.foreignCardNo = card.cardNo;
                        signinfo.nation = card.nation;
                        signinfo.validFromRaw = card.validFromRaw;
                        signinfo.validToRaw = card.validToRaw;
                        signinfo.spare2 = card.spare2;
                    } else {
                        if (card.cardType != null && card.cardType.equals("J")) {
                            signinfo.name = card.name;
                            signinfo.address = card.address;
                            signinfo.authority = card.authority;
                            signinfo.birth = card.birth;
                            signinfo.cardNo = card.cardNo;
                            signinfo.accessNum = card.accessNum;
                            signinfo.signNum = card.signNum;
                            signinfo.extraField = card.extraField;
                        } else {

                            signinfo.name = card.name;
                            signinfo.address = card.address;
                            signinfo.authority = card.authority;
                            signinfo.birth = card.birth;
                            signinfo.cardNo = card.cardNo;
                            signinfo.ethnicity = card.ethnicity;
                        }

                        signinfo.validFrom = card.validFrom;
                        signinfo.validTo = card.validTo;
                        signinfo.gender = card.gender;
                        signinfo.hex = card.hex;
                    }
                    // The field signature is computed over the map built from signinfo, and the
                    // image data URI must be set before its md5 is taken.
                    String sign = DeviceUtils2.signParams(DeviceUtils2.buildCardInfoMap(signinfo));
                    signinfo.signature = sign;
                    SrLog.debugTagged(TAG, "sign:" + sign);
                    String photoSign = "data:image/bmp;base64," + Base64.encodeToString(card.photo, Base64.NO_WRAP).replace("\n", "");
                    SrLog.debugTagged(TAG, photoSign);
                    signinfo.imageData = photoSign;
                    // imageSign is the md5 of signType, the sign value and the image data URI
                    // joined in that order.
                    String imgSign = DeviceUtils2.md5(signinfo.signType + signinfo.mashanggouSign + signinfo.imageData);
                    signinfo.imageSign = imgSign;
                    SrLog.debugTagged(TAG, "imgsign:" + imgSign);
                }
            }
            // Callbacks run in this order: raw text block, photo, then the full card object.
            if (cardCallback != null) {
                cardCallback.onRawData(card.rawBytes);
                cardCallback.onPhoto(card.photo);
                BtLog.log("idImageLen:" + card.photo.length);
                cardCallback.onCardInfo(card);
            }
        } else {
            card.rawText = new String(cardData.getData());
            card.rawBytes = cardData.getData();
            if (cardCallback != null) {
                cardCallback.onCardInfo(card);
            }
        }
    }


    public byte[] transmitCard(byte[] apduIn) throws IOException {
        checkReaderState();

        // Wraps the caller's bytes as the data of command 0x12; a null response or non-zero status
        // throws, and otherwise only the response data is returned.
        ApduCommand cmd = new ApduCommand()
                .setCommand((byte) 0x12)
                .setParam1((byte) 0x00)
                .setData(apduIn);
        ApduCommand rsp = readerChannel.transceive(cmd);
        if (rsp == null || rsp.getStatus() != 0x00) {
            throw new IOException("TransmitCard失败");
        }
        return rsp.getData();
    }

    /**
     * Opens a new TCP socket for each call to hostIp on port flagPos, sends flag as it is, and
     * returns one framed reply's data, or null when any IO step fails.
     */
    public final byte[] sendSocketRequest(byte[] flag, String hostIp, int flagPos) {
        SrLog.debugTagged(TAG, "flag:" + HexUtil2.formatHex(flag, 0, 0, flag.length));
        Socket clientSocket = null;
        DataInputStream receiveData = null;
        DataOutputStream sendData = null;
        try {
            clientSocket = new Socket();
            /**
             * trafficClass              IPTOS_LOWCOST(0x02) 低开销
             *                           IPTOS_RELIABILITY(0x04) 可靠性
             *                           IPTOS_THROUGHPUT(0x08) 最大吞吐量
             *                           IPTOS_LOWDELAY(0x10)   最小延迟
             */
            clientSocket.setTrafficClass(0x10 | 0x02);

            // Small 64-byte socket buffers and TCP_NODELAY send the short request without Nagle
            // batching.
            clientSocket.setReceiveBufferSize(64);
            clientSocket.setSendBufferSize(64);
            clientSocket.setTcpNoDelay(true);
            /**
             * 读超时 7000 ms
             */
            clientSocket.setSoTimeout(7000);
            // bind(null) takes an ephemeral local address and port before the 4000 ms connect.
            clientSocket.bind(null);
            /**
             * 连接超时 4000 ms
             */
            clientSocket.connect(new InetSocketAddress(hostIp, flagPos), 4000);

            SrLog.infoTagged(TAG, hostIp + ":" + flagPos);
            sendData = new DataOutputStream(clientSocket.getOutputStream());
            sendData.write(flag, 0, flag.length);
            sendData.flush();
            receiveData = new DataInputStream(clientSocket.getInputStream());
            byte[] header = new byte[2];
            receiveData.readFully(header);
            byte[] lengthBytes = new byte[2];
            receiveData.readFully(lengthBytes);
            // The 2-byte length counts the tag byte, param1 and the data, so the data is bodyLen
            // minus 2 bytes. Lengths below 2 would give a negative array size, so they are
            // rejected first.
            int bodyLen = ByteArrayUtil.readInt(false, 0, 2, lengthBytes);
            if (bodyLen < 2 || bodyLen > 0xFFFF) {
                throw new IOException("invalid body length: " + bodyLen);
            }
            byte tag = receiveData.readByte();
            byte param1 = receiveData.readByte();
            byte[] params = new byte[bodyLen - 2];
            receiveData.readFully(params);
            // One more byte follows the counted body; with bodyLen 10 the reply is 2 + 2 + 10 + 1
            // = 15 bytes in all.
            byte param2 = receiveData.readByte();

            ApduCommand rsp = new ApduCommand()
                    .setCommand(tag)
                    .setParam1(param1)
                    .setHeader(header)
                    .setParam2(param2)
                    .setData(params);
            SrLog.debugTagged(TAG, "return key:" + HexUtil2.formatHex(rsp.toBytes(), 0, 0, rsp.toBytes().length));
            return rsp.getData();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams and the socket are closed on every path; close errors are only printed.
            try {
                if (sendData != null) {
                    sendData.close();
                }
                if (receiveData != null) {
                    receiveData.close();
                }
                if (clientSocket != null) {
                    clientSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 读取读卡器序列号（十六进制，前补零至16字节）
     *
     * @return
     * @throws IOException
     */
    public String readSerialHex() throws IOException {
        // Sends command 0x28 and returns null when there is no response.
        checkReaderState();
        ApduCommand cmd = new ApduCommand()
                .setCommand((byte) 0x28)
                .setParam1((byte) 0x00)
                .setParam2((byte) 0x28);
        ApduCommand rsp = readerChannel.transceive(cmd);
        if (rsp == null) {
            return null;
        }
        byte[] data = rsp.getData();
        byte[] serial = new byte[16];
        // The first 10 response bytes are placed at offset 6 of a 16-byte array, so the hex string
        // always starts with twelve zeros, the run isCompatibleDevice strips.
        System.arraycopy(data, 0, serial, 6, 10);
        return HexUtil2.formatHex(serial, 0, 0, 16);
    }

    public void selectCard() throws IOException {
        checkReaderState();
        ApduCommand cmd = new ApduCommand()
                .setCommand((byte) 0x13)
                .setParam1((byte) 0x00)
                .setParam2((byte) 0x13);
        // The response is not checked; only a channel not in state 3 makes this throw.
        readerChannel.transceive(cmd);
    }

    /**
     * 读取读卡器ID
     *
     * @return
     * @throws IOException
     */
    public String readReaderId() throws IOException {

        // Uses the same 0x28 command as readSerialHex but reads the response bytes as text instead
        // of hex.
        checkReaderState();
        ApduCommand cmd = new ApduCommand()
                .setCommand((byte) 0x28)
                .setParam1((byte) 0x00)
                .setParam2((byte) 0x28);
        ApduCommand rsp = readerChannel.transceive(cmd);
        if (rsp == null) {
            return null;
        } else {
            byte[] data = rsp.getData();
            String readerId = new String(data);
            //RdType-RdHexYear-RdHexMon-RdHexBNum5
            String bNum = "";
            // Keeps character 0, turns hex characters 1 to 3 into a decimal number, keeps
            // character 4, and turns hex character 5 into decimal.
            bNum += String.valueOf(readerId.charAt(0));
            bNum += String.valueOf(Integer.parseInt(readerId.substring(1, 4), 16));
            bNum += String.valueOf(readerId.charAt(4));
            bNum += String.valueOf(Integer.parseInt(String.valueOf(readerId.charAt(5)), 16));
            // The rest is parsed as hex and zero-padded to five digits; a made-up "A7E1BC00FF"
            // gives "A" + "2017" + "B" + "12" + "00255". A non-hex character throws
            // NumberFormatException.
            String serialNum = String.valueOf(Integer.parseInt(readerId.substring(6, readerId.length()), 16));
            while (serialNum.length() < 5) {
                serialNum = "0" + serialNum;
            }
            return bNum + serialNum;
        }
    }

    /**
     * 设置设备秘钥
     *
     * @param key 设备秘钥
     */
    public void setSecretKey(byte[] key) {
        // Sets the key on the Reader class through a static call; the driver's own key field,
        // which parseCardData uses, is not changed.
        Reader.setKey(key);
    }

    /**
     * 激活读卡器
     *
     * @return 0: ok; -1: cannot find device.
     */
    public int activateReader() {
        // Success sets state 3, the only state checkReaderState accepts; failure sets state 0, and
        // device commands then throw.
        if (readerChannel.findDevice()) {
            readerChannel.setState(3);
            return 0;
        } else {
            readerChannel.setState(0);
            return -1;
        }
    }

    /**
     * 读取卡片数据
     *
     * @return 读取成功返回数据，否则抛出异常
     */
    public byte[] readCardData() throws IOException {
        checkReaderState();
        ApduCommand cmd = new ApduCommand()
                .setCommand((byte) 0x11)
                .setParam1((byte) 0x00)
                .setParam2((byte) 0x11);
        ApduCommand rsp = readerChannel.transceive(cmd);

        if (rsp != null && rsp.getStatus() == 0x00) {
            return rsp.getData();
        } else {
            if (rsp != null) {
                BtLog.log("" + HexUtil2.formatHex(rsp.toBytes(), 0, 0, rsp.toBytes().length));
            }
            throw new IOException("");
        }
    }

    /**
     * Chooses what runTransaction sends after each transaction: device info when false, an empty
     * frame when true; written through setSessionActive.
     */
    public boolean sessionActive = false;

    /**
     * The result is appended to the sign data in initSecurityParams, formatted in the default
     * locale.
     */
    public static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }

    public long idleTime = 0L;
    public long lastUpdate = 0L;

    /**
     * These static accessors read and write driver fields and call its methods through the driver
     * argument.
     */
    public static ManagerInfo getManagerInfo(OtgReaderDriver driver) {
        return driver.managerInfo;
    }

    public static boolean isSessionActive(OtgReaderDriver driver) {
        return driver.sessionActive;
    }

    public static void setSessionActive(OtgReaderDriver driver, boolean value) {
        driver.sessionActive = value;
    }

    public static CardReader getStatusCallback(OtgReaderDriver driver) {
        return driver.statusCallback;
    }

    public static CardCallback getCardCallback(OtgReaderDriver driver) {
        return driver.cardCallback;
    }

    public static Reader getCardReader(OtgReaderDriver driver) {
        return driver.cardReader;
    }

    public static String getReaderCode(OtgReaderDriver driver) {
        return driver.readerCode;
    }

    public static int getReturnCode(OtgReaderDriver driver) {
        return driver.returnCode;
    }

    public static void setReturnCode(OtgReaderDriver driver, int code) {
        driver.returnCode = code;
    }

    public static ReaderServerManager getServerPool(OtgReaderDriver driver) {
        return driver.serverPool;
    }

    public static Object getWaitLock(OtgReaderDriver driver) {
        return driver.waitLock;
    }

    /**
     * Returns lastReadTime, the deadline of the last read thread, not the return code.
     */
    public static long getLastResult(OtgReaderDriver driver) {
        return driver.lastReadTime;
    }

    /**
     * Runs the full authenticate-and-try-servers sequence of connectToServers.
     */
    public static int connectWithRetry(OtgReaderDriver driver) {
        return driver.connectToServers();
    }

    /**
     * Delegates to sendSocketRequest, with port passed as the port to connect to; null means any
     * network or framing failure.
     */
    public static byte[] sendToServer(OtgReaderDriver driver, byte[] data, String host, int port) {
        return driver.sendSocketRequest(data, host, port);
    }

    /**
     * Parses the response payload and hands the result to the card callback through parseCardData.
     */
    public static void dispatchResponse(OtgReaderDriver driver, ApduCommand response) {
        driver.parseCardData(response);
    }
}
