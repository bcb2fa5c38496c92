/*
 * Bluetooth counterpart of the card read. On a daemon thread it opens the card on the Bluetooth
 * reader, connects to the SAM server, and relays packets until a terminal command, recording the
 * outcome in its own result field. A4 and A5 packets from the server are passed to the reader's
 * authId and readInfo, and the reader's answer goes back to the server on the next pass. The
 * finally block notifies the driver's response lock so a waiting caller can then read getResult().
 */
package bluetooth.reader;

import android.util.Log;

import app.reader.codec.HexUtil2;
import apdu.ApduCommand;

public class SamReadThread extends Thread {

        public final BtReaderDriver driver;
        public BluetoothReader reader ;
        public ReaderConfig sam ;
        /**
         * Starts at -6 and stays -6 if run() throws, because the catch returns without setting it.
         */
        public int result = -6;
        /**
         * The constructor sets baseTime from the server priority, so getDeadline falls back to
         * priority + 150 until a measured delay is stored. For example, a priority of 50 gives
         * 200.
         */
        public long deadline = -1;
        public long baseTime = -1;
        public final void setDeadline(long deadline){this.deadline = deadline;}
        public final long getDeadline() {
            if (deadline == -1) {
                if (baseTime == -1) {
                    return -1;
                }
                deadline = baseTime + 150;
            }
            return deadline;
        }

        /**
         * Same value as getDeadline(), including its lazy fill.
         */
        public static long getDeadline(SamReadThread thread) {
            return thread.getDeadline();
        }

        /**
         * Returns exactly what getDeadline() returns.
         */
        public static long getReadTime(SamReadThread thread) {
            return thread.getDeadline();
        }

