/*
 * Keeps an estimate of wall-clock time taken from an NTP server, independent of the device clock.
 * sync queries on a background thread up to five times, with a ten-second timeout per query and a
 * one-second pause after each failure. On success it stores the server transmit time paired with
 * the elapsedRealtime reading taken then. getCurrentNetworkTime adds the time elapsed since that
 * pairing, and isLocalTimeFollowNetwork compares the estimate with the device clock. Before the
 * first success both return fallback values.
 */
package com.xiaomi.jr.http.utils;

import android.os.SystemClock;

import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.ThreadUtils;

import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.commons.net.ntp.TimeStamp;

public class NetworkTimeUtils {
    private static final int MAX_RETRY_SYNC_COUNTS = 5;
    private static final int SINGLE_REQUEST_TIMEOUT_SECS = 10;
    private static final String NTP_SERVER = "time.pool.aliyun.com";

    /**
     * -1 marks that no sync has succeeded; both fields are written together under the class lock.
     */
    private static long sBaseNetworkTime = -1;
    private static long sLocalLastSyncTime = sBaseNetworkTime;

    public static synchronized long getCurrentNetworkTime() {
        if (sBaseNetworkTime <= 0 || sLocalLastSyncTime <= 0) {
            return -1;
        } else {
            // elapsedRealtime is monotonic and keeps counting through sleep, so clock changes do
            // not shift the result: base 1000000 synced at elapsed 5000, read at 8000, gives
            // 1003000 ms.
            return sBaseNetworkTime + (SystemClock.elapsedRealtime()
                - sLocalLastSyncTime);
        }
    }

    public static boolean isLocalTimeFollowNetwork() {
        long currentTime = getCurrentNetworkTime();
        if (currentTime <= 0) {
            // Without a successful sync the local clock is reported as acceptable.
            return true;
        }
        long localTime = new Date().getTime();
        // Tolerance is 100000 ms, either ahead or behind.
        return Math.abs(localTime - currentTime) < 100000;
    }

    public static void sync() {
        ThreadUtils.asyncRun(() -> {
            for (int i = 0; i < MAX_RETRY_SYNC_COUNTS; i++) {
                NTPUDPClient timeClient = new NTPUDPClient();
                timeClient.setDefaultTimeout(SINGLE_REQUEST_TIMEOUT_SECS * 1000);
                try {
                    InetAddress inetAddress = InetAddress.getByName(NTP_SERVER);
                    TimeInfo timeInfo = timeClient.getTime(inetAddress);
                    timeClient.close();
                    TimeStamp timeStamp = timeInfo.getMessage().getTransmitTimeStamp();
                    // Updating both fields under the lock keeps readers from pairing a new base
                    // with an old sync point.
                    synchronized (NetworkTimeUtils.class) {
                        sBaseNetworkTime = timeStamp.getTime();
                        sLocalLastSyncTime = SystemClock.elapsedRealtime();
                    }
                    MifiLog.i("Sync network time success: " + sBaseNetworkTime);
                    break;
                } catch (Exception e) {
                    MifiLog.e("Failed to sync network time: " + e);
                    timeClient.close();
                }
                try {
                    // Reached only after a failure, because success breaks out of the loop first.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }
}
