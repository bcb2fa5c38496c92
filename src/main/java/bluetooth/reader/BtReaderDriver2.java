/*
 * Drives a Bluetooth card reader through a BluetoothReader session and talks to remote servers on
 * its behalf. The direct reader commands (voltage, power, card number, device name, card transmit)
 * each check the session with ensureReaderReady, send one ApduCommand and check the reply.
 * authenticateWithRetries authorises over HTTP and then walks the server list, running each
 * attempt on a ReaderTransactionThread that signals pollLock. runWithTimeout starts a
 * ServerRequestThread and waits for it under a deadline. processResponse decrypts and parses card
 * data into a CardInfo2, can build a signed CardInfo copy, and reports to cardListener.
 * connectSession must run before any reader command, and the finished and dataReady flags decide
 * how closeSession ends the exchange.
 */
package bluetooth.reader;

import android.util.Base64;

import com.renletro.bluetooth.Reader;
import com.renletro.reader.AuthClient;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;
import com.renletro.reader.DeviceUtils2;

import apdu.ApduCommand;
import app.nfc3.ByteDecoder;
import app.reader.codec.CipherUtil;
import app.reader.codec.HexUtil2;
import app.reader.codec.IdCardParser;
import unicom.UnicomParams;
import card.CardInfo;
import card.CardInfo2;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BtReaderDriver2 {
    /**
     * The standard Bluetooth Serial Port Profile UUID.
     */
    public static final UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * closeSession sets this to true, and runWithTimeout and the server loop clear it when they
     * start. The server loop stops retrying once it is true, and closeSession skips its final
     * exchange with the reader when it is already true.
     */
    public boolean finished;
    public int maxAttempts = 3;
    /**
     * Null until connectSession runs. Every reader command goes through it, and ensureReaderReady
     * throws IOException while it is null.
     */
    public BluetoothReader session = null;
    public ReadListener progressListener;
    public ReaderServerManager serverManager;
    /**
     * connectToServer waits on this monitor until a transaction worker notifies it. authLock plays
     * the same role for authenticateWithRetries while serverManager is still null.
     */
    public Object pollLock = new Object();
    public Object authLock = new Object();
    public long lastDuration = 0L;
    public String userCode = "";
    public String resultText = "";
    /**
     * Status of the latest connectToServer call. It starts at -7, and authenticateWithRetries
     * returns it once the main and preferred server lists are used up.
     */
    public int lastStatus = -7;
    /**
     * Chooses how closeSession ends the exchange: an empty transceive when true, a ping when
     * false. checkCachedData sets it.
     */
    public boolean dataReady = false;
    public Reader reader = new Reader();
    public String lastMessage = "";
    public String[] fieldBuffer = new String[]{"", "", "", "", ""};
    /**
     * Number of consecutive attempts on one server before the loop in authenticateWithRetries
     * moves on to the next server.
     */
    public int maxFailBeforeSwitch = 2;
    public long startTime = 0L;
    public long endTime = 0L;
    /**
     * Reply from an empty transceive. Once checkCachedData stores a reply longer than two bytes,
     * it and buildDeviceInfoCommand reuse that reply instead of querying the reader again.
     */
    public byte[] cachedData;
    public CardCallback cardListener;
    public CardReader progressCallback;
    public RetryPolicy retryPolicy;
    public ManagerInfo managerInfo;
    /**
     * Parsed from the hex key of managerInfo in the constructor, and parsed again in
     * processResponse before each decryption.
     */
    public byte[] key;
    /**
     * processResponse fills this only when managerInfo carries a sign value; otherwise it keeps
     * whatever an earlier response left, or null.
     */
    public CardInfo signedInfo;

    /**
     * Fields are assigned before initSession because it hands managerInfo to the server manager
     * and reports progress through progressCallback; the key is parsed last. No Bluetooth session
     * exists until connectSession is called.
     */
    public BtReaderDriver2(String userCode, CardCallback handler, CardReader readerBase, RetryPolicy retryPolicy, ManagerInfo params) {
        this.userCode = userCode;
        this.cardListener = handler;
        this.progressCallback = readerBase;
        this.retryPolicy = retryPolicy;
        this.managerInfo = params;
        this.initSession();
        this.key = HexUtil2.parseHex(params.key());
    }

    /**
     * Formats the current time with the pattern shown, which gives 16 digits with the two-digit
     * month repeated at the end. configureUnicomParams appends this to the card number.
     */
    public static String getTimestamp() {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmssMM", Locale.getDefault());
        return dataFormat.format(new Date());
    }

    /**
     * Sends the voltage command and converts the little-endian float in the reply data. For
     * example, a reading of 4.05 gives (4.05 - 3.4) / 1.3 = 0.5, and readings outside the range
     * give values below 0 or above 1. A null reply or a nonzero status is logged and raised as an
     * IOException with an empty message.
     */
    public double readVoltage() throws IOException {
        this.ensureReaderReady();
        ApduCommand request = (new ApduCommand()).setCommand((byte)-12).setTail((byte)-12);
        ApduCommand response = this.session.sendRequest(request);
        String msg;
        if (response != null && response.getStatus() == 0) {
            float v = DeviceUtils2.readFloatLE(response.getData(), 0);
            // Scale the reading relative to the 3.4 .. 4.7 range
            return ((double)v - 3.4) / 1.3000000000000003;
        } else {
            if (response != null) {
                SrLog.debugTagged("BTReaderDriver", "" + HexUtil2.formatHex(response.toBytes(), 0, 0, response.toBytes().length));
                msg = "" + HexUtil2.formatHex(response.toBytes(), 0, 0, response.toBytes().length);
            } else {
                SrLog.debugTagged("BTReaderDriver", "电量返回为空 ");
                msg = "电量返回为空 ";
            }

            BtLog.log(msg);
            throw new IOException("");
        }
    }

    /**
     * Returns true when the cached reply, or a fresh one fetched by an empty transceive, has more
     * than two bytes. Only such a reply is cached, so a short reply leads to a new transceive on
     * the next call. dataReady follows the result.
     */
    public boolean checkCachedData() {
        byte[] buf;
        if (this.cachedData == null) {
            buf = this.session.transceive(new byte[0]);
        } else {
            buf = this.cachedData;
        }

        if (buf != null && buf.length > 2) {
            BtLog.log("");
            this.dataReady = true;
            this.cachedData = buf;
            return true;
        } else {
            BtLog.log("");
            this.dataReady = false;
            return false;
        }
    }

    /**
     * Builds a command that carries bytes 4 to 7 of the reader's reply; those bytes also become
     * lastMessage as text. A reply shorter than eight bytes gives null. Unlike checkCachedData,
     * this method never stores a fresh reply in cachedData.
     */
    public byte[] buildDeviceInfoCommand() {
        byte[] buf;
        if (this.cachedData == null) {
            buf = this.session.transceive(new byte[0]);
        } else {
            buf = this.cachedData;
        }

        if (buf != null && buf.length >= 8) {
            byte[] head = new byte[4];
            System.arraycopy(buf, 4, head, 0, 4);
            this.lastMessage = new String(head);
            SrLog.debugTagged("BTReaderDriver", this.lastMessage);
            ApduCommand request = (new ApduCommand()).setCommand((byte)11).setData(head).setTail((byte)0);
            return request.toBytes();
        } else {
            return null;
        }
    }

    public CardInfo getSignedInfo() {
        return this.signedInfo;
    }

    /**
     * Attaches managerInfo to the shared ReaderServerManager instance and keeps the returned
     * manager; authenticateWithRetries waits on authLock while this reference is null. Progress
     * values 0 and then 4 go to the callback.
     */
    public final void initSession() {
        this.serverManager = ReaderServerManager.getInstance().setManagerInfo(this.managerInfo);
        if (this.progressCallback != null) {
            this.progressCallback.onProgress(0);
            this.progressCallback.onProgress(4);
        }

    }

    /**
     * Authenticates and then connects to relay servers, returning 0 on success or a status code.
     * It stores a fresh sign random in managerInfo, then checks: the reader must be present (else
     * -1), HTTP authorisation must return 0 (else -11), and the server list must not be empty
     * (else -10). Servers are tried starting at the saved index, and preferred servers are tried
     * last. After the reader check, every path closes the session and releases params in the
     * finally block, early returns included.
     */
    public final int authenticateWithRetries() {
        SdkRuntime.getRuntime().reset();
        String signRandom = SdkRuntime.getRuntime().nextRandom();
        this.managerInfo.setSignRandom(signRandom);
        this.managerInfo.setConnectMethod(1);

        int status;
        try {
            // A missing session returns -1 here, outside the try whose finally closes the session
            // and releases params.
            this.ensureReaderReady();
            // Only this access account gets the extra parameters that configureUnicomParams builds
            // from the card number and userCode.
            if (this.managerInfo.accessAccount().equals("unicom_china")) {
                this.configureUnicomParams();
            }
        } catch (IOException e) {
            e.printStackTrace();
            SrLog.errorTagged("BTReaderDriver", e.getMessage());
            BtLog.log(e.getMessage());
            return -1;
        }

        ReaderConfig params = new ReaderConfig(this.progressCallback);

        try {
            // Blocks only if no server manager was set. A notify on authLock wakes it, and the
            // second check returns -10 if the manager is still null.
            synchronized(this.authLock) {
                if (this.serverManager == null) {
                    this.authLock.wait();
                }
            }

            if (this.serverManager == null) {
                status = -10;
                return status;
            } else {
                status = AuthClient.INSTANCE.authByHttp(this.managerInfo);
                if (status != 0) {
                    SrLog.errorTagged("BTReaderDriver", "reqAuth : " + status);
                    status = -11;
                    return status;
                } else {
                    List<ReaderServerInfo> servers = this.managerInfo.theSetServer();
                    if (servers != null && servers.size() != 0) {
                        int savedIndex = this.serverManager.getSavedServerIndex();
                        // endIndex is the server just before the saved one, and the rotation stops
                        // there. With 4 servers and saved index 2, endIndex is 1 and the order is
                        // 2, 3, 0, 1; with saved index 0, endIndex is 3.
                        int endIndex = savedIndex > 0 ? savedIndex - 1 : servers.size() - 1;
                        this.finished = false;
                        int currentIndex = savedIndex;
                        int tryCount = 0;
                        int pollCount = 0;

                        while(true) {
                            // The first attempt uses the saved server. Later attempts stay on the
                            // same server until tryCount reaches maxFailBeforeSwitch.
                            if (pollCount == 0) {
                                params.setServer(servers.get(currentIndex % servers.size()));
                            } else if (tryCount >= this.maxFailBeforeSwitch) {
                                // Too many consecutive failures: move on to the next server
                                if (currentIndex == endIndex) {
                                    break;
                                }

                                // The index wraps to 0 past the end of the list. With 3 servers
                                // and saved index 1, the sequence is 1, 1, 2, 2, 0, 0, and the
                                // loop then stops at endIndex 0, as long as the retry policy keeps
                                // allowing attempts.
                                ++currentIndex;
                                if (currentIndex >= servers.size()) {
                                    currentIndex = 0;
                                }

                                BtLog.log(params.getServer() + "] 已经连续 " + 2 + " 次失败，切换到下一个服务器");
                                SrLog.debugTagged("BTReaderDriver", params.getServer() + "] 已经连续 " + 2 + " 次失败，切换到下一个服务器");
                                tryCount = 0;
                                params.setServer(servers.get(currentIndex % servers.size()));
                            }

                            try {
                                // A 50 ms pause comes before every attempt, the first one
                                // included; an interruption here is ignored.
                                Thread.sleep(50L);
                            } catch (InterruptedException ignored) {
                            }

                            BtLog.log(params.getServer() + "");
                            BtLog.log(pollCount + 1 + "");
                            if (this.progressListener != null) {
                                this.progressListener.onAttempt(params.getServer().host(), params.getServer().port(), tryCount + 1);
                            }

                            // connectToServer blocks until the transaction worker signals
                            // pollLock, so attempts never overlap.
                            this.lastStatus = this.connectToServer(params);
                            ++tryCount;
                            SrLog.debugTagged("BTReaderDriver", "tryCountPServ:" + tryCount);
                            // -8 ends the method only on the very first attempt; on later attempts
                            // it counts as an ordinary failure.
                            if (pollCount == 0 && this.lastStatus == -8) {
                                return this.lastStatus;
                            }

                            // -10, -11 and any positive status end the method at once, without
                            // trying other servers or the preferred list.
                            if (this.lastStatus == -10 || this.lastStatus == -11 || this.lastStatus > 0) {
                                return this.lastStatus;
                            }

                            // Success stores the working index, so the next call begins its
                            // rotation there.
                            if (this.lastStatus == 0) {
                                this.serverManager.saveServerIndex(currentIndex);
                                return this.lastStatus;
                            }

                            // The policy is asked with pollCount + 2, which is the number the next
                            // attempt would have (the first attempt is 1). With no policy, only
                            // one attempt is made. finished being set also stops the loop.
                            if (this.retryPolicy == null || !this.retryPolicy.shouldRetry(pollCount + 2) || this.finished) {
                                break;
                            }

                            ++pollCount;
                        }

                        // Fall back to the preferred servers
                        if (!this.managerInfo.accessAccount().equals("china_telecom") && this.serverManager.getManagerInfo().host() != null && !this.serverManager.getManagerInfo().host().equals("")) {
                            List<ReaderServerInfo> preferServers;
                            // The list is copied before it is walked. Each preferred server gets
                            // one attempt, in order, stopping at the first 0, and the status of
                            // the last attempt is what the method returns.
                            preferServers = new ArrayList(this.serverManager.getManagerInfo().preferServers());

                            for(int preferIndex = 0; preferIndex < preferServers.size(); ++preferIndex) {
                                params.setServer(preferServers.get(preferIndex));
                                this.lastStatus = this.connectToServer(params);
                                if (this.lastStatus == 0) {
                                    break;
                                }
                            }
                        }

                        return this.lastStatus;
                    } else {
                        status = -10;
                        return status;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            SrLog.errorTagged("BTReaderDriver", e.getMessage());
            BtLog.log(e.getMessage());
            status = -5;
        } finally {
            // This runs on every return inside the try, success included, so even a successful
            // authentication ends with the reader session closed.
            this.closeSession();
            params.release();
        }

        return status;
    }

    public final void ensureReaderReady() throws IOException {
        // Only a missing reader is fatal; any other state is just logged
        if (this.session == null || this.session.getState() != BluetoothReader.STATE_CONNECTED) {
            if (this.session == null) {
                BtLog.log("reader null");
                throw new IOException("");
            } else {
                BtLog.log("reader state: " + this.session.getState());
            }
        }
    }

    /**
     * Fills the static UnicomParams with fixed flags and with values built from the card number,
     * userCode and the time. An odd-length userCode gets a trailing 0 so that hex parsing sees
     * whole bytes; for example, 12345 becomes 123450. The timestamp field is 06 followed by the
     * card number and the 16-digit time. Any failure, including one from getCardNumber, is printed
     * and swallowed, leaving the parameters set up to that point.
     */
    public final void configureUnicomParams() {
        try {
            UnicomParams.setMode((byte)1);
            UnicomParams.setType((byte)1);
            UnicomParams.setFlag((byte)0);
            UnicomParams.setSlot((byte)1);
            UnicomParams.setLength((byte)6);
            String cardNo = this.getCardNumber();
            byte[] identity = HexUtil2.parseHex(cardNo);
            UnicomParams.setIdentity(identity);
            String phone = this.userCode;
            if (phone.length() % 2 != 0) {
                phone = phone + "0";
            }

            byte[] phoneBytes = HexUtil2.parseHex(phone);
            UnicomParams.setPhone(phoneBytes);
            String time = getTimestamp();
            cardNo = cardNo + time;
            byte[] timeBytes = HexUtil2.parseHex("06" + cardNo);
            UnicomParams.setTimestamp(timeBytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts ServerRequestThread and waits up to timeout milliseconds on a private lock. The lock
     * is held while the thread starts, so a worker that synchronizes on it can only notify after
     * wait releases it. result[0] starts at -7 and is returned unchanged unless the worker stores
     * another value. The session is closed in every case, and the manager's ready flag is set for
     * the run and cleared after it.
     */
    public int runWithTimeout(long timeout) throws IOException {
        this.resultText = "";
        this.finished = false;
        ReaderServerManager.getInstance().setReady(true);
        Object lock = new Object();
        int[] result = new int[]{-7, 0};
        synchronized(lock) {
            this.lastDuration = -1L;
            (new ServerRequestThread(this, result, lock)).start();

            try {
                lock.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                this.closeSession();
            }
        }

        ReaderServerManager.getInstance().setReady(false);
        return result[0];
    }

    /**
     * Runs one transaction on a ReaderTransactionThread and waits on pollLock with no timeout.
     * Because notify needs the monitor, the worker cannot signal before this thread is waiting.
     * Afterwards the worker is interrupted, its deadline is stored in lastDuration and its status
     * is returned. A null session gives -1 without starting anything.
     */
    public final int connectToServer(ReaderConfig params) {
        if (this.session == null) {
            return -1;
        } else {
            ReaderTransactionThread worker = new ReaderTransactionThread(this, this.session, params);

            try {
                synchronized(this.pollLock) {
                    worker.start();
                    this.pollLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Throwable ignored) {
            }

            worker.interrupt();
            this.lastDuration = ReaderTransactionThread.deadlineOf(worker);
            return worker.getStatus();
        }
    }

    /**
     * Always builds a new BluetoothReader for the address. An existing one is disconnected first,
     * and a failure there is only printed. The return value is whatever connect reports.
     */
    public int connectSession(String address) {
        if (this.session == null) {
            this.session = new BluetoothReader(this.progressCallback);
        } else {
            try {
                this.session.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.session = new BluetoothReader(this.progressCallback);
        }

        return this.session.connect(address);
    }

    /**
     * Unless finished is already set, sends one last exchange first (an empty transceive when data
     * is ready, otherwise a ping) and then disconnects. finished becomes true even with no
     * session, but an exception from the reader skips that assignment.
     */
    public void closeSession() {
        try {
            if (this.session != null) {
                if (!this.finished) {
                    if (this.dataReady) {
                        this.session.transceive(new byte[0]);
                    } else {
                        this.session.sendPing();
                    }

                    SrLog.debugTagged("BTReaderDriver", "");
                }

                this.session.disconnect();
            }

            this.finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setProgressListener(ReadListener listener) {
        this.progressListener = listener;
    }

    /**
     * Turns a card response into a CardInfo2 and hands it to cardListener. The data is decrypted
     * with the managerInfo key when the command byte is -12, or when authorisation is on and a key
     * is set; otherwise it is used as sent. With a key set, the body is parsed (as JSON for one
     * access account, as a fixed binary layout otherwise); without one, only the raw text and
     * bytes are passed on.
     */
    public final void processResponse(ApduCommand response) {
        byte[] body;
        if (response.getCommand() == -12) {
            this.key = HexUtil2.parseHex(this.managerInfo.key());
            CipherUtil cipher = new CipherUtil();
            body = cipher.decrypt(response.getData(), this.key);
        } else if (this.managerInfo.authorise() && this.managerInfo.key() != null && !this.managerInfo.key().equals("")) {
            this.key = HexUtil2.parseHex(this.managerInfo.key());
            CipherUtil cipher = new CipherUtil();
            body = cipher.decrypt(response.getData(), this.key);
        } else {
            body = response.getData();
        }

        CardInfo2 info = new CardInfo2();
        if (this.managerInfo.key() != null && !this.managerInfo.key().equals("")) {
            if (this.managerInfo.accessAccount().equals("china_mobile")) {
                // The 256 bytes after the first three are kept as rawBytes, so the body must hold
                // at least 259 bytes or the copy throws.
                byte[] idBytes = new byte[256];
                System.arraycopy(body, 3, idBytes, 0, 256);

                try {
                    // The whole body is read as UTF-8 JSON. A parse error or a missing key returns
                    // early, so the listener gets nothing for this response.
                    String str = new String(body, "UTF-8");
                    System.out.println(str);
                    JSONObject jsonObject = new JSONObject(str);
                    info.decodedData = ByteDecoder.decodeBytes(body);
                    info.rawBytes = idBytes;
                    info.name = jsonObject.getString("name");
                    info.address = jsonObject.getString("address");
                    info.authority = jsonObject.getString("authority");
                    info.birth = jsonObject.getString("birth");
                    info.birthDate = info.parseBirthDate(jsonObject.getString("birth"));
                    info.cardNo = jsonObject.getString("cardNo");
                    info.ethnicity = jsonObject.getString("ethnicity");
                    info.period = jsonObject.getString("period");
                    String period = info.period;
                    // period holds from-to; for example, 20200101-20300101 splits into validFrom
                    // 20200101 and validTo 20300101. period and birth are then replaced by their
                    // formatted forms.
                    String[] inputPeriods = period.split("-");
                    info.validFrom = inputPeriods[0];
                    info.validTo = inputPeriods[1];
                    info.validPeriod = info.formatPeriod(info.validFrom, info.validTo);
                    String gender = jsonObject.getString("sex");
                    info.period = info.validPeriod;
                    info.birth = info.birthDate;
                    // A sex value of 1 maps to the first label, and any other value maps to the
                    // second.
                    if (gender.equals("1")) {
                        info.gender = "男";
                    } else {
                        info.gender = "女";
                    }

                    String photo = jsonObject.getString("picture");
                    // picture is Base64 text, decoded here into the photo bytes.
                    info.photo = Base64.decode(photo, Base64.DEFAULT);
                    info.hex = jsonObject.getString("dn");
                    info.uuid = jsonObject.getString("UUID");
                    info.nfcSignature = jsonObject.getString("nfcSignature");
                    info.timeTag = jsonObject.getString("timeTag");
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                // Same 259-byte minimum as the JSON branch; the layout offsets used below also
                // assume a longer body.
                byte[] idBytes = new byte[256];
                System.arraycopy(body, 3, idBytes, 0, 256);
                String cardIdentifier = CardInfo2.readText(idBytes, 248, 2);
                Map fields;
                int offset;
                if (cardIdentifier != null && cardIdentifier.equals("I")) {
                    fields = CardInfo2.parseFirstType(idBytes, null);
                    info.decodedData = ByteDecoder.decodeBytes(body);
                    info.rawBytes = idBytes;
                    info.cardType = "I";
                    info.chineseName = (String)fields.get("ID_CHINESE_NAME");
                    info.pinyinName = (String)fields.get("ID_NAME");
                    info.issuingAuthority = (String)fields.get("ID_ASSIGN_ORG");
                    info.birth = (String)fields.get("ID_BIRTHDAY");
                    info.birthDate = info.parseBirthDate((String)fields.get("ID_BIRTHDAY"));
                    info.cardNo = (String)fields.get("ID_NUMBER");
                    info.nation = (String)fields.get("ID_NATION_NAME");
                    info.gender = (String)fields.get("ID_GENDER_NAME");
                    info.validFromRaw = (String)fields.get("ID_VALID_FROM");
                    info.validToRaw = (String)fields.get("ID_VALID_TO");
                } else if (cardIdentifier != null && cardIdentifier.equals("J")) {
                    fields = CardInfo2.parseSecondType(idBytes, null);
                    info.decodedData = ByteDecoder.decodeBytes(body);
                    info.rawBytes = idBytes;
                    info.cardType = "J";
                    info.extraField = "J";
                    info.name = (String)fields.get("ID_NAME");
                    info.address = (String)fields.get("ID_ADDRESS");
                    info.authority = (String)fields.get("ID_ASSIGN_ORG");
                    info.birth = (String)fields.get("ID_BIRTHDAY");
                    info.birthDate = info.parseBirthDate((String)fields.get("ID_BIRTHDAY"));
                    info.cardNo = (String)fields.get("ID_NUMBER");
                    info.accessNum = (String)fields.get("ID_ACESSNUM");
                    info.signNum = (String)fields.get("ID_SIGNNUM");
                    info.period = (String)fields.get("ID_VALID_FROM") + "-" + (String)fields.get("ID_VALID_TO");
                    BtLog.log(info.period);
                    info.validPeriod = info.formatPeriod((String)fields.get("ID_VALID_FROM"), (String)fields.get("ID_VALID_TO"));
                    info.gender = (String)fields.get("ID_GENDER_NAME");
                    info.validFrom = (String)fields.get("ID_VALID_FROM");
                    info.validTo = (String)fields.get("ID_VALID_TO");
                    // For this type, the uuid and time tag come from the driver (serial number and
                    // current time) rather than from the card.
                    info.uuid = this.managerInfo.getSerialNumber();
                    info.timeTag = DeviceUtils2.INSTANCE.getCurrentTime();
                } else {
                    fields = IdCardParser.parseIdCardFields(idBytes, null);
                    info.decodedData = ByteDecoder.decodeBytes(body);
                    info.rawBytes = idBytes;
                    info.name = (String)fields.get("ID_NAME");
                    info.address = (String)fields.get("ID_ADDRESS");
                    info.authority = (String)fields.get("ID_ASSIGN_ORG");
                    info.birth = (String)fields.get("ID_BIRTHDAY");
                    info.birthDate = info.parseBirthDate((String)fields.get("ID_BIRTHDAY"));
                    info.cardNo = (String)fields.get("ID_NUMBER");
                    info.ethnicity = (String)fields.get("ID_NATION_NAME");
                    info.period = (String)fields.get("ID_VALID_FROM") + "-" + (String)fields.get("ID_VALID_TO");
                    BtLog.log(info.period);
                    info.validPeriod = info.formatPeriod((String)fields.get("ID_VALID_FROM"), (String)fields.get("ID_VALID_TO"));
                    info.gender = (String)fields.get("ID_GENDER_NAME");
                    info.validFrom = (String)fields.get("ID_VALID_FROM");
                    info.validTo = (String)fields.get("ID_VALID_TO");
                }

                // Photo length is stored little-endian at offset 260, the photo follows it
                offset = body[260] & 255 | (body[261] & 255) << 8;
                SrLog.debugTagged("BTReaderDriver", "len: " + offset);
                int available = Math.max(0, body.length - 262);
                if (offset > available) {
                    offset = available;
                }
                byte[] photoData = new byte[offset];
                if (offset > 0) {
                    System.arraycopy(body, 262, photoData, 0, offset);
                }
                info.photo = photoData;
                // The 16 bytes at 265 + photo length become hex only when the body reaches that
                // far; otherwise hex stays unset. With a 1024-byte photo, the body needs at least
                // 1305 bytes.
                if (body.length >= 265 + offset + 16) {
                    byte[] hexBytes = new byte[16];
                    System.arraycopy(body, 265 + offset, hexBytes, 0, 16);
                    SrLog.debug(info.hex = HexUtil2.formatHex(hexBytes, 0, 0, 16));
                }

                // Only a non-empty sign value from managerInfo produces signedInfo. Which fields
                // are copied depends on the card type, and the validity, gender and hex fields are
                // copied only for the non-I types.
                if (this.managerInfo.getMashanggouSign() != null && !this.managerInfo.getMashanggouSign().equals("")) {
                    this.signedInfo = new CardInfo();
                    this.signedInfo.mashanggouSign = this.managerInfo.getMashanggouSign();
                    this.signedInfo.signType = "sunrise";
                    if (info.cardType != null && info.cardType.equals("I")) {
                        this.signedInfo.pinyinName = info.pinyinName;
                        this.signedInfo.nation = info.nation;
                        this.signedInfo.foreignTag = "";
                        this.signedInfo.chineseName = info.chineseName;
                        this.signedInfo.spare1 = info.spare1;
                        this.signedInfo.issuingAuthority = info.issuingAuthority;
                        this.signedInfo.foreignBirth = info.birth;
                        this.signedInfo.foreignHex = info.hex;
                        this.signedInfo.foreignCardNo = info.cardNo;
                        this.signedInfo.nation = info.nation;
                        this.signedInfo.validFromRaw = info.validFromRaw;
                        this.signedInfo.validToRaw = info.validToRaw;
                        this.signedInfo.spare2 = info.spare2;
                    } else {
                        if (info.cardType != null && info.cardType.equals("J")) {
                            this.signedInfo.name = info.name;
                            this.signedInfo.address = info.address;
                            this.signedInfo.authority = info.authority;
                            this.signedInfo.birth = info.birth;
                            this.signedInfo.cardNo = info.cardNo;
                            this.signedInfo.accessNum = info.accessNum;
                            this.signedInfo.signNum = info.signNum;
                            this.signedInfo.extraField = info.extraField;
                        } else {
                            this.signedInfo.name = info.name;
                            this.signedInfo.address = info.address;
                            this.signedInfo.authority = info.authority;
                            this.signedInfo.birth = info.birth;
                            this.signedInfo.cardNo = info.cardNo;
                            this.signedInfo.ethnicity = info.ethnicity;
                        }

                        this.signedInfo.validFrom = info.validFrom;
                        this.signedInfo.validTo = info.validTo;
                        this.signedInfo.gender = info.gender;
                        this.signedInfo.hex = info.hex;
                    }

                    // signature is the SHA-1 of signParams over the map built from signedInfo at
                    // this point, before imageData and imageSign are set.
                    String built = DeviceUtils2.signParams(DeviceUtils2.buildCardInfoMap(this.signedInfo));
                    String sign = DeviceUtils2.sha1(built);
                    this.signedInfo.signature = sign;
                    SrLog.debugTagged("BTReaderDriver", "sign:" + sign);
                    // The photo becomes a BMP data URI. imageSign is the MD5 of the sign type, the
                    // sign value and that URI, joined in that order.
                    String photo = "data:image/bmp;base64," + Base64.encodeToString(info.photo, Base64.NO_WRAP).replace("\n", "");
                    SrLog.debugTagged("BTReaderDriver", "" + photo);
                    this.signedInfo.imageData = photo;
                    String toSign = this.signedInfo.signType + this.signedInfo.mashanggouSign + photo;
                    String signData = DeviceUtils2.md5(toSign);
                    this.signedInfo.imageSign = signData;
                    SrLog.debugTagged("BTReaderDriver", "imgsign:" + signData);
                }
            }

            // The listener is called in this order: raw bytes, then photo, then the full info
            // object. The photo length is logged here, and both parsing paths above set photo
            // before reaching this point.
            if (this.cardListener != null) {
                this.cardListener.onRawData(info.rawBytes);
                this.cardListener.onPhoto(info.photo);
                BtLog.log("idImageLen:" + info.photo.length);
                this.cardListener.onCardInfo(info);
            }
        } else {
            // The response data is used directly here, not the body decrypted above; the text uses
            // the platform default charset.
            info.rawText = new String(response.getData());
            info.rawPayload = response.getData();
            if (this.cardListener != null) {
                this.cardListener.onCardInfo(info);
            }
        }
    }

    /**
     * Passes inData to the card in a command with param 0 and returns the reply data; a null reply
     * or a nonzero status throws.
     */
    public byte[] transmitCard(byte[] inData) throws IOException {
        this.ensureReaderReady();
        ApduCommand request = (new ApduCommand()).setCommand((byte)18).setParam((byte)0).setData(inData);
        ApduCommand response = this.session.sendRequest(request);
        if (response != null && response.getStatus() == 0) {
            return response.getData();
        } else {
            throw new IOException("TransmitCard失败");
        }
    }

    /**
     * Sends data over a fresh TCP connection and reads one framed reply: 2 head bytes, a 2-byte
     * length, command and param bytes, length - 2 data bytes, and a tail byte. For a length of 10,
     * that is 8 data bytes and 15 bytes read in all. Only the data part is returned. Any socket or
     * I/O error, including a length outside 2 to 65535, gives null, and the streams and socket are
     * closed in every case.
     */
    public final byte[] sendAndReceiveSocket(byte[] data, String ip, int port) {
        byte[] outResApdu = null;
        Socket socket = null;
        DataOutputStream dos = null;
        DataInputStream in = null;

        try {
            SrLog.debugTagged("BTReaderDriver", "flag:" + HexUtil2.formatHex(data, 0, 0, data.length));
            socket = new Socket();
            socket.setTrafficClass(18);
            socket.setReceiveBufferSize(64);
            socket.setSendBufferSize(64);
            socket.setTcpNoDelay(true);
            // The read times out after 7 seconds and the connect after 4 seconds; each timeout
            // surfaces as an IOException and becomes null.
            socket.setSoTimeout(7000);
            socket.bind(null);
            socket.connect(new InetSocketAddress(ip, port), 4000);
            SrLog.debugTagged("BTReaderDriver", ip + ":" + port);
            dos = new DataOutputStream(socket.getOutputStream());
            dos.write(data, 0, data.length);
            dos.flush();
            in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[2];
            in.readFully(head);
            byte[] setLength = new byte[2];
            in.readFully(setLength);
            int inSetLength = ByteArrayUtil.readInt(false, 0, 2, setLength);
            if (inSetLength < 2 || inSetLength > 65535) {
                throw new IOException("invalid response length: " + inSetLength);
            }
            byte inCommand = in.readByte();
            byte inParam = in.readByte();
            byte[] inData = new byte[inSetLength - 2];
            in.readFully(inData);
            byte inTail = in.readByte();
            ApduCommand resApdu = (new ApduCommand()).setCommand(inCommand).setParam(inParam).setHead(head).setTail(inTail).setData(inData);
            SrLog.debugTagged("BTReaderDriver", "return key:" + HexUtil2.formatHex(resApdu.toBytes(), 0, 0, resApdu.toBytes().length));
            outResApdu = resApdu.getData();
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return outResApdu;
    }

    /**
     * Sends the same command as getFormattedCode and right-aligns the first ten reply bytes in a
     * 16-byte buffer, so the first six bytes are zero before hex formatting. The reply must carry
     * at least ten bytes; a null reply gives null.
     */
    public String getCardNumber() throws IOException {
        this.ensureReaderReady();
        ApduCommand request = (new ApduCommand()).setCommand((byte)40).setParam((byte)0).setTail((byte)40);
        ApduCommand response = this.session.sendRequest(request);
        if (response == null) {
            return null;
        } else {
            byte[] data = response.getData();
            byte[] loadRsp = new byte[16];
            System.arraycopy(data, 0, loadRsp, 6, 10);
            return HexUtil2.formatHex(loadRsp, 0, 0, loadRsp.length);
        }
    }

    public void applyKey(byte[] keyBytes) {
        Reader.setKey(keyBytes);
    }

    /**
     * Rebuilds a code from the reply text. Character 0 is kept as is, characters 1 to 3 are read
     * as hex and printed in decimal, character 4 is kept as is, character 5 is read as a hex digit
     * and printed in decimal, and the rest is read as hex and printed in decimal, padded to five
     * digits. Example: A1F4B3000FF gives A, 500, B, 3, 00255, so A500B300255. Any parse or index
     * error gives an empty string.
     */
    public String getFormattedCode() throws IOException {
        this.ensureReaderReady();
        ApduCommand request = (new ApduCommand()).setCommand((byte)40).setParam((byte)0).setTail((byte)40);
        ApduCommand response = this.session.sendRequest(request);
        if (response == null) {
            return null;
        } else {
            byte[] data = response.getData();
            String fullData = new String(data);
            StringBuffer buf = new StringBuffer("");

            try {
                buf.append(fullData.charAt(0));
                buf.append(String.valueOf(Integer.parseInt(fullData.substring(1, 4), 16)));
                buf.append(String.valueOf(fullData.charAt(4)));
                buf.append(String.valueOf(Integer.parseInt(String.valueOf(fullData.charAt(5)), 16)));
                String temp = String.valueOf(Integer.parseInt(fullData.substring(6, fullData.length()), 16));

                while(temp.length() < 5) {
                    temp = "0" + temp;
                }

                buf.append(temp);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

            return "" + buf.toString();
        }
    }

    /**
     * Returns the reply data as text in the platform default charset, an empty string when the
     * reply has no data, and null when there is no reply.
     */
    public String getDeviceName() throws IOException {
        this.ensureReaderReady();
        ApduCommand request = (new ApduCommand()).setCommand((byte)38).setParam((byte)0).setTail((byte)38);
        ApduCommand response = this.session.sendRequest(request);
        if (response == null) {
            return null;
        } else {
            byte[] data = response.getData();
            if (data != null) {
                return new String(data);
            } else {
                return "";
            }
        }
    }

    /**
     * Returns the power-on reply data. A failed or missing reply is logged, in hex or with a fixed
     * message, and raised as an IOException with an empty message.
     */
    public byte[] powerOn() throws IOException {
        this.ensureReaderReady();
        ApduCommand request = (new ApduCommand()).setCommand((byte)17).setParam((byte)0).setTail((byte)17);
        ApduCommand response = this.session.sendRequest(request);
        String msg;
        if (response != null && response.getStatus() == 0) {
            return response.getData();
        } else {
            if (response != null) {
                SrLog.debugTagged("BTReaderDriver", "" + HexUtil2.formatHex(response.toBytes(), 0, 0, response.toBytes().length));
                msg = "" + HexUtil2.formatHex(response.toBytes(), 0, 0, response.toBytes().length);
            } else {
                SrLog.debugTagged("BTReaderDriver", "上电返回为空 ");
                msg = "上电返回为空 ";
            }

            BtLog.log(msg);
            throw new IOException("");
        }
    }

    /**
     * Sends power-off and ignores the reply, so only a missing session raises an error.
     */
    public void powerOff() throws IOException {
        this.ensureReaderReady();
        ApduCommand request = (new ApduCommand()).setCommand((byte)19).setParam((byte)0).setTail((byte)19);
        this.session.sendRequest(request);
    }

    /**
     * The static methods from here on pass straight through to the driver's fields and steps for
     * code that holds a driver reference; they add no checks or logic.
     */
    public static ManagerInfo getManagerInfo(BtReaderDriver2 driver) {
        return driver.managerInfo;
    }

    public static boolean isFinished(BtReaderDriver2 driver) {
        return driver.finished;
    }

    public static void setFinished(BtReaderDriver2 driver, boolean value) {
        driver.finished = value;
    }

    public static boolean isDataReady(BtReaderDriver2 driver) {
        return driver.dataReady;
    }

    public static void setDataReady(BtReaderDriver2 driver, boolean value) {
        driver.dataReady = value;
    }

    public static CardReader getProgressCallback(BtReaderDriver2 driver) {
        return driver.progressCallback;
    }

    public static Reader getReader(BtReaderDriver2 driver) {
        return driver.reader;
    }

    public static ReaderServerManager getServerManager(BtReaderDriver2 driver) {
        return driver.serverManager;
    }

    public static String getLastMessage(BtReaderDriver2 driver) {
        return driver.lastMessage;
    }

    public static Object getPollLock(BtReaderDriver2 driver) {
        return driver.pollLock;
    }

    /**
     * Runs the full authentication and server rotation, which also closes the session at the end.
     */
    public static int authenticate(BtReaderDriver2 driver) {
        return driver.authenticateWithRetries();
    }

    public static CardCallback getCardListener(BtReaderDriver2 driver) {
        return driver.cardListener;
    }

    public static long getLastDuration(BtReaderDriver2 driver) {
        return driver.lastDuration;
    }

    public static void dispatchResponse(BtReaderDriver2 driver, ApduCommand response) {
        driver.processResponse(response);
    }

    public static byte[] sendAndReceive(BtReaderDriver2 driver, byte[] data, String ip, int port) {
        return driver.sendAndReceiveSocket(data, ip, port);
    }
}