        @Override
        public void run() {
            try {
                ApduCommand response;
                // State 10 marks the start of the card open.
                BtReaderDriver.getStatusListener(driver).setState(10);
                response = reader.openCard();
                // Unlike the OTG read, two-byte data is accepted here; only null, a nonzero
                // status, or null or empty data fails with -8.
                if (response == null
                        || response.getStatus() != 0
                        || response.getData() == null
                        || response.getData().length == 0) {
                    result = -8;//身份证打开失败！
                    BtLog.log("打开身份证: " + "失败");
                } else {
                    BtLog.log("打开身份证: " + "成功");
                    // This local shadows the result field, which is why the assignments below go
                    // through this.result.
                    int result = sam.connectSam(BtReaderDriver.getManagerInfo(driver));
                    BtLog.log("connect sam result: " + result);
                    // Negative means the server connection failed, giving -9 and setting the
                    // server's priority to 0. Zero starts the exchange loop. Positive is copied
                    // into result.
                    if (result <= 0) {
                        if (result < 0) {//服务器连接失败
                            this.result = -9;
                            BtReaderDriver.getServerManager(driver).updatePriority(sam.getServer(), 0);
                        } else {
                            // There is no retry cap. The loop ends on a terminal command, on an
                            // error, or when the driver reports closed before a new exchange.
                            while (true) {
                                if (BtReaderDriver.isClosed(driver)) {
                                    break;
                                }
                                BtReaderDriver.getStatusListener(driver).setState(11);
                                long startTime = System.currentTimeMillis();
                                response = sam.exchange(response);//发送SAM通讯包
                                BtLog.log("CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",SAM resStatus:" + response.getStatus());
                                Log.i("BTReaderDriver",  "CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",SAM resStatus:" + response.getStatus());
                                String cmdSamStatus;
                                if (response.getStatus() != 0) {
                                    this.result = -5;
                                    cmdSamStatus = "服务器处理失败：ERR_SAM_ERROR";
                                } else if (response.getCommand() == (byte) 0xFF) {
                                    this.result = -5;
                                    break;
                                } else {
                                    // The A4 delay is measured from before the SAM exchange; 1000
                                    // ms to 1080 ms stores 80 as the deadline. The reader's answer
                                    // from authId then replaces response before the checks below.
                                    if (response.getCommand() == (byte) 0xA4) {//接收到A4命令
                                        long endTime = System.currentTimeMillis();
                                        long timeElapsed = endTime - startTime;
                                        setDeadline(timeElapsed);
                                        BtLog.log("服务器延迟：" + timeElapsed + "ms");
                                        BtReaderDriver.getStatusListener(driver).setState(12);
                                        BtLog.log("服务器处理：STATE_AUTH_ID");
                                        response = reader.authId(response);
                                    }

                                    // Checked after A4, so if authId's reply is itself A5,
                                    // readInfo runs in the same pass.
                                    if (response.getCommand() == (byte) 0xA5) {//接收到A5命令
                                        BtReaderDriver.getStatusListener(driver).setState(14);
                                        BtLog.log("服务器处理：STATE_READ_INFO");
                                        response = reader.readInfo(response);
                                    }
                                    // F2 and F4 dispatch the response to the driver. F3 stores its
                                    // data as UTF-8 text in driver.statusMessage. All three stop
                                    // the loop.
                                    if (response.getCommand() == (byte) 0xF2) {//接收到SAM状态返回命令->F2
                                        BtReaderDriver.getStatusListener(driver).setState(16);
                                        if (response.getStatus() == 0) {
                                            BtLog.log("身份证识别成功");
                                            BtReaderDriver.dispatchResponse(driver, response);//数据回调
                                            this.result = 0;
                                            break;
                                        }
                                        BtLog.log("身份证识别失败:SAM处理失败");
                                        this.result = -5;
                                        break;
                                    }else if (response.getCommand() == (byte) 0xF3) {//接收到SAM状态返回命令->F3
                                        BtReaderDriver.getStatusListener(driver).setState(16);
                                        if (response.getStatus() == 0) {
                                            BtLog.log("身份证识别成功");
                                            driver.statusMessage = new String(response.getData(), "UTF-8");
                                            this.result = 0;
                                            break;
                                        }
                                        BtLog.log("身份证识别失败:SAM处理失败");
                                        this.result = -5;
                                        break;
                                    } else if (response.getCommand() == (byte) 0xF4){//接收到SAM命令->F4
                                        BtReaderDriver.getStatusListener(driver).setState(16);
                                        if (response.getStatus() == 0) {
                                            BtLog.log("身份证识别成功");
                                            BtReaderDriver.dispatchResponse(driver, response);
                                            this.result = 0;
                                            break;
                                        }
                                        BtLog.log("身份证识别失败:SAM处理失败");
                                        this.result = -5;
                                        break;
                                    }else {
                                        // Any other command, such as a reply from authId or
                                        // readInfo, is hex-logged. Status 0 continues the loop so
                                        // the reply is sent to the SAM next, while a nonzero
                                        // reader status sets -6.
                                        BtLog.log(HexUtil2.formatHex(response.getPayload(), 0, 0, response.getPayload().length));

                                        if(response.getStatus() == 0){
                                            BtLog.log("CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",Reader resStatus:" + response.getStatus());
                                            Log.i("BTReaderDriver", "CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",Reader resStatus:" + response.getStatus());

                                            // States 13 and 15 mark reader-side A4 and A5 replies
                                            // before they go back to the SAM.
                                            if(response.getCommand() == (byte)0xA4){//接收到阅读器A4命令
                                                BtLog.log("服务器处理：STATE_AUTH_ID_SAM");
                                                BtReaderDriver.getStatusListener(driver).setState(13);
                                            }
                                            if(response.getCommand() == (byte)0xA5){//接收到阅读器A5命令
                                                BtLog.log("服务器处理：STATE_READ_INFO_SAM");
                                                BtReaderDriver.getStatusListener(driver).setState(15);
                                            }
                                            continue;
                                        }else{
                                            this.result = -6;
                                            cmdSamStatus = "其他阅读器错误";
                                        }
                                    }
                                }
                                // Reached from a nonzero SAM status or a reader error, both of
                                // which set cmdSamStatus.
                                BtLog.log(cmdSamStatus);
                                break;
                            }
                        }
                    } else {
                        this.result = result;
                    }
                }
            }catch(Exception e2){
                // The thread returns with result unchanged, but the finally block still notifies
                // waiters.
                e2.printStackTrace();
                return;
            }finally {
                // Runs on every exit, so a caller waiting on the response lock is woken even after
                // an exception.
                synchronized (BtReaderDriver.getResponseLock(driver)) {
                    BtReaderDriver.getResponseLock(driver).notifyAll();
                }
            }
        }

        public int getResult() {
            return result;
        }



        public SamReadThread(BtReaderDriver driver, BluetoothReader reader, ReaderConfig sam) {
            this.driver = driver;
            setName("Reader-Trans");
            // Reads the server's priority here, so sam must already have a server when this thread
            // is constructed.
            baseTime = sam.getServer().priority();
            setDaemon(true);
            this.reader = reader;
            this.sam = sam;
        }

    }
