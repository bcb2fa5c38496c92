/*
 * Runs the driver's authentication off the caller's thread and returns its result through
 * result[0]. For one specific access account, it first sends a device-info command to the first
 * preset server and passes the reply to applyKey. After that block, even if it threw an Exception,
 * it closes the session and calls notify on lock under that lock.
 */
package bluetooth.reader;

import com.renletro.reader.ReaderServerInfo;

public class ServerRequestThread extends Thread {
    public final int[] result;
    public final BtReaderDriver2 protocol;
    public final Object lock;

    public ServerRequestThread(BtReaderDriver2 theP, int[] theRet, Object o) {
        protocol = theP;
        result = theRet;
        lock = o;
    }

    @Override
    public void run() {
        try {
            if (BtReaderDriver2.getManagerInfo(protocol).accessAccount() != null &&  BtReaderDriver2.getManagerInfo(protocol).accessAccount().equals("china_telecom")) {
                byte[] c = protocol.buildDeviceInfoCommand();
                if (c != null && c.length > 0) {
                    ReaderServerInfo telecomServer = BtReaderDriver2.getManagerInfo(protocol).theSetServer().get(0);
                    byte[] rx = BtReaderDriver2.sendAndReceive(protocol, c,
                            telecomServer.host(), telecomServer.port());
                    protocol.applyKey(rx);
                }
            }
            // If an exception occurs before this line, result[0] keeps the caller's initial value.
            result[0] = BtReaderDriver2.authenticate(protocol);
            SrLog.infoTagged("BTReaderDriver", result[0]+"");
            BtReaderDriver2.getCardListener(protocol).reportDuration(BtReaderDriver2.getLastDuration(protocol));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            synchronized (lock) {
                protocol.closeSession();
                lock.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
