/*
 * Runs one identity-card read for the OTG reader driver on a daemon thread. It opens the card,
 * connects to the SAM server, then loops relaying packets between the SAM server and the reader
 * until a terminal command arrives. The card is opened through the driver's card reader when a
 * session is active, otherwise with an INS 0x90 command. Outcomes are written to the driver as
 * return codes rather than kept here, and the finally block wakes threads waiting on the driver's
 * wait lock, so a caller waits on that lock and then reads getResult(). Progress is reported
 * through status callback states 10 to 16.
 */
package bluetooth.reader;

import app.reader.codec.HexUtil2;
import apdu.ApduCommand;

import java.io.IOException;

public class CardReadThread extends Thread{

        /**
         * Shared driver whose return code, msg, status callback, server pool and wait lock this
         * thread updates.
         */
        public final OtgReaderDriver driver;
        public UsbCardReader reader ;
        public ReaderConfig sam ;
        /**
         * Neither deadline nor baseTime is set in the constructor, so both start at 0 and
         * getDeadline returns 0 until a value is set; only a deadline of -1 triggers the baseTime
         * fallback.
         */
        public long deadline;
        public long baseTime;
        public final void setDeadline(long deadline){this.deadline = deadline;}
        /**
         * Lazily derives the deadline. With deadline -1 and baseTime 400, it stores and returns
         * 550. With both at -1, it returns -1 and stores nothing.
         */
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
         * Static form of getDeadline(), including its lazy fill.
         */
        public static long getDeadline(CardReadThread thread) {
            return thread.getDeadline();
        }


