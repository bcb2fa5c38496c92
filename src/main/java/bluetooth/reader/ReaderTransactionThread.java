/*
 * Runs one ID-card read as a background daemon thread that drives the card reader and a SAM
 * connection on behalf of a BtReaderDriver2. The run method opens the card with up to three
 * attempts, connects the SAM through ReaderConfig, and then relays frames between
 * ReaderConfig.exchange and the reader until a final command code, an error status or the driver's
 * finished flag ends the loop. The driver's data-ready flag picks between plain sendRequest
 * traffic and the Reader library read_cmcc calls at each stage. The outcome is left in the state
 * field for getStatus, and every exit notifies waiters on the driver's poll lock.
 */
package bluetooth.reader;

import apdu.ApduCommand;
import app.reader.codec.HexUtil2;
import app.wire.RawMessage;
import com.renletro.bluetooth.Reader;

public class ReaderTransactionThread extends java.lang.Thread {
    /**
     * Link to the reader; used both for sendRequest frames and as the argument to the Reader
     * library calls.
     */
    public BluetoothReader channel;
    public bluetooth.reader.ReaderConfig config;
    /**
     * Outcome code read through getStatus: -7 until run sets another value, 0 on success, and
     * negative codes for each failure exit in run.
     */
    public int state;
    /**
     * Lazily computed by getDeadline; -1 means not yet computed.
     */
    public long cachedDeadline;
    /**
     * Priority of the configured SAM server, read once in the constructor; -1 means none.
     */
    public long basePriority;
    public final bluetooth.reader.BtReaderDriver2 driver;

    /**
     * Marks the thread as a daemon so it does not keep the process alive, and takes the base
     * priority from the SAM server in config, so config must already have a SAM server.
     */
    public ReaderTransactionThread(bluetooth.reader.BtReaderDriver2 driver, BluetoothReader channel, bluetooth.reader.ReaderConfig config) {
       
       long timeout;

       this.driver = driver;
       this.state = -7;
       this.cachedDeadline = -1;

       this.basePriority = -1;
       this.setName("Reader-Trans");
       timeout = config.getSamServer().priority();
       this.basePriority = timeout;
       this.setDaemon(true);
       this.channel = channel;
       this.config = config;
    }

    /**
     * Static accessor for getDeadline, for callers that hold only a thread reference.
     */
    public static long deadlineOf(ReaderTransactionThread thread) {
        return thread.getDeadline();
    }

    public int getStatus() {
       return this.state;
    }

    /**
     * Computes the deadline once as base priority plus 150 and caches it. For example, a priority
     * of 200 gives 350 on every later call. If the priority is -1 the cache stays -1, so the check
     * repeats on each call and still returns -1.
     */
    public final long getDeadline() {
        long deadline;
        if (this.cachedDeadline == 0xffffffffffffffffL) {
            if (this.basePriority == 0xffffffffffffffffL) {
                this.cachedDeadline = 0xffffffffffffffffL;
            } else {
                deadline = this.basePriority;
                this.cachedDeadline = deadline + 150L;
            }
        }
        return this.cachedDeadline;
    }

