/*
 * Runs one card read on a background thread. It authenticates the device over HTTP, then cycles
 * through the configured servers starting from the last one that succeeded, making up to
 * reader.mode requests per server. If no server returns a full payload, it falls back to the
 * preset servers. Results land in the shared IdCardReader2 as parsed card data, an error code and
 * a host state. The result is reported unless auth failed, and threads waiting on reader.lock are
 * woken on both the normal and the exception path.
 */
package app.nfc3;

import bluetooth.reader.BtLog;
import bluetooth.reader.SdkRuntime;
import bluetooth.reader.SrLog;

import com.renletro.reader.AuthClient;
import com.renletro.reader.ReaderServerInfo;
import com.renletro.reader.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class ReaderConnectThread extends Thread{
    public final IdCardReader2 reader;

    public ReaderConnectThread(IdCardReader2 reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        SdkRuntime.getInstance().init();
        try {
            try {
                reader.connectState = 0;
                IdCardReader2.getManagerInfo(reader).setConnectMethod(0);
                String deviceId = reader.getDeviceId();
                IdCardReader2.getManagerInfo(reader).deviceSn(deviceId);
                IdCardReader2.getManagerInfo(reader).setReaderSN(deviceId);
                // The device id fills both serial fields before auth; only a result of 0 goes on
                // to reading, and anything else sets error -11.
                int authResult = AuthClient.INSTANCE.authByHttp(IdCardReader2.getManagerInfo(reader));
                if (authResult == 0) {
                    List theSetServer = IdCardReader2.getManagerInfo(reader).theSetServer();
                    int serverIndex = IdCardReader2.getSamClient(reader).getSavedServerIndex();
                    //轮询一圈后，回到起始服务器的前一个即停止
                    int endIndex = serverIndex > 0 ? serverIndex - 1 : theSetServer.size() - 1;
                    boolean flag = false;
                    boolean isOut = false;
                    long currentTimeMillis = System.currentTimeMillis();
                    int readTime = 0;
                    int errTime = 0;
                    //选择一个服务器
                    ReaderServerInfo readerServerInfo = new ReaderServerInfo();
                    //第一个循环，看超时不，失败不，超时=失败
                    while (true) {
                        // This is a 14 second overall budget; running out sets isOut, which also
                        // skips the preset fallback.
                        if (System.currentTimeMillis() - currentTimeMillis > ((long) 14000)) {
                            isOut = true;
                            break;
                        }
                        // The first round uses the saved start index.
                        if (readTime == 0) {//第一次使用保存的起始服务器，
                            // An empty server list makes this modulo throw ArithmeticException,
                            // which the catch below turns into state -8.
                            readerServerInfo = (ReaderServerInfo) theSetServer.get(serverIndex % theSetServer.size());
                        } else if (errTime >= 1) {//读卡错误时候，向服务器连接自增
                            if (serverIndex == endIndex) {
                                isOut = false;
                                break;
                            }
                            serverIndex++;
                            if (serverIndex >= theSetServer.size()) {
                                serverIndex = 0;
                            }
                            //获取新服务器
                            BtLog.log("服务器 [" + readerServerInfo.host() + ":" + readerServerInfo.port() + "] 已经失败，切换到下一个服务器");
                            SrLog.debugTagged(IdCardReader2.getTag(reader), "服务器 [" + readerServerInfo.host() + "] 已经失败，切换到下一个服务器");
                            readerServerInfo = (ReaderServerInfo) theSetServer.get(serverIndex % theSetServer.size());
                            errTime = 0;
                        }
                        try {
                            Thread.sleep(50);
                        }catch (InterruptedException e) {

                        }
                        BtLog.log("使用服务器 [" + readerServerInfo.host() + ":" + readerServerInfo.port() + "]进行解析");
                        readTime++;
                        BtLog.log("正在读取:" + readTime + "次");
                        // Each server gets up to reader.mode requests. A reply of at least 1024
                        // bytes counts as success: it is parsed, and its index is saved so the
                        // next run starts on this server.
                        for (int s = 0; s < reader.mode; s++) {
                            SrLog.infoTagged(IdCardReader2.getTag(reader), "nfcSend");
                            if (IdCardReader2.getListener(reader) != null) {
                                IdCardReader2.getListener(reader).onAttempt(readerServerInfo.host(), readerServerInfo.port(), s + 1);
                            }
                            byte[] reads = IdCardReader2.requestData(reader, readerServerInfo);
                            if (reads != null && reads.length >= 1024) {
                                reader.parseCardData(reads);
                                IdCardReader2.setErrorCode(reader, 0);
                                IdCardReader2.getSamClient(reader).saveServerIndex(serverIndex);
                                flag = true;
                                break;//读卡成功就退出重试
                            } else if (-8 == IdCardReader2.getErrorCode(reader)) {
                                break;
                            } else {
                                int errorCode = IdCardReader2.getErrorCode(reader);
                            }
                        }
                        errTime++;
                        // Only negative codes other than -8, -10 and -11 move on to another
                        // server, and never past three reads; a success leaves code 0 and so also
                        // ends the loop here.
                        if (IdCardReader2.getErrorCode(reader) == -8 || IdCardReader2.getErrorCode(reader) == -10 || IdCardReader2.getErrorCode(reader) == -11 || IdCardReader2.getErrorCode(reader) > 0 || IdCardReader2.getErrorCode(reader) == 0 || readTime >= 3) {
                            isOut = false;
                            break;
                        }
                    }
                    //全部不成功，试试预设地址
                    if (!flag) {
                        // Presets are tried only when a host is configured and time has not run
                        // out. Each preset is requested once, in order, and here a reply must
                        // exceed 1024 bytes.
                        if (!(IdCardReader2.getSamClient(reader).getManagerInfo().host() == null || IdCardReader2.getSamClient(reader).getManagerInfo().host().equals(""))) {
                            List preferSet = new ArrayList<>(IdCardReader2.getSamClient(reader).getManagerInfo().preferServers());
                            int presetIndex = 0;
                            while (presetIndex < preferSet.size()) {
                                SrLog.debug("预设地址");
                                if (isOut) {
                                    break;
                                }
                                byte[] reads = IdCardReader2.requestData(reader, (ReaderServerInfo) preferSet.get(presetIndex));
                                if (reads == null || reads.length <= 1024) {
                                    presetIndex++;
                                } else {
                                    reader.parseCardData(reads);
                                    IdCardReader2.setErrorCode(reader, 0);
                                    IdCardReader2.getSamClient(reader).saveServerIndex(serverIndex);
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        if (!flag) {
                            // When nothing succeeded, the host gets the last error code as its
                            // state.
                            IdCardReader2.getReaderHost(reader).setState(IdCardReader2.getErrorCode(reader));
                        }
                    }
                } else {
                    SrLog.infoTagged(IdCardReader2.getTag(reader), "reqAuth : " + authResult);
                    IdCardReader2.setErrorCode(reader, -11);
                    IdCardReader2.getReaderHost(reader).setState(IdCardReader2.getErrorCode(reader));
                }
            } catch (Exception e2) {
                BtLog.log(e2.getMessage());
                e2.printStackTrace();
                IdCardReader2.getReaderHost(reader).setState(-8);
            }
        } catch (Throwable th) {
            if (IdCardReader2.getErrorCode(reader) != -11) {
                DeviceUtils2.reportResult(IdCardReader2.getErrorCode(reader), IdCardReader2.getManagerInfo(reader));
            }
            try {
                synchronized (reader.lock) {
                    reader.lock.notifyAll();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            throw th;
        }
        // Auth failures (-11) are not reported.
        if (IdCardReader2.getErrorCode(reader) != -11) {
            DeviceUtils2.reportResult(IdCardReader2.getErrorCode(reader), IdCardReader2.getManagerInfo(reader));
        }
        try {
            // Wakes every thread waiting on reader.lock so it can pick up the error code and
            // parsed data.
            synchronized (reader.lock) {
                reader.lock.notifyAll();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }

    }
}
