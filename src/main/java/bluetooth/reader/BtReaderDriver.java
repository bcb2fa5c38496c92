/*
 * Runs card reads over a Bluetooth reader and hands the decoded results to a CardCallback.
 * runWithTimeout starts a BytesCodec worker and waits on a local lock. The read path goes through
 * readWithRetry, which checks the connection, waits for a server manager, authenticates over HTTP
 * and then rotates through servers. Each try runs connectToServer, which starts a SamReadThread
 * and blocks on responseLock. Responses are handled in parseCardData, which the static
 * dispatchResponse and handleCardData also reach: it optionally decrypts, parses into a CardInfo2,
 * may build a signature record in signInfo and fires the callbacks. The single-command methods all
 * share the one BluetoothReader, and each needs ensureConnected to pass first.
 */
package bluetooth.reader;

import android.util.Base64;
import android.util.Log;

import com.renletro.reader.AuthClient;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;
import com.renletro.reader.DeviceUtils2;

import app.nfc3.ByteDecoder;
import apdu.ApduCommand;
import card.CardInfo;
import card.CardInfo2;
import sam.SamParams;
import app.reader.codec.CipherUtil;
import app.reader.codec.HexUtil2;
import app.reader.codec.IdCardParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business driver used to handle bluetooth reader operations.
 */
public class BtReaderDriver {
    public static final int STATE_3 = 0x03;
    public static final int STATE_4 = 0x04;
    public static final int STATE_5 = 0x05;
    public static final int STATE_6 = 0x06;
    public static final int STATE_7 = 0x07;
    public static final int STATE_8 = 0x08;
    /**
     * Same value as STATE_4; initServerManager reports this one to the listener right after state
     * 0.
     */
    public static final int STATE_4_ALT = 0x04;
    public static final int STATE_10 = 0x0a;
    public static final int STATE_11 = 0x0b;
    public static final int STATE_12 = 0x0c;
    public static final int STATE_13 = 0x0d;
    public static final int STATE_14 = 0x0e;
    public static final int STATE_15 = 0x0f;
    public static final int STATE_16 = 0x10;

    /**
     * readWithRetry returns -1 when not connected, -10 when there is no server manager or no
     * servers, -11 when HTTP auth fails and -5 when interrupted. connectToServer returns -1 with
     * no reader, and reopen and connectTo return -2. runWithTimeout starts from -5 and uses -7
     * when its wait is interrupted.
     */
    public static final int RESULT_MINUS_1 = -1;
    public static final int RESULT_MINUS_2 = -2;
    public static final int RESULT_MINUS_3 = -3;
    public static final int RESULT_MINUS_4 = -4;
    public static final int RESULT_MINUS_5 = -5;
    public static final int RESULT_MINUS_6 = -6;
    public static final int RESULT_MINUS_7 = -7;
    public static final int RESULT_MINUS_8 = -8;
    public static final int RESULT_MINUS_9 = -9;
    public static final int RESULT_MINUS_10 = -10;
    public static final int RESULT_MINUS_11 = -11;
    public static final int RESULT_MINUS_12 = -12;

    public static final byte CMD_BYTE_92 = (byte) 0x92;
    public static final byte CMD_BYTE_90 = (byte) 0x90;
    public static final byte CMD_BYTE_91 = (byte) 0x91;

    public static final byte CMD_BYTE_A0 = (byte) 0xA0;
    public static final byte CMD_BYTE_A1 = (byte) 0xA1;
    public static final byte CMD_BYTE_A2 = (byte) 0xA2;
    public static final byte CMD_BYTE_A3 = (byte) 0xA3;
    public static final byte CMD_BYTE_A4 = (byte) 0xA4;
    public static final byte CMD_BYTE_A5 = (byte) 0xA5;
    public static final byte CMD_BYTE_A6 = (byte) 0xA6;
    public static final byte CMD_BYTE_A7 = (byte) 0xA7;

    public static final byte CMD_BYTE_F0 = (byte) 0xF0;
    public static final byte CMD_BYTE_F1 = (byte) 0xF1;
    public static final byte CMD_BYTE_F2 = (byte) 0xF2;
    public static final byte CMD_BYTE_F3 = (byte) 0xF3;
    /**
     * parseCardData always decrypts a response carrying this command byte with the manager key,
     * whatever managerInfo.authorise() says.
     */
    public static final byte CMD_BYTE_F4 = (byte) 0xF4;

    public static final int MODE_1 = 0x01;
    public static final byte CMD_BYTE_FF = (byte) 0xFF;

    public static final int MODE_1_ALT = 0x01;
    public static final byte CMD_BYTE_10 = (byte) 0x10;
    public static final int MODE_2 = 0x02;
    public static final int STATUS_1 = 0x01;
    public static final int MODE_4 = 0x04;
    public static final int STATUS_2 = 0x02;
    public static final int MODE_3 = 0x03;
    public static final int STATUS_3 = 0x03;
    public static final int MODE_5 = 0x05;
    public static final int MODE_6 = 0x06;