    @Override
    public void run() {
        java.lang.String retText;

        control: {
            try {
                // If the driver is already finished no work is done and state stays -7, but the
                // finally block still notifies waiters.
                if (!(bluetooth.reader.BtReaderDriver2.isFinished(this.driver))) {
                    // For one specific account value, checkCachedData decides the data-ready flag,
                    // and that flag chooses the Reader library path over sendRequest for the rest
                    // of the run.
                    if (bluetooth.reader.BtReaderDriver2.getManagerInfo(this.driver).accessAccount() != null && bluetooth.reader.BtReaderDriver2.getManagerInfo(this.driver).accessAccount().equals("china_telecom")) {
                        boolean checkResult;

                        checkResult = this.driver.checkCachedData();
                        bluetooth.reader.BtReaderDriver2.setDataReady(this.driver, checkResult);

                        String checkStr = Boolean.toString(bluetooth.reader.BtReaderDriver2.isDataReady(this.driver));
                        SrLog.infoTagged("BTReaderDriver", checkStr);
                    }

                    ApduCommand apdu;
                    int tries;

                    bluetooth.reader.BtReaderDriver2.getProgressCallback(this.driver).setProgress(10);

                    apdu = null;

                    // Open the ID card, up to three attempts
                    for (tries = 0; tries < 3; tries++) {
                        String dbgLog;

                        if (!bluetooth.reader.BtReaderDriver2.isDataReady(this.driver)) {
                            ApduCommand cmd = (new ApduCommand()).withCommand((byte) -112).withParam((byte)0);
                            apdu = this.channel.sendRequest(cmd);
                        } else {
                            // On the data-ready path the open reply comes from read_cmcc0 loaded
                            // into a RawMessage. Any throwable there counts as a failed attempt
                            // rather than ending the thread.
                            apdu = new RawMessage();

                            try {
                                bluetooth.reader.BtReaderDriver2.getReader(this.driver);
                                byte[] rawBytes = Reader.read_cmcc0(this.channel);
                                apdu.loadBytes(rawBytes);
                            } catch (Throwable e) {
                                apdu = null;
                            }
                        }

                        if (apdu != null && (apdu.getStatus() == 0) && (apdu.getBytes() != null) && (apdu.getBytes().length != 0) && (apdu.getBytes().length != 2)) {
                            break;
                        }

                        if ((apdu != null) && (apdu.toBytes().length > 0)) {
                            String hexStr = HexUtil2.formatHex(apdu.toBytes(), 0, 0, apdu.toBytes().length);
                            SrLog.debugTagged("BTReaderDriver", hexStr);
                            dbgLog = HexUtil2.formatHex(apdu.toBytes(), 0, 0, apdu.toBytes().length);
                        } else {
                            dbgLog = "OPENID REUTN NULL";
                            SrLog.debugTagged("BTReaderDriver", dbgLog);
                        }
                        // Each failed attempt reports either the reply in hex or a fixed text when
                        // there was no usable reply.
                        AccountQuery.report(dbgLog);

                        if (tries + 1 == 3) {
                            this.state = -8;
                            retText = "打开身份证: 失败";
                            SrLog.debugTagged("BTReaderDriver", retText);
                            AccountQuery.report(retText);
                            break control;
                        }
                    }

                    retText = "打开身份证: 成功";
                    AccountQuery.report(retText);
                    SrLog.infoTagged("BTReaderDriver", retText);

                    // A positive result ends with state -11. A negative one ends with state -9 and
                    // sets this SAM server's status to 0 in the server manager. Only zero
                    // continues to the relay.
                    int connResult = this.config.connectSam(bluetooth.reader.BtReaderDriver2.getManagerInfo(this.driver));
                    String connStr = "connect sam result: " + connResult;
                    AccountQuery.report(connStr);
                    SrLog.infoTagged("BTReaderDriver", connStr);

                    if (connResult > 0) {
                        this.state = -11;
                        break control;
                    } else if (connResult < 0) {
                        this.state = -9;
                        bluetooth.reader.BtReaderDriver2.getServerManager(this.driver).updateStatus(this.config.getSamServer(), 0);
                        break control;
                    }

                    // Without data-ready, the open-card reply itself is the first frame sent to
                    // the SAM.
                    ApduCommand resp = apdu;

                    if (bluetooth.reader.BtReaderDriver2.isDataReady(this.driver)) {
                        String channelName = "reader-" + bluetooth.reader.BtReaderDriver2.getManagerInfo(this.driver).getChannel();
                        SrLog.traceTagged("BTReaderDriver", channelName);

                        bluetooth.reader.BtReaderDriver2.getReader(this.driver);
                        com.renletro.bluetooth.Reader.setProtocol(bluetooth.reader.BtReaderDriver2.getManagerInfo(this.driver).getChannel());

                        byte[] readData = new byte[0];
                        byte[] cmd = apdu.getBytes();

                        ApduCommand cmdResponse = new ApduCommand();
                        SrLog.traceTagged("BTReaderDriver", "read_cmccid start");
                        String cmdHex = HexUtil2.formatHex(cmd, 0, 0, cmd.length);
                        SrLog.traceTagged("BTReaderDriver", cmdHex);
                        resp = cmdResponse;

                        // A 5-byte open reply is followed by read_cmcc1; any other length is
                        // passed to read_cmccid. Either result is loaded into a fresh ApduCommand,
                        // which becomes the first frame for the SAM.
                        if (cmd.length == 5) {
                            bluetooth.reader.BtReaderDriver2.getReader(this.driver);
                            readData = Reader.read_cmcc1(this.channel);
                            String r1 = HexUtil2.formatHex(readData, 0, 0, readData.length);
                            String cmcc1Tag = "read_cmcc1:" + r1;
                            SrLog.traceTagged("BTReaderDriver", cmcc1Tag);
                        } else {
                            bluetooth.reader.BtReaderDriver2.getReader(this.driver);
                            readData = Reader.read_cmccid(this.channel, cmd);
                            String r2 = HexUtil2.formatHex(readData, 0, 0, readData.length);
                            String cmccIdTag = "read_cmccid:" + r2;
                            SrLog.traceTagged("BTReaderDriver", cmccIdTag);
                        }

                        SrLog.traceTagged("BTReaderDriver", "read_cmccid over");
                        resp.loadBytes(readData);
                    }

                    // Relay commands between the SAM and the reader until a final result arrives
                    while (true) {
                        // Checked on every round, so setting the driver's finished flag elsewhere
                        // stops the relay before the next exchange.
                        if (bluetooth.reader.BtReaderDriver2.isFinished(this.driver)) {
                            break control;
                        }

                        String stsTag = "STS";
                        SrLog.infoTagged("BTReaderDriver", stsTag);

                        resp = this.config.exchange(resp);

                        String rfsTag = "RFS";
                        SrLog.infoTagged("BTReaderDriver", rfsTag);

                        String cmdTag;
                        int cmd;
                        int status;

                        status = resp.getStatus();
                        cmd = resp.getCommand();
                        // Masking makes the hex unsigned, so a command byte of -14 logs as "f2"
                        // rather than a negative value.
                        cmdTag = ("CMD:" + Integer.toHexString(cmd & 0xFF)) + ",SAM resStatus:" + status;
                        SrLog.infoTagged("BTReaderDriver", cmdTag);

                        if (resp.getStatus() == 0) {
                            // Final command codes -14, -12 and -13 end the relay with state 0
                            // after the progress reaches 16. For -14 and -12, the response goes to
                            // dispatchResponse.
                            if (resp.getCommand() == -14) {
                                int code;

                                bluetooth.reader.BtReaderDriver2.getProgressCallback(this.driver).setProgress(16);
                                code = resp.getStatus();
                                if (code != 0) {
                                    AccountQuery.report("身份证识别失败:SAM处理失败");
                                    this.state = -5;
                                    break control;
                                }

                                AccountQuery.report("身份证识别成功");
                                bluetooth.reader.BtReaderDriver2.dispatchResponse(this.driver, resp);
                                this.state = 0;
                            } else if (resp.getCommand() == -13) {
                                String outStr;
                                int code;

                                bluetooth.reader.BtReaderDriver2.getProgressCallback(this.driver).setProgress(16);
                                code = resp.getStatus();
                                if (code != 0) {
                                    AccountQuery.report("识别失败:SAM处理失败");
                                    this.state = -5;
                                    break control;
                                } else {
                                    AccountQuery.report("识别成功");
                                }

                                byte[] b = resp.getBytes();
                                // For -13 the payload is decoded as UTF-8 text into
                                // driver.resultText instead of being dispatched.
                                outStr = new String(b, "UTF-8");
                                this.driver.resultText = outStr;
                                this.state = 0;

                                 // On the data-ready path, a fixed 5-byte frame is sent to the
                                 // reader when the driver's last message is non-empty and does not
                                 // match the fixed marker, ignoring case.
                                 if (bluetooth.reader.BtReaderDriver2.isDataReady(this.driver)) {
                                     if (!(bluetooth.reader.BtReaderDriver2.getLastMessage(this.driver)).equals("")) {
                                        if (!((bluetooth.reader.BtReaderDriver2.getLastMessage(this.driver)).equalsIgnoreCase("X-SR"))) {
                                           byte[] buf = { 11, 0, 0, 5, 0};
                                           this.channel.transceive(buf);
                                        }
                                     }
                                 }
                            } else if (resp.getCommand() == -12) {
                                int code;

                                bluetooth.reader.BtReaderDriver2.getProgressCallback(this.driver).setProgress(16);
                                code = resp.getStatus();
                                if (code != 0) {
                                    AccountQuery.report("识别失败:SAM处理失败");
                                    this.state = -5;
                                    break control;
                                } else {
                                    AccountQuery.report("识别成功");
                                }

                                bluetooth.reader.BtReaderDriver2.dispatchResponse(this.driver, resp);
                                this.state = 0;
                            } else {
                                if (!(bluetooth.reader.BtReaderDriver2.isDataReady(this.driver))) {
                                    // Any other SAM command is forwarded to the reader unless
                                    // data-ready is set. A missing reply or a nonzero status gives
                                    // state -6 and reports the reply in hex when there is one.
                                    resp = this.channel.sendRequest(resp);

                                    if ((resp == null) || (resp.getStatus() != 0)) {
                                        this.state = -6;

                                        String errTag = "错误:-6";
                                        AccountQuery.report(errTag);

                                        if (resp != null) {
                                            String respHex = HexUtil2.formatHex(resp.toBytes(), 0, 0, resp.toBytes().length);
                                            AccountQuery.report(respHex);
                                        }
                                        break control;
                                    }
                                }

                                int command = resp.getCommand();

                                // Command -92 is routed through read_cmcc2 when data-ready is set,
                                // then waits driver.startTime milliseconds if that value is
                                // positive. An interrupt during the sleep leaves through the outer
                                // catch with state unchanged.
                                if (command == -92) {
                                    if (bluetooth.reader.BtReaderDriver2.isDataReady(this.driver)) {
                                        bluetooth.reader.BtReaderDriver2.getReader(this.driver);
                                        byte[] r3 = Reader.read_cmcc2(this.channel, resp.toBytes());
                                        resp.loadBytes(r3);
                                    }

                                    if (this.driver.startTime > 0) {
                                        Thread.sleep(this.driver.startTime);
                                    }
                                }

                                command = resp.getCommand();
                                // The command is read again because read_cmcc2 may have replaced
                                // the frame. A -91 frame goes through read_cmcc3 and then waits
                                // driver.endTime milliseconds if that value is positive.
                                if (command == -91) {
                                    if (bluetooth.reader.BtReaderDriver2.isDataReady(this.driver)) {
                                        bluetooth.reader.BtReaderDriver2.getReader(this.driver);
                                        byte[] r4 = Reader.read_cmcc3(this.channel, resp.toBytes());
                                        resp.loadBytes(r4);
                                    }

                                    if (this.driver.endTime > 0) {
                                        Thread.sleep(this.driver.endTime);
                                    }
                                }

                                // The reader's reply becomes the next frame passed to the SAM
                                // exchange.
                                continue;
                            }

                            // Reached only after one of the final command branches has handled the
                            // response.
                            break control;
                        }

                        // A nonzero SAM status always ends with state -5, and status -95 also
                        // marks the driver finished.
                        if (resp.getStatus() == -95) {
                            bluetooth.reader.BtReaderDriver2.setFinished(this.driver, true);
                        }
                        this.state = -5;
                        break control;
                    }
                }
            } catch (java.lang.Exception e) {
                // Exceptions end the run with state left at whatever it held when the exception
                // was thrown.
                e.printStackTrace();
            } finally {
                // Always notifies, whatever the outcome, so a thread waiting on the poll lock can
                // wake and read getStatus.
                synchronized (bluetooth.reader.BtReaderDriver2.getPollLock(this.driver)) {
                    bluetooth.reader.BtReaderDriver2.getPollLock(this.driver).notifyAll();
                }
            }
        }
    }
}