        @Override
        public void run() {
            try {
                ApduCommand response;
                // State 10 marks the start of the card open.
                OtgReaderDriver.getStatusCallback(driver).setState(10);
                // With an active session, the card reader performs the open and its raw reply is
                // wrapped in a fresh command. Otherwise, the reader is sent INS 0x90 with P1 0x00.
                if (OtgReaderDriver.isSessionActive(driver)){
                    response = new ApduCommand();
                    response.setResponse(OtgReaderDriver.getCardReader(driver).read_cmcc0(reader));
                }else{
                    response = reader.transceive(new ApduCommand().setIns((byte) 0x90).setP1((byte) 0x00));
                }
                // A null response, a nonzero status, or data that is null, empty, or exactly two
                // bytes long counts as a failed open and sets -8.
                if (response == null
                        || response.getStatus() != 0
                        || response.getData() == null
                        || response.getData().length == 0
                        || response.getData().length == 2) {
                    OtgReaderDriver.setReturnCode(driver, -8);//身份证打开失败！
                    System.out.println("打开身份证: " + "失败");
                    BtLog.log("打开身份证: " + "失败");
                    String payload = "OPENID REUTN NULL";
                    // When a payload is present, it is logged both as hex and as decoded text.
                    // Otherwise a fixed marker text is logged.
                    if (response != null && response.getPayload().length > 0) {
                        SrLog.errorTagged("OTGReaderDrvier", HexUtil2.formatHex(response.getPayload(), 0, 0, response.getPayload().length));
                        payload = new String(response.getPayload());
                    } else {
                        SrLog.errorTagged("OTGReaderDrvier", "OPENID REUTN NULL");
                    }
                    BtLog.log(payload);
                } else {
                    System.out.println("打开身份证: " + "成功");
                    BtLog.log("打开身份证: " + "成功");
                    // The connect result splits three ways. Negative means the server connection
                    // failed, so the code is -9 and the server's priority in the pool is set to 0.
                    // Zero starts the exchange loop. Positive is reported as -11.
                    int result = sam.connectSam(OtgReaderDriver.getManagerInfo(driver));
                    BtLog.log("connect sam result: " + result);
                    if (result <= 0) {
                        if (result < 0) {
                            OtgReaderDriver.setReturnCode(driver, -9);
                            OtgReaderDriver.getServerPool(driver).updatePriority(sam.getServer(), 0);
                        } else {
                            // The check passes with samRetry from 20 down to 0, so at most 21 SAM
                            // exchanges run before the loop gives up.
                            int samRetry = 20;
                            while (samRetry >= 0 ) {
                                samRetry--;
                                OtgReaderDriver.getStatusCallback(driver).setState(11);
                                long startTime = System.currentTimeMillis();
                                // Each pass sends the previous response to the SAM and takes its
                                // answer as the next packet. On the first pass that is the
                                // card-open reply.
                                response = sam.exchange(response);//发送SAM通讯包
                                BtLog.log("CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",SAM resStatus:" + response.getStatus());
                                SrLog.infoTagged("OTGReaderDrvier", "CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",SAM resStatus:" + response.getStatus() + ",pkgLen:" + response.getLength());
                                String cmdSamStatus;
                                // A nonzero SAM status sets -5 and falls through to the
                                // log-and-break after the if chain. Command 0xFF stops with -5 and
                                // skips that log.
                                if (response.getStatus() != 0) {
                                    OtgReaderDriver.setReturnCode(driver, -5);
                                    cmdSamStatus = "服务器处理失败：ERR_SAM_ERROR";
                                } else if (response.getCommand() == (byte) 0xFF) {
                                    OtgReaderDriver.setReturnCode(driver, -5);
                                    break;
                                } else {
                                    // A4 and A5 only set state 12 or 14 here. Because they match
                                    // none of F2, F3 or F4, they continue into the relay branch
                                    // below.
                                    if (response.getCommand() == (byte) 0xA4) {//接收到A4命令
                                        OtgReaderDriver.getStatusCallback(driver).setState(12);
                                        BtLog.log("服务器处理：STATE_AUTH_ID");
                                    }
                                    if (response.getCommand() == (byte) 0xA5) {//接收到A5命令
                                        OtgReaderDriver.getStatusCallback(driver).setState(14);
                                        BtLog.log("服务器处理：STATE_READ_INFO");
                                    }
                                    // F2, F3 and F4 end the loop. F2 and F4 hand the response to
                                    // the driver's dispatch and set 0 on status 0, while F3 stores
                                    // its data as UTF-8 text in driver.msg.
                                    if (response.getCommand() == (byte) 0xF2) {//接收到SAM状态返回命令->F2
                                        BtLog.log("身份证识别成功");
                                        OtgReaderDriver.getStatusCallback(driver).setState(16);
                                        if (response.getStatus() == 0) {
                                            OtgReaderDriver.dispatchResponse(driver, response);//数据回调
                                            OtgReaderDriver.setReturnCode(driver, 0);
                                            break;
                                        }
                                        OtgReaderDriver.setReturnCode(driver, -5);
                                        break;
                                    } else if (response.getCommand() == (byte) 0xF3) {//接收到SAM状态返回命令->F3
                                        OtgReaderDriver.getStatusCallback(driver).setState(16);
                                        if (response.getStatus() == 0) {
                                            BtLog.log("身份证识别成功");
                                            driver.msg = new String(response.getData(), "UTF-8");
                                            OtgReaderDriver.setReturnCode(driver, 0);
                                            // After a successful F3, a fixed five-byte command is
                                            // sent to the reader. This happens only with an active
                                            // session and a reader code that is neither empty nor
                                            // X-SR in any letter case.
                                            if(OtgReaderDriver.isSessionActive(driver) && !OtgReaderDriver.getReaderCode(driver).equals("") && !OtgReaderDriver.getReaderCode(driver).equalsIgnoreCase("X-SR")) {
                                                byte[] b = new byte[]{0x0b, 0x00, 0x00, 0x05, 0x00};
                                                reader.sendAndReceive(b);
                                            }
                                            break;
                                        }
                                        BtLog.log("身份证识别失败:SAM处理失败");
                                        OtgReaderDriver.setReturnCode(driver, -5);
                                        break;
                                    } else if (response.getCommand() == (byte) 0xF4){//接收到SAM命令->F4
                                        OtgReaderDriver.getStatusCallback(driver).setState(16);
                                        if (response.getStatus() == 0) {
                                            BtLog.log("身份证识别成功");
                                            OtgReaderDriver.dispatchResponse(driver, response);
                                            OtgReaderDriver.setReturnCode(driver, 0);
                                            break;
                                        }
                                        BtLog.log("身份证识别失败:SAM处理失败");
                                        OtgReaderDriver.setReturnCode(driver, -5);
                                        break;
                                    }else {

                                        // Without a session, the SAM packet is relayed to the
                                        // reader and the reader's reply replaces response; a
                                        // nonzero reader status sets -6, logs the error and stops.
                                        // With a session, the card reader handles A4 and A5 below
                                        // instead.
                                        if (!OtgReaderDriver.isSessionActive(driver)){
                                            response = reader.transceive(response);
                                            BtLog.log("CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",Reader resStatus:" + response.getStatus());
                                            SrLog.infoTagged("OTGReaderDrvier", "CMD:" + Integer.toHexString(response.getCommand() & 0xFF) + ",Reader resStatus:" + response.getStatus() + ",pkgLen:" + response.getLength());
                                            if (response.getStatus() != 0) {
                                                OtgReaderDriver.setReturnCode(driver, -6);
                                                cmdSamStatus = "其他阅读器错误";
                                                BtLog.log(cmdSamStatus);
                                                break;
                                            }
                                        }
                                        // For A4, the time since startTime is stored as the
                                        // deadline; a packet sent at 1000 ms and handled by 1120
                                        // ms stores 120. A positive idleTime then pauses before
                                        // the next exchange.
                                        if(response.getCommand() == (byte)0xA4){
                                            if(OtgReaderDriver.isSessionActive(driver)) {
                                                response.setResponse(OtgReaderDriver.getCardReader(driver).read_cmcc2(reader, response.getPayload()));
                                            }
                                            long endTime = System.currentTimeMillis();
                                            long timeElapsed = endTime - startTime;
                                            setDeadline(timeElapsed);
                                            BtLog.log("服务器处理：STATE_AUTH_ID_SAM");
                                            OtgReaderDriver.getStatusCallback(driver).setState(13);
                                            if (driver.idleTime > 0) Thread.sleep(driver.idleTime);
                                        }
                                        // For A5, a positive driver.lastUpdate is the pause in
                                        // milliseconds before the next exchange.
                                        if(response.getCommand() == (byte)0xA5){
                                            if(OtgReaderDriver.isSessionActive(driver)) {
                                                response.setResponse(OtgReaderDriver.getCardReader(driver).read_cmcc3(reader, response.getPayload()));
                                            }

                                            BtLog.log("服务器处理：STATE_READ_INFO_SAM");
                                            OtgReaderDriver.getStatusCallback(driver).setState(15);

                                            if (driver.lastUpdate > 0) Thread.sleep(driver.lastUpdate);
                                        }
                                        // Loops back so the reader's or card reader's reply
                                        // becomes the next packet sent to the SAM.
                                        continue;
                                    }
                                }
                                // Reached only from the nonzero SAM status branch, which is the
                                // one path that sets cmdSamStatus without breaking itself.
                                BtLog.log(cmdSamStatus);//服务器处理失败：ERR_SAM_ERROR
                                break;
                            }
                        }
                    } else {
                        OtgReaderDriver.setReturnCode(driver, -11);
                    }
                }
            } catch (IOException e) {
                // I/O errors and any other exception both leave -6 as the driver's return code.
                e.printStackTrace();
                OtgReaderDriver.setReturnCode(driver, -6);
            } catch (Exception e2) {
                e2.printStackTrace();
                OtgReaderDriver.setReturnCode(driver, -6);
            } finally {
                // Runs on every exit, including breaks, early failures and exceptions, so a caller
                // waiting on the lock is woken.
                synchronized (OtgReaderDriver.getWaitLock(driver)) {
                    OtgReaderDriver.getWaitLock(driver).notifyAll();
                }
            }
        }

        /**
         * Reads the return code that run() writes on the driver, so it reflects this read once run
         * has finished.
         */
        public int getResult() {
            return OtgReaderDriver.getReturnCode(driver);
        }



        public static long deadlineOf(CardReadThread thread) {
            return thread.getDeadline();
        }

        /**
         * As a daemon, a pending read does not keep the JVM alive.
         */
        public CardReadThread(OtgReaderDriver driver, UsbCardReader reader, ReaderConfig sam) {
            this.driver = driver;
            setName("Reader-Trans");
            setDaemon(true);
            this.reader = reader;
            this.sam = sam;
        }

    }
