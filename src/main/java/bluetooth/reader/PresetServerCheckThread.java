/*
 * Measures the round-trip time to the manager's preferred server with one request and stores it as
 * that server's priority. It does nothing when the manager info or the preferred server is
 * missing. The request carries its send time under SEND_TIME. A failed request sets the priority
 * to Integer.MAX_VALUE.
 */
package bluetooth.reader;

import com.renletro.reader.ReaderServerInfo;

import apdu.RequestPacket;

import java.util.Date;

public class PresetServerCheckThread extends Thread {

    public final ReaderServerManager driver;

    public PresetServerCheckThread(ReaderServerManager theM) {
        driver = theM;
    }

    @Override
    public void run() {
        if (ReaderServerManager.getManagerInfoFrom(driver) == null) {
            return;
        }
        ReaderServerInfo info = ReaderServerManager.getManagerInfoFrom(driver).preferServer();
        if (info == null) {
            return;
        }
        RequestPacket tmpReq = new RequestPacket();
        tmpReq.putLong("SEND_TIME", new Date().getTime());
        tmpReq.setCommand((byte)6);
        try {
            long tmpMs = System.currentTimeMillis();
            SrLog.debugTagged(ReaderServerManager.getTag(), "正在进行预设服务器检测： " + info.host()
                    + ":" + info.mport());
            ReaderServerManager.sendRequest(driver, tmpReq,
                    info.host(),
                    info.mport());
            // Elapsed time of the blocking sendRequest call, cast from long to int; for example, a
            // call taking 120 ms stores priority 120.
            int latency = (int)(System.currentTimeMillis() - tmpMs);
            info.priority(latency);
            SrLog.debugTagged(ReaderServerManager.getTag(), "检查成功:" + latency);
        } catch (Exception e) {
            info.priority(Integer.MAX_VALUE);
            SrLog.debugTagged(ReaderServerManager.getTag(), "检查失败");
            SrLog.errorTagged(ReaderServerManager.getTag(), e.getMessage());
        }
    }
}