    public static final int MODE_0 = 0;
    public static final int MODE_1_LEGACY = 1;
    public static final int MODE_2_LEGACY = 2;

    public int maxAttempts = 3;

    /**
     * Reset to empty at the start of each runWithTimeout.
     */
    public String statusMessage = "";
    public BluetoothReader reader = null;
    /**
     * Serial UUID used for Bluetooth connection
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * connectToServer waits on this after starting a SamReadThread; same-package classes reach it
     * through getResponseLock to end that wait.
     */
    public Object responseLock = new Object();
    /**
     * readWithRetry waits on this, with no timeout, and only while serverManager is null.
     */
    public Object serverLock = new Object();
    public CardCallback callback;
    public CardReader statusListener;
    public RetryPolicy retryPolicy;
    public ManagerInfo managerInfo;
    public ReaderServerManager serverManager;
    /**
     * Set by disconnect and cleared by runWithTimeout; other classes read it through isClosed.
     */
    public boolean closed;
    /**
     * Rebuilt by parseCardData only when managerInfo has a non-empty sign value, so getSignInfo
     * can still return an earlier read's record when a later read builds none.
     */
    public CardInfo signInfo;

    /**
     * Set to -1 when runWithTimeout starts and to the SamReadThread's read time after each
     * connectToServer.
     */
    public long lastReadTime = 0;
    /**
     * Identity info for initAuthParams, which pads it with a trailing 0 to an even length.
     */
    public String cardNumber = "";
    /**
     * Number of consecutive connectToServer calls made on one server before readWithRetry moves to
     * the next.
     */
    public int failureThreshold = 2;
    /**
     * Bytes parsed from managerInfo.key(); parseCardData parses them again before each decrypt, so
     * a changed key takes effect on the next read.
     */
    public byte[] key;

    /**
     * 创建 BtReaderDriver 实例
     *
     * @param callback        回调接口
     * @param statusListener  阅读器事件监听
     * @param retryPolicy     重试策略
     * @param info            阅读器配置信息
     * @param utils           阅读器通信器
     */
    public BtReaderDriver(CardCallback callback, final CardReader statusListener,
                          RetryPolicy retryPolicy, ManagerInfo info, BluetoothReader utils) {
        this.callback = callback;
        this.statusListener = statusListener;
        this.retryPolicy = retryPolicy;
        this.managerInfo = info;
        // Runs before reader is assigned and needs managerInfo and statusListener, which is why
        // those are set first. utils must not be null, since setListener is called on it.
        initServerManager();
        key = HexUtil2.parseHex(managerInfo.key());
        reader = utils;
        reader.setListener(statusListener);
    }

    public final void initServerManager() {
        // Binds the shared ReaderServerManager singleton to this managerInfo, then reports state 0
        // and STATE_4_ALT when a listener is set.
        serverManager = ReaderServerManager.getInstance().setManagerInfo(managerInfo);
        if (statusListener != null) {
            statusListener.notifyState(0);
            statusListener.notifyState(STATE_4_ALT);
        }
    }

