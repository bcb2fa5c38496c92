/*
 * Background loop for the reader server manager that runs until the manager reports idle. While
 * the network is up, it refreshes and tests the server list when the stored update time is older
 * than the refresh interval or no servers are known. It then waits up to 30 minutes on the
 * manager's lock, so a notify on that lock triggers an early recheck.
 */
package bluetooth.reader;

import android.content.Context;
import android.content.SharedPreferences;

public class ManagerThread extends Thread {
    public ReaderServerManager manager;
    public long lastUpdateTime;
    @Override
    public void run() {
        try {
            SrLog.errorTagged(ReaderServerManager.getTag(), "进入管控线程");
            String log = "进入管控线程";
            BtLog.log(log);
            while (!ReaderServerManager.isIdle(manager)) {

                if (ReaderServerManager.checkNetwork(manager, ReaderServerManager.getAppContext())) {//网络可用

                    SharedPreferences prefs = ReaderServerManager.getAppContext().getSharedPreferences("READERMANAGER_SERVER_LIST", Context.MODE_PRIVATE);
                    lastUpdateTime = prefs.getLong("UPDATE_TIME", 0);//获取上次列表更新时间
                    SrLog.infoTagged(ReaderServerManager.getTag(), "lastUpdateListTime:" + lastUpdateTime);
                    // Math.abs also forces a refresh when the stored time lies in the future. A
                    // missing UPDATE_TIME reads as 0, which forces a refresh on the first pass.
                    if (Math.abs(System.currentTimeMillis() - lastUpdateTime) > ReaderServerManager.getRefreshInterval(manager) || ReaderServerManager.getServers(manager) == null || ReaderServerManager.getServers(manager).size() == 0) {
                        SrLog.infoTagged(ReaderServerManager.getTag(), "update_list");
                        manager.fetchServersAndTest(  false);
                    }

                } else{
                    log = "网络不可用";
                    BtLog.log(log);
                    // With no network, the loop restarts at once without waiting on the lock, so
                    // it keeps polling until the network returns or the manager goes idle.
                    continue;
                }
                try {
                    synchronized (ReaderServerManager.getLock(manager)) {
                        // 1,800,000 ms is 30 minutes.
                        ReaderServerManager.getLock(manager).wait(1800000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        SrLog.debugTagged(ReaderServerManager.getTag(), "退出管控系统");
    }

}