    /**
     * 重新创建连接实例
     *
     * @return 执行结果
     */
    public int reopen() {
        // Returns -2 when there is no reader. Cancel and close sit in separate try blocks so a
        // failing cancel still lets close run; the listener is bound again before open, whose
        // result is returned.
        if (reader == null) return RESULT_MINUS_2;
        try {
            reader.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        reader.setListener(statusListener);
        return reader.open();
    }

    /**
     * 连接对象
     *
     * @param address 阅读器的蓝牙 MAC
     * @return 连接结果
     */
    public int connectTo(String address) {
        // Returns -2 when there is no reader; a close failure is printed and the connect still
        // goes ahead, returning the reader's connect result.
        if (reader == null) return RESULT_MINUS_2;
        // 先关闭已有连接
        try {
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reader.setListener(statusListener);
        return reader.connect(address);
    }

    public final int readWithRetry() {
        // A fresh serial per read doubles as the sign random in managerInfo, so each read signs
        // with a new value.
        SdkRuntime.getInstance().refreshSerial();
        String serialNumber = SdkRuntime.getInstance().getSerial();
        BtLog.log("正在读取,流水号:" + serialNumber);
        managerInfo.setSignRandom(serialNumber);

        int result = RESULT_MINUS_1;
        try {
            // Throws IOException unless the reader is in state 3, which ends the read with -1
            // before any server work.
            ensureConnected();

            // SAM auth parameters are filled from the card UID only for this one access account;
            // initAuthParams swallows its own errors, so a failure there does not stop the read.
            if (managerInfo.accessAccount().equals("unicom_china")) {
                initAuthParams();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e("BTReaderDriver", "", ex);
            BtLog.log(ex.getMessage());
            return RESULT_MINUS_1;
        }

        ReaderConfig config = new ReaderConfig(statusListener);
        try {
            //等待可用服务器的出现
            synchronized (serverLock) {
                // The null check sits inside the lock, and the check after it returns -10 if the
                // wait ends with still no manager.
                if (serverManager == null) serverLock.wait();
            }
            if (serverManager == null) {
                return RESULT_MINUS_10;
            }
            AuthClient authClient = AuthClient.INSTANCE;
            // Any non-zero answer from the HTTP auth ends the read with -11 before any server is
            // tried.
            int authResult = authClient.authByHttp(managerInfo);
            if (authResult != 0) {
                Log.e("BTReaderDriver", "reqAuth : " + authResult);
                return RESULT_MINUS_11;
            }

            if (serverManager == null) {
                return RESULT_MINUS_10;
            }

            // A copy, so updateServers during the loop cannot change the list being walked.
            List<ReaderServerInfo> servers = new ArrayList<>(serverManager.getServerList());
            if (serverManager.getManagerInfo().host() != null && !"".equals(serverManager.getManagerInfo().host()) && servers.size() == 0) {
                return RESULT_MINUS_10;
            }

            // The walk starts at the saved index, and end is the index just before it, wrapping.
            // With 4 servers and saved index 2, end is 1 and the order is 2, 3, 0, 1; a saved
            // index of 0 gives end 3.
            int current = serverManager.getSavedServerIndex();
            int end = current > 0 ? current - 1 : servers.size() - 1;
            int attempt = 0;
            // next counts passes, and the loop condition asks retryPolicy.shouldRetry with 2
            // before the second pass, 3 before the third, and so on; with no policy only one pass
            // runs. With failureThreshold 2, pass 1 uses the start server, pass 2 stays on it, and
            // pass 3 switches because attempt has reached 2.
            int next = 0;
            do {
                // Only the first pass selects servers.get(current); later passes stay on the same
                // server until failureThreshold tries, then move on.
                if (next == 0)
                    config.setServer(servers.get(current % servers.size()));
                else if (attempt >= failureThreshold){

                    // Reaching end means every server has had its tries, so the loop stops with
                    // the last result.
                    if (current == end) break;
                    current ++;
                    if (current >= servers.size()) current = 0;

                    BtLog.log("服务器 ["+config.getServerName()+"] 已经连续 2 次失败，切换到下一个服务器");
                    android.util.Log.d("BTReaderDriver", "服务器 ["+config.getServerName()+"] 已经连续 2 次失败，切换到下一个服务器");
                    config.setServer(servers.get(current % servers.size()));
                    attempt = 0;
                }
                try {
                    // An interrupt during this short pause is ignored.
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                }
                BtLog.log("使用服务器 ["+config.getServerName()+"]进行解析");
                BtLog.log("正在读取:" + (next + 1) + "次");
                result = connectToServer(config);
                attempt++;
                // These codes and any positive result end the read at once, and 0 also returns;
                // any other negative code falls through to the retry check.
                if (result == RESULT_MINUS_8
                        || result == RESULT_MINUS_10
                        || result == RESULT_MINUS_11
                        || result > 0) {
                    return result;
                }
                if (result == 0)
                    return result;
            } while (retryPolicy != null && retryPolicy.shouldRetry(2 + (next++)));

            // 循环结束仍未成功时，依次尝试优先服务器
            if (!managerInfo.accessAccount().equals("china_telecom")) {
                // Runs only when a host is configured. result ends as the first 0 or as the last
                // preferred server's code, and an empty preferred list leaves the rotation's
                // result in place.
                if (serverManager.getManagerInfo().host() != null && !"".equals(serverManager.getManagerInfo().host())) {
                    servers = new ArrayList<>(serverManager.getManagerInfo().preferServers());
                    next = 0;
                    while (next < servers.size()) {
                        config.setServer(servers.get(next));
                        result = connectToServer(config);
                        if (result == 0)
                            break;
                        next++;
                    }
                }
            }
        } catch (InterruptedException ex) {
            // An interrupted server wait ends the read with -5.
            ex.printStackTrace();
            Log.e("BTReaderDriver", "", ex);
            BtLog.log(ex.getMessage());
            return RESULT_MINUS_5;
        } finally {
            // Runs on every exit, including the early returns inside the loop.
            config.release();
        }
        return result;
    }

    public final int connectToServer(ReaderConfig config) {
        if (reader == null) return RESULT_MINUS_1;
        SamReadThread readThread = new SamReadThread(this, reader, config);
        try {
            // The thread is started while responseLock is held, and only wait releases the lock,
            // so the thread cannot notify before this thread is waiting. An interrupt is printed
            // and the thread's result is still returned; in either case finally interrupts the
            // thread and cancels the reader.
            synchronized (responseLock) {
                readThread.start();
                responseLock.wait();
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } finally {
            readThread.interrupt();
            reader.cancel();
        }
        // Kept for getLastReadTime and read together with the result after the thread has been
        // interrupted.
        lastReadTime = SamReadThread.getReadTime(readThread);
        return readThread.getResult();
    }

    public final void parseCardData(final ApduCommand dutyApdu) {
        //按需解密读取到的卡片数据
        byte[] data;
        // Data is decrypted when the command byte is CMD_BYTE_F4, or when authorise() is true and
        // a key is set; otherwise the payload is used as it came.
        if (dutyApdu.getCommand() == BtReaderDriver.CMD_BYTE_F4) {
            key = HexUtil2.parseHex(managerInfo.key());
            data = new CipherUtil().decrypt(dutyApdu.getData(), key);
        } else if (managerInfo.authorise() && managerInfo.key() != null && !managerInfo.key().equals("")) {
            key = HexUtil2.parseHex(managerInfo.key());
            data = new CipherUtil().decrypt(dutyApdu.getData(), key);
        } else {
            data = dutyApdu.getData();
        }

        CardInfo2 cardInfo = new CardInfo2();

        // With a key the payload is parsed as card data; without one it goes out unparsed as text
        // and bytes in the else branch.
        if (managerInfo.key() != null && !managerInfo.key().equals("")) {
            if (managerInfo.accessAccount().equals("china_mobile")) {
                // The whole payload is parsed as UTF-8 JSON, and the 256 bytes after a 3-byte
                // prefix are kept as base info. JSON errors are logged and end the parse without
                // any callback.
                byte[] playPhoto = new byte[256];
                // data must hold at least 259 bytes, or arraycopy throws before the JSON is read.
                System.arraycopy(data, 3, playPhoto, 0, 256);

                String info;
                try {
                    info = new String(data, "UTF-8");
                    System.out.println(info);
                    JSONObject jsonObject = new JSONObject(info);
                    cardInfo.decodedData = ByteDecoder.decodeBytes(data);
                    cardInfo.rawBytes = playPhoto;
                    cardInfo.name = jsonObject.getString("name");
                    cardInfo.address = jsonObject.getString("address");
                    cardInfo.authority = jsonObject.getString("authority");
                    cardInfo.birth = jsonObject.getString("birth");
                    cardInfo.birthDate = cardInfo.parseBirthDate(jsonObject.getString("birth"));
                    cardInfo.cardNo = jsonObject.getString("cardNo");
                    cardInfo.ethnicity = jsonObject.getString("ethnicity");
                    cardInfo.period = jsonObject.getString("period");
                    // For example, period "20200101-20300101" gives validFrom "20200101" and
                    // validTo "20300101"; week[1] needs a '-' in period.
                    String[] week = cardInfo.period.split("-");
                    cardInfo.validFrom = week[0];
                    cardInfo.validTo = week[1];
                    cardInfo.validPeriod = cardInfo.formatPeriod(cardInfo.validFrom, cardInfo.validTo);
                    cardInfo.gender = jsonObject.getString("sex");
                    // The raw period and birth were needed above to build validPeriod and
                    // birthDate; only now are they replaced by the formatted forms.
                    cardInfo.period = cardInfo.validPeriod;
                    cardInfo.birth = cardInfo.birthDate;
                    // A sex value of "1" maps to 男, and any other value maps to 女.
                    cardInfo.gender = cardInfo.gender.equals("1") ? "男" : "女";
                    cardInfo.photo = Base64.decode(jsonObject.getString("picture"), Base64.DEFAULT);
                    cardInfo.hex = jsonObject.getString("dn");
                    cardInfo.uuid = jsonObject.getString("UUID");
                    cardInfo.nfcSignature = jsonObject.getString("nfcSignature");
                    cardInfo.timeTag = jsonObject.getString("timeTag");
                } catch (JSONException | UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    return;
                }
            } else {

                byte[] playPhoto = new byte[256];
                System.arraycopy(data, 3, playPhoto, 0, 256);
                // The two characters at offset 248 of the 256-byte block pick the parser: "I" and
                // "J" each have their own, and anything else, including null, goes to
                // IdCardParser. Here too data needs at least 259 bytes.
                String type = CardInfo2.readText(playPhoto, 248, 2);
                if (type != null && type.equals("I")) {
                    Map<String, String> mapInfo = CardInfo2.parseFirstType(playPhoto, null);
                    cardInfo.decodedData = ByteDecoder.decodeBytes(data);
                    cardInfo.rawBytes = playPhoto;
                    cardInfo.cardType = "I";
                    cardInfo.chineseName = mapInfo.get("ID_CHINESE_NAME");
                    cardInfo.pinyinName = mapInfo.get("ID_NAME");
                    cardInfo.issuingAuthority = mapInfo.get("ID_ASSIGN_ORG");
                    cardInfo.birth = mapInfo.get("ID_BIRTHDAY");
                    cardInfo.birthDate = cardInfo.parseBirthDate(mapInfo.get("ID_BIRTHDAY"));
                    cardInfo.cardNo = mapInfo.get("ID_NUMBER");
                    cardInfo.nation = mapInfo.get("ID_NATION_NAME");
                    cardInfo.gender = mapInfo.get("ID_GENDER_NAME");
                    cardInfo.validFromRaw = mapInfo.get("ID_VALID_FROM");
                    cardInfo.validToRaw = mapInfo.get("ID_VALID_TO");
                } else if (type != null && type.equals("J")) {
                    Map<String, String> mapInfo = CardInfo2.parseSecondType(playPhoto, null);
                    cardInfo.decodedData = ByteDecoder.decodeBytes(data);
                    cardInfo.rawBytes = playPhoto;
                    cardInfo.cardType = "J";
                    cardInfo.extraField = "J";
                    cardInfo.name = mapInfo.get("ID_NAME");
                    cardInfo.address = mapInfo.get("ID_ADDRESS");
                    cardInfo.authority = mapInfo.get("ID_ASSIGN_ORG");
                    cardInfo.birth = mapInfo.get("ID_BIRTHDAY");
                    cardInfo.birthDate = cardInfo.parseBirthDate(mapInfo.get("ID_BIRTHDAY"));
                    cardInfo.cardNo = mapInfo.get("ID_NUMBER");
                    cardInfo.accessNum = mapInfo.get("ID_ACESSNUM");
                    cardInfo.signNum = mapInfo.get("ID_SIGNNUM");
                    cardInfo.period = mapInfo.get("ID_VALID_FROM") + "-" + mapInfo.get("ID_VALID_TO");
                    BtLog.log(cardInfo.period);
                    cardInfo.validPeriod = cardInfo.formatPeriod(mapInfo.get("ID_VALID_FROM"), mapInfo.get("ID_VALID_TO"));
                    cardInfo.gender = mapInfo.get("ID_GENDER_NAME");
                    cardInfo.validFrom = mapInfo.get("ID_VALID_FROM");
                    cardInfo.validTo = mapInfo.get("ID_VALID_TO");
                    // J cards take their uuid from the manager's serial number and their timeTag
                    // from the current time, not from the card.
                    cardInfo.uuid = managerInfo.getSerialNumber();
                    DeviceUtils2 u = DeviceUtils2.INSTANCE;
                    cardInfo.timeTag = u.getCurrentTime();
                } else {
                    Map<String, String> mapInfo = IdCardParser.parseIdCardFields(playPhoto, null);
                    cardInfo.decodedData = ByteDecoder.decodeBytes(data);
                    cardInfo.rawBytes = playPhoto;
                    cardInfo.name = mapInfo.get("ID_NAME");
                    cardInfo.address = mapInfo.get("ID_ADDRESS");
                    cardInfo.authority = mapInfo.get("ID_ASSIGN_ORG");
                    cardInfo.birth = mapInfo.get("ID_BIRTHDAY");
                    cardInfo.birthDate = cardInfo.parseBirthDate(mapInfo.get("ID_BIRTHDAY"));
                    cardInfo.cardNo = mapInfo.get("ID_NUMBER");
                    cardInfo.ethnicity = mapInfo.get("ID_NATION_NAME");
                    cardInfo.period = mapInfo.get("ID_VALID_FROM") + "-" + mapInfo.get("ID_VALID_TO");
                    BtLog.log(cardInfo.period);
                    cardInfo.validPeriod = cardInfo.formatPeriod(mapInfo.get("ID_VALID_FROM"), mapInfo.get("ID_VALID_TO"));
                    cardInfo.gender = mapInfo.get("ID_GENDER_NAME");
                    cardInfo.validFrom = mapInfo.get("ID_VALID_FROM");
                    cardInfo.validTo = mapInfo.get("ID_VALID_TO");
                }
                // Photo length is a little-endian 16-bit value at bytes 260 and 261, so 0x00, 0x04
                // gives 1024. It is 0 for data under 262 bytes and is cut to what actually follows
                // offset 262, so the copy below stays inside data.
                int idLen = data.length >= 262 ? (data[260] & 0xFF) + ((data[261] & 0xFF) << 8) : 0;
                if (idLen > data.length - 262) {
                    idLen = Math.max(0, data.length - 262);
                }
                SrLog.debugTagged("BTReaderDriver", "len: " + idLen);
                byte[] idImgData = new byte[idLen];
                System.arraycopy(data, 262, idImgData, 0, idImgData.length);
                cardInfo.photo = idImgData;
                // A 16-byte UID starts 3 bytes after the photo, at 265 + idLen, and is taken only
                // if all of it is present. With idLen 1024 it spans bytes 1289 to 1304, so data
                // needs at least 1305 bytes.
                if (data.length >= 265 + idLen + 16) {
                    byte uid[] = new byte[16];
                    System.arraycopy(data, 265 + idLen, uid, 0, uid.length);
                    String s = HexUtil2.formatHex(uid, 0, 0, 16);
                    cardInfo.hex = s;
                    SrLog.debug(s);
                }

                if (!(managerInfo.getMashanggouSign() == null) && !(managerInfo.getMashanggouSign().equals("")) ) {
                    signInfo = new CardInfo();
                    signInfo.mashanggouSign = managerInfo.getMashanggouSign();
                    signInfo.signType = "examplecorp";

                    if (cardInfo.cardType != null && cardInfo.cardType.equals("I")) {
                        signInfo.pinyinName = cardInfo.pinyinName;
                        signInfo.nation = cardInfo.nation;
                        signInfo.cardType = cardInfo.cardType;
                        signInfo.chineseName = cardInfo.chineseName;
                        signInfo.spare1 = cardInfo.spare1;
                        signInfo.issuingAuthority = cardInfo.issuingAuthority;
                        signInfo.foreignBirth = cardInfo.birth;
                        signInfo.foreignHex = cardInfo.hex;
                        signInfo.foreignCardNo = cardInfo.cardNo;
                        signInfo.nation = cardInfo.nation;
                        signInfo.validFromRaw = cardInfo.validFromRaw;
                        signInfo.validToRaw = cardInfo.validToRaw;
                        signInfo.spare2 = cardInfo.spare2;

                    } else if (cardInfo.cardType != null && cardInfo.cardType.equals("J")) {
                        signInfo.name = cardInfo.name;
                        signInfo.address = cardInfo.address;
                        signInfo.authority = cardInfo.authority;
                        signInfo.birth = cardInfo.birth;
                        signInfo.cardNo = cardInfo.cardNo;
                        signInfo.accessNum = cardInfo.accessNum;
                        signInfo.signNum = cardInfo.signNum;
                        signInfo.extraField = cardInfo.extraField;
                        signInfo.validFrom = cardInfo.validFrom;
                        signInfo.validTo = cardInfo.validTo;
                        signInfo.sex = cardInfo.gender;
                        signInfo.dn = cardInfo.hex;

                    } else {
                        signInfo.name = cardInfo.name;
                        signInfo.address = cardInfo.address;
                        signInfo.authority = cardInfo.authority;
                        signInfo.birth = cardInfo.birth;
                        signInfo.cardNo = cardInfo.cardNo;
                        signInfo.ethnicity = cardInfo.ethnicity;
                        signInfo.validFrom = cardInfo.validFrom;
                        signInfo.validTo = cardInfo.validTo;
                        signInfo.sex = cardInfo.gender;
                        signInfo.dn = cardInfo.hex;
                    }


                    // 签名摘要:sign
                    String abst = DeviceUtils2.sha1(DeviceUtils2.signParams(DeviceUtils2.buildCardInfoMap(signInfo)));
                    // The digest is SHA-1 over signed parameters built from signInfo, so every
                    // field must be copied before it.
                    signInfo.signature = abst;
                    Log.i("BTReaderDriver","sign:"+abst);

                    // 图片摘要：imgsign
                    String imgdata = "data:image/bmp;base64,"+Base64.encodeToString(cardInfo.photo, Base64.NO_WRAP).replace("\n", "");
                    Log.i("BTReaderDriver","imgdata:"+imgdata);
                    signInfo.imageData = imgdata;
                    // The MD5 input is signType, then the sign value, then the whole BMP data URI,
                    // joined in that order.
                    String imgsign = DeviceUtils2.md5(signInfo.signType + signInfo.mashanggouSign + imgdata);
                    signInfo.imageSign = imgsign;
                    Log.i("BTReaderDriver","imgsign:"+imgsign);
                }
            }

            // Callbacks fire in the order base info, image, card info; the JSON branch returns
            // early on a parse error, so no callback runs in that case.
            if (callback != null) {
                callback.onBaseInfo(cardInfo.rawBytes);
                callback.onImage(cardInfo.photo);
                BtLog.log("idImageLen:" + cardInfo.photo.length);
                callback.onCardInfo(cardInfo);
            }
        } else {
            // Without a key the payload is decoded with the platform default charset, and only
            // onCardInfo is called.
            cardInfo.rawText = new String(dutyApdu.getData());
            cardInfo.rawPayload = dutyApdu.getData();

            if (callback != null) {
                callback.onCardInfo(cardInfo);
            }
        }

    }

    public final void ensureConnected() throws IOException {
        // State 3 (STATE_3) counts as connected. The logged line tells a missing reader from a
        // wrong state, but the thrown message is the same for both.
        if (reader == null || reader.state() != 3) {
            String info = reader != null ? "reader state: " + reader.state() : "reader null";
            BtLog.log(info);
            throw new IOException("阅读器未连接，请先连接阅读器再执行cardPowerOn");
        }
    }

    public void disconnect() {
        // closed is set even when there is no reader.
        if (reader != null) {
            reader.close();
        }
        closed = true;
    }

    /**
     * 读取卡片 UID
     *
     * @return 返回读取到的卡片 UID，HEX 格式
     * @throws IOException
     */
    public String readCardUid() throws IOException {
        byte[] returnData = null;
        int fileStart = 0;
        ensureConnected();
        // Command 0x28 with parameter 0, the same command readSrNumber sends.
        ApduCommand card = new ApduCommand()
                .setCommand((byte) 0x28)
                .setParameter((byte) fileStart)
                .setByteData((byte) 0x28);

        ApduCommand apdu = reader.sendCommand(card);

        // A null response gives null rather than an exception.
        if (apdu == null) {
            return null;
        }

        returnData = apdu.getData();

        byte data[] = new byte[16];

        // The first 10 response bytes land in positions 6 to 15 of a 16-byte buffer, and the first
        // 6 stay zero; the response must hold at least 10 bytes.
        System.arraycopy(returnData, 0, data, 6, 10);

        String cardUid = HexUtil2.formatHex(data, 0, 0, 16);

        return cardUid;
    }

    /**
     * 动态更新服务器列表
     *
     * @param servers 新的服务器列表
     */
    public void updateServers(List<ReaderServerInfo> servers) {
        // Delegates to the shared manager; a readWithRetry already running keeps its own copy of
        // the list.
        serverManager.updateServers(servers);
    }

    /**
     * 透传指令
     *
     * @param bytes
     * @return
     */
    public byte[] transmitCard(byte[] bytes) throws IOException {
        ensureConnected();
        ApduCommand card = new ApduCommand()
                .setCommand((byte) 0x12)
                .setParameter((byte) 0x00)
                .setData(bytes);

        // Uses transmit rather than sendCommand; a null reply or any non-zero status throws.
        ApduCommand apdu = reader.transmit(card);
        if (apdu == null || apdu.getStatus() != 0) {
            throw new IOException("TransmitCard失败");
        }

        return apdu.getData();
    }

    /**
     * 复位射频卡
     *
     * @throws IOException
     */
    public void resetCard() throws IOException {
        ensureConnected();
        ApduCommand card = new ApduCommand()
                .setCommand((byte) 0x13)
                .setParameter((byte) 0x00)
                .setByteData((byte) 0x13);

        // The reply is ignored, so only a missing connection raises an exception.
        reader.sendCommand(card);

    }

    /**
     * 激活 SIM/SAM
     *
     * @return
     * @throws IOException
     */
    public byte[] powerOnSimCard() throws IOException {
        ensureConnected();
        ApduCommand apdu = reader.powerOnSim();

        // A null reply or non-zero status throws; otherwise the reply data is returned as it came.
        if (apdu == null || apdu.getStatus() != 0) {
            throw new IOException("SIM卡上电失败");
        }

        return apdu.getData();
    }

    /**
     * 读取 SR 编号
     *
     * @throws IOException
     */
    public String readSrNumber() throws IOException {
        byte[] returnData = null;
        int fileStart = 0;
        ensureConnected();
        ApduCommand card = new ApduCommand()
                .setCommand((byte) 0x28)
                .setParameter((byte) fileStart)
                .setByteData((byte) 0x28);

        ApduCommand apdu = reader.sendCommand(card);

        if (apdu == null) {
            return null;
        }

        returnData = apdu.getData();

        // Decoded with the platform default charset.
        String read = new String(returnData);

        StringBuffer srNumber = new StringBuffer("");

        try {
            // The text is read as: char 0 kept, chars 1 to 3 as hex turned into decimal, char 4
            // kept, char 5 as one hex digit in decimal, and the rest as hex in decimal padded to
            // at least 5 digits. For example, "A01FB3000A" gives A, 31, B, 3, 00010, so the result
            // is "SRA31B300010". Any parse error or short reply gives an empty string.
            srNumber = srNumber.append(read.charAt(0));

            String cEntCode = read.substring(1, 4);

            int numInt = Integer.parseInt(cEntCode, 16);

            String cNumStr = String.valueOf(numInt);
            srNumber = srNumber.append(cNumStr);
            srNumber = srNumber.append(read.charAt(4));

            char tag = read.charAt(5);
            String tagStr = String.valueOf(tag);
            int tagNum = Integer.parseInt(tagStr, 16);
            srNumber = srNumber.append(String.valueOf(tagNum));

            // This local cardNumber shadows the field, which keeps its value.
            String cardNumber = String.valueOf(Integer.parseInt(read.substring(6, read.length()), 16));
            while (cardNumber.length() < 5) {
                cardNumber = "0" + cardNumber;
            }
            srNumber = srNumber.append(cardNumber);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return "SR" + srNumber.toString();
    }

    /**
     * 读取阅读器信息
     *
     * @throws IOException
     */
    public String readReaderInfo() throws IOException {
        ensureConnected();
        ApduCommand card = new ApduCommand()
                .setCommand((byte) 0x26)
                .setParameter((byte) 0x00)
                .setByteData((byte) 0x26);

        ApduCommand apdu = reader.sendCommand(card);

        // A null reply gives null, and a reply with no data gives an empty string.
        if (apdu == null) {
            return null;
        }

        byte[] returnData = apdu.getData();
        if (returnData != null) {
            return new String(returnData);
        }
        return "";
    }

    public CardInfo getSignInfo() {
        return signInfo;
    }

    //开启读取
    public int runWithTimeout(final long timeout) throws IOException {
        statusMessage = "";
        closed = false;
        // The server manager is marked ready only for the span of this call.
        ReaderServerManager.getInstance().setReady(true);
        final Object lock = new Object();
        // result[0] starts at -5 and is shared with the BytesCodec worker, which also gets the
        // lock. Starting the worker while the lock is held means its notify cannot come before
        // wait. wait(timeout) returns on notify or after timeout ms, and a timeout of 0 waits with
        // no limit. result[0] then holds whatever the worker stored, or -5 if it stored nothing,
        // and an interrupt sets -7.
        final int[] result = {BtReaderDriver.RESULT_MINUS_5, 0};
        synchronized (lock) {
            lastReadTime = -1;
            BytesCodec bytesCodec = new BytesCodec(this, result, lock);
            bytesCodec.start();
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
                result[0] = BtReaderDriver.RESULT_MINUS_7;
                ex.printStackTrace();
            }
        }
        ReaderServerManager.getInstance().setReady(false);
        return result[0];
    }

    public static String formatTimestamp() {
        // Produces 16 digits from the current time in the default locale; initAuthParams appends
        // them to the certificate content.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssMM", Locale.getDefault());//设置日期格式
        return df.format(new Date());
    }

    public final void initAuthParams() {
        try {
            // Sets fixed SAM header bytes, then reads the card UID live from the reader;
            // readCardUid needs a connection, which readWithRetry has already checked.
            SamParams.setSenderId((byte) 0x01);
            SamParams.setReceiverId((byte) 0x01);
            SamParams.setRandomAlgorithm((byte) 0x00);
            SamParams.setTransferInfo((byte) 0x01);
            SamParams.setAttributeId((byte) 0x06);
            String cardUid = readCardUid();
            SamParams.setCardUid(HexUtil2.parseHex(cardUid));
            // 奇数长度时补 0
            String identityInfo = (cardNumber.length() % 2 != 0) ? cardNumber + "0" : cardNumber;
            // For example, cardNumber "12345" is sent as hex "123450"; an empty cardNumber stays
            // empty.
            SamParams.setIdentityInfo(HexUtil2.parseHex(identityInfo));
            // The certificate content is "06", then the UID hex, then the timestamp digits.
            String dynCert = "06" + cardUid + formatTimestamp();
            SamParams.setCertContent(HexUtil2.parseHex(dynCert));
        } catch (Throwable ex) {
            // Any Throwable is printed and dropped, so SamParams may be left partly set and the
            // read goes on.
            ex.printStackTrace();
        }
    }

    // 供同包线程类访问的静态方法
    public static void dispatchResponse(BtReaderDriver driver, ApduCommand response) {
        // Same routing as handleCardData: both pass the response straight to parseCardData.
        driver.parseCardData(response);
    }

    public static int runRead(BtReaderDriver driver) {
        return driver.readWithRetry();
    }

    public static long getLastReadTime(BtReaderDriver reader) {
        return reader.lastReadTime;
    }

    public static CardCallback getCallback(BtReaderDriver driver) {
        return driver.callback;
    }

    public static CardReader getStatusListener(BtReaderDriver driver) {
        return driver.statusListener;
    }

    public static ManagerInfo getManagerInfo(BtReaderDriver driver) {
        return driver.managerInfo;
    }

    public static ReaderServerManager getServerManager(BtReaderDriver driver) {
        return driver.serverManager;
    }

    public static boolean isClosed(BtReaderDriver driver) {
        return driver.closed;
    }

    public static void handleCardData(BtReaderDriver driver, ApduCommand apdu) {
        driver.parseCardData(apdu);
    }

    public static Object getResponseLock(BtReaderDriver driver) {
        return driver.responseLock;
    }

    public static byte[] hexStringToBytes(String hexString) {
        // Spaces are skipped and digits are taken two at a time; an odd digit at the very end
        // becomes its own byte, so "0A 1" gives 0x0A, 0x01. A non-hex character throws
        // NumberFormatException, and an empty string gives an empty array.
        char[] content = hexString.toCharArray();
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        String info = "";
        for (int i = 0; i < content.length; i++) {
            char c = content[i];
            if (c != ' ') {
                info += c;
                if (info.length() == 2 || i == content.length - 1) {
                    buff.write(Integer.parseInt(info, 16));
                    info = "";
                }
            }
        }
        return buff.toByteArray();
    }
}
