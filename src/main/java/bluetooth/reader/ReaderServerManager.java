/*
 * Keeps an ordered list of reader servers, caches it in shared preferences, chooses one to connect
 * to, and uploads files to a manager host. init or getOrCreate builds the single shared instance,
 * configures the manager host and preferred servers, and registers a connectivity receiver. open
 * loads the cached list and starts a daemon ManagerThread. fetchServersAndTest asks the manager
 * host for a fresh list, may latency-test it, replaces `servers` and saves it. selectServer and
 * getBestServer then choose between the preferred server and the head of the sorted list.
 */
package bluetooth.reader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.renletro.errors.FrameException;
import com.renletro.json.Json;
import com.renletro.json.JsonArray;
import com.renletro.json.JsonObject;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;
import com.renletro.reader.DeviceUtils2;

import apdu.ApduCommand;
import apdu.RequestPacket;
import channel.BtMessageChannel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 服务端连接和管理类
 * 包括单例设计 注册监听
 */
public class ReaderServerManager {

    public static String TAG = "ReaderManagerService";

    /**
     * Name of the preferences file holding SERVER (a JSON array of servers), UPDATE_TIME and
     * SERVER_INDEX.
     */
    public static final String PREF_NAME = "READERMANAGER_SERVER_LIST";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the default refreshInterval.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, the default checkInterval.
     */
    public static final long HALF_HOUR_MILLIS = 30 * 60 * 1000;

    /**
     * Static, so one context is shared by every instance, and each constructor call overwrites it.
     * While it is null, preference access, receiver registration and the terminal id lookup are
     * skipped.
     */
    public static Context appContext;

    /**
     * Holds ReaderServerInfo entries ordered by priorityComparator. Code that reads or rewrites it
     * synchronizes on the list object itself, not on the manager. setServers swaps the reference,
     * while every other writer mutates this same list in place.
     */
    public List servers = new ArrayList();

    public boolean ready;

    /**
     * Starts true; open clears it and stopMonitoring sets it again. Other classes read it through
     * isIdle.
     */
    public boolean idle = true;

    /**
     * selectServer resets this to 0 when the head server is unreachable; setLastCheckTime also
     * writes it.
     */
    public long lastCheckTime;

    /**
     * selectServer resets this to 0 when the head server is unreachable or its priority is above
     * 200.
     */
    public long lastRetryTime;

    /**
     * selectServer and stopMonitoring call notify on this monitor, which wakes one thread waiting
     * on it; getLock hands it out.
     */
    public Object lock = new Object();

    public long refreshInterval = DAY_MILLIS;

    public long checkInterval = HALF_HOUR_MILLIS;

    /**
     * Built with this manager in the constructor and used for every sort of a server list here.
     */
    public Comparator priorityComparator = null;

    public ManagerInfo managerInfo;

    /**
     * Replaced by open only when it is null or no longer alive, so repeated open calls do not
     * start a second thread.
     */
    public ManagerThread listener = null;

    public static ReaderServerManager instance;

    /**
     * Field initializers such as connectivityReceiver run before this body, so the receiver
     * already refers to this instance. Both timestamps start at 0.
     */
    public ReaderServerManager(Context appContext, ManagerInfo info) {

        lastCheckTime = 0;
        lastRetryTime = 0L;
        ReaderServerManager.appContext = appContext;
        this.managerInfo = info;
        priorityComparator = new ServerPriorityComparator(this);
    }

    /**
     * The same receiver object is passed to register and unregister; Android matches registrations
     * by object identity.
     */
    public BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
            this);

    /**
     * Only swaps the shared context; it does not register the receiver.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Order matters: manager info and the two preferred servers are set before the receiver is
     * registered, and AccountQuery.reset("") runs last. Each call replaces `instance` with a new
     * manager.
     */
    public static void init(Context context) {
        instance = new ReaderServerManager(context, new ManagerInfo());
        instance.getManagerInfo().host("manager.example").port(6100).authorise(true);
        ReaderServerInfo host1 = new ReaderServerInfo().name("示例").host("203.0.113.10").port(6000);
        ReaderServerInfo host2 = new ReaderServerInfo().name("示例").host("203.0.113.11").port(6000);

        instance.getManagerInfo().preferServer(host1);
        instance.getManagerInfo().preferServer(host2);
        instance.registerReceiver();

        AccountQuery.reset("");
    }

    /**
     * A first call here runs init(null). The resulting manager has no context, so preferences and
     * the receiver stay unused until getOrCreate supplies one.
     */
    public static ReaderServerManager getInstance() {
        if (instance == null) {
            init(null);
        }
        return instance;
    }

    /**
     * An existing instance gets the new context and registers its receiver again against it.
     */
    public static ReaderServerManager getOrCreate(Context appContext) {
        if (instance == null) {
            init(appContext);
        } else {
            ReaderServerManager.appContext = appContext;
            instance.registerReceiver();
        }
        return instance;
    }

    /**
     * If `instance` is null, the call throws inside the try and is caught. The unbind in finally
     * therefore always runs with the current static context.
     */
    public static void shutdown() {
        try {
            instance.stopMonitoring();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            DeviceUtils2.INSTANCE.unbindAuthService(appContext);
        }
    }

    /**
     * Changes the endpoint that fetchServersAndTest and uploadFile connect to.
     */
    public ReaderServerManager setServerAddress(String host, int port) {
        managerInfo.host(host).port(port);
        return this;
    }

    /**
     * Swaps the list object itself. Later sorts, saves and selectServer work on the given list.
     */
    public void setServers(List serverList) {
        this.servers = serverList;
    }

    /**
     * 网络连接是否处在连接状态
     */
    public final boolean isNetworkConnected(Context context) {
        // Returns false for a null context or no active network. Otherwise it returns true only
        // when the network is both available and connected.
        if (context == null)
            return false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * Returns null when there is no context or the stored SERVER string is empty; loadServers then
     * falls back to the preferred servers. Reads the same four keys that saveServersToPrefs
     * writes.
     */
    public final List loadServersFromPrefs() {
        if (appContext == null)
            return null;
        SharedPreferences preferences = appContext.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString("SERVER", "");
        List servers = null;
        if (!"".equals(json)) {
            JsonArray serverList = Json.parseArray(json);//返回一个列表
            servers = new ArrayList();
            for (int i = 0; i < serverList.size(); i++) {
                JsonObject server = serverList.getObject(i);
                // Read as Integer so an absent priority can be told apart; it becomes 0, which
                // selectServer treats as untested.
                Integer priority = server.getInteger("priority");
                ReaderServerInfo info = new ReaderServerInfo()
                        .host(server.getString("host"))
                        .port(server.getIntValue("port"))
                        .mport(server.getIntValue("mport"))
                        .priority(priority == null ? 0 : priority);
                servers.add(info);
            }
            SrLog.info(TAG, "成功加载本地数据");
            AccountQuery.record("成功加载本地数据");
        }
        return servers;
    }


    /**
     * idle is set before the unregister attempt, so it changes even if unregistering fails. The
     * finally block notifies `lock` on every path, including when no receiver was registered.
     */
    public void stopMonitoring() {

        try {
            idle = true;
            if (appContext != null) {
                appContext.unregisterReceiver(connectivityReceiver);
            }
        } catch (IllegalArgumentException e) {
            // Android throws IllegalArgumentException when the receiver was never registered with
            // this context.
            SrLog.info(TAG, "Receiver not registered");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            synchronized (lock) {
                lock.notify();
            }
        }

    }

    /**
     * Listens for the CONNECTIVITY_CHANGE broadcast. Any registration error is printed and
     * swallowed, so callers cannot tell whether registration succeeded.
     */
    public final void registerReceiver() {
        if (appContext != null) {
            try {
                IntentFilter filter = new IntentFilter(
                        "android.net.conn.CONNECTIVITY_CHANGE");
                appContext.registerReceiver(connectivityReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike stopMonitoring, errors here are ignored silently, and neither idle nor `lock` is
     * touched.
     */
    public void unregisterReceiver() {

        if (appContext != null) {
            try {
                IntentFilter filter = new IntentFilter(
                        "android.net.conn.CONNECTIVITY_CHANGE");
                appContext.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
            }
        }

    }

    /**
     * commit writes synchronously before returning.
     */
    public void saveServerIndex(int index) {
        if (appContext != null) {
            SrLog.debug(TAG, "" + index);
            SharedPreferences preferences = appContext.getSharedPreferences(
                    PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("SERVER_INDEX", index);
            editor.commit();

        }
    }

    /**
     * An empty list returns early, so a previously cached list survives. The list monitor is held
     * while it is serialized, which keeps the entry order stable.
     */
    public final void saveServersToPrefs() {
        if (appContext == null)
            return;
        synchronized (servers) {
            if (servers.size() == 0) {
                return;
            }
            SharedPreferences preferences = appContext.getSharedPreferences(
                    PREF_NAME, Context.MODE_PRIVATE);
            JsonArray array = new JsonArray();
            for (Iterator iterator = servers.iterator(); iterator.hasNext(); ) {
                ReaderServerInfo server = (ReaderServerInfo) iterator.next();
                JsonObject json = new JsonObject();
                json.put("host", server.host());
                json.put("port", Integer.valueOf(server.port()));
                json.put("mport", Integer.valueOf(server.mport()));
                json.put("priority", Integer.valueOf(server.priority()));
                array.add(json);
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("SERVER", array.toJsonString());
            editor.putLong("UPDATE_TIME", System.currentTimeMillis());
            editor.commit();
            // Resets SERVER_INDEX to 0 so the stored index refers to the head of the list just
            // written.
            saveServerIndex(0);
        }

    }

    /**
     * Performs one request/response on a fresh socket with a 5000 ms connect timeout. Before the
     * channel exists the socket is closed here on failure; afterwards the channel owns it and
     * closes it in finally.
     */
    public final ApduCommand exchangeWithServer(ApduCommand request, String host,
                                                int port) throws UnknownHostException, IOException, FrameException {
        Socket socket = new Socket();
        SocketAddress address = new InetSocketAddress(host, port);
        try {
            socket.connect(address, 5000);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        BtMessageChannel channel = BtMessageChannel.forSocket(socket, null, null);
        try {
            channel.send(request);
            ApduCommand response = channel.receive();
            // A response whose command is -2 becomes a FrameException, which fetchServersAndTest
            // reports as -2.
            if (-2 == response.getCommand()) {
                throw new FrameException();
            }
            return response;
        } finally {
            channel.close(false);
        }
    }

    /**
     * The preferred server is never re-ranked. prefer 0 sets priority to Integer.MAX_VALUE, which
     * selectServer and getBestServer treat as unreachable. Any other prefer value leaves priority
     * unchanged but still re-sorts the list.
     */
    public void updatePriority(ReaderServerInfo server, int prefer) {
        if (server == null || server.equals(managerInfo.preferServer()))
            return;
        synchronized (servers) {
            if (prefer == 0)
                server.priority(Integer.MAX_VALUE);
            Collections.sort(servers, priorityComparator);
        }
    }

    public List getServerList() {
        return servers;
    }

    /**
     * Values under 5000 ms are ignored silently; for example, setCheckInterval(3000) keeps the
     * previous value.
     */
    public ReaderServerManager setCheckInterval(long interval) {
        if (interval < 5000L) {
            return this;
        } else {
            checkInterval = interval;
            return this;
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public ReaderServerManager setManagerInfo(ManagerInfo info) {
        this.managerInfo = info;
        return this;
    }

    /**
     * Same 5000 ms floor as setCheckInterval; for example, 1000 leaves the one-day default in
     * place.
     */
    public ReaderServerManager setRefreshInterval(long interval) {
        if (interval < 5000L) {
            return this;
        } else {
            refreshInterval = interval;
            return this;
        }
    }

    /** Loads the cached server list and starts the thread that refreshes it; returns 0. */
    public synchronized int open() {
        // The list is loaded before the thread starts, so the thread never sees an empty list that
        // a cache or preferred servers could fill.
        loadServers();
        idle = false;
        if (listener == null || !listener.isAlive()) {
            listener = new ManagerThread();
            listener.manager = this;
            // As a daemon, the thread does not keep the process alive on its own.
            listener.setDaemon(true);
            listener.start();
        }
        return 0;
    }

    /** Sets an account field by its report name (ACCESS_ACCOUNT, ACCESS_PASSWORD, APP_ID, KEY, HOST, DEVICE_SN, TOKEN). */
    public ReaderServerManager setStringParam(String key, String value) {
        // Switching on a null key throws NullPointerException. An unknown key is only logged and
        // leaves managerInfo unchanged.
        switch (key) {
            case "ACCESS_ACCOUNT": managerInfo.accessAccount(value); break;
            case "ACCESS_PASSWORD": managerInfo.accessPassword(value); break;
            case "APP_ID": managerInfo.appid(value); break;
            case "KEY": managerInfo.key(value); break;
            case "HOST": managerInfo.host(value); break;
            case "DEVICE_SN": managerInfo.deviceSn(value); break;
            case "TOKEN": managerInfo.token(value); break;
            default: SrLog.info(TAG, "unknown parameter " + key);
        }
        return this;
    }

    /** Sets a number field by its name (PORT, CONNECT_METHOD). */
    public ReaderServerManager setIntParam(String key, int value) {
        switch (key) {
            case "PORT": managerInfo.port(value); break;
            case "CONNECT_METHOD": managerInfo.connectMethod(value); break;
            default: SrLog.info(TAG, "unknown parameter " + key);
        }
        return this;
    }

    /** Sends a log file to the manager host. */
    public int exportLog(File file) {
        // Returns uploadFile's status codes unchanged.
        return uploadFile(file);
    }

    /** Replaces the server list and keeps it for the next start. */
    public void updateServers(List servers) {
        // The contents are copied into the existing list, so anyone holding getServerList's
        // reference sees the update. An empty replacement is applied in memory but not saved.
        synchronized (this.servers) {
            this.servers.clear();
            this.servers.addAll(servers);
        }
        saveServersToPrefs();
    }

    /** A server that could not be reached (status 0) goes to the end of the list. */
    public void updateStatus(ReaderServerInfo server, int status) {
        // Any status other than 0 is ignored.
        if (status == 0) {
            updatePriority(server, 0);
        }
    }

    /**
     * The body is empty; a call only takes and releases the manager's monitor.
     */
    public synchronized void awaken() {
    }

    /**
     * Returns 0 on success, -1 without managerInfo, -2 if the socket cannot be opened, -4 if the
     * first reply refuses the upload, -5 if the final reply reports failure, and -3 on any other
     * exception. The file bytes are written raw to the socket, outside channel framing, between
     * the two framed replies.
     */
    @SuppressLint("SimpleDateFormat")
    public int uploadFile(File file) {
        RequestPacket apdu = null;
        if (managerInfo == null) {
            return -1;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
        // An empty terminal id is sent when there is no context or the lookup returns null.
        String mac = appContext != null ? DeviceUtils2.getTerminalId(appContext) : "";
        Socket soc = null;
        DataOutputStream out = null;
        DataInputStream dis = null;
        FileInputStream fis = null;
        try {
            apdu = new RequestPacket().put("ACCESS_ACCOUNT",
                    managerInfo.accessAccount())
                    .put("ACCESS_PASSWORD", managerInfo.accessPassword())
                    .put("FILE_NAME", file.getName())
                    .put("FILE_SIZE", file.length())
                    .put("FILE_DATE", sdf.format(new Date()))
                    .put("TERMINAL_ID", mac != null ? mac : "")
                    .put("TERMINAL_TYPE", "Android");
            apdu.setCommand((byte) 0x32).setFlag((byte) 0x0);
            try {
                // This constructor connects with no explicit timeout, unlike exchangeWithServer.
                soc = new Socket(managerInfo.host(), managerInfo.port());
            } catch (Exception ex) {
                ex.printStackTrace();
                return -2;
            }
            out = new DataOutputStream(soc.getOutputStream());
            dis = new DataInputStream(soc.getInputStream());
            BtMessageChannel bc = BtMessageChannel.forStreams(dis, out);
            bc.send(apdu);
            ApduCommand response = null;
            response = bc.receive();
            if (response.getStatus() == 0) {
                AccountQuery.record("认证成功，服务端准备接受文件传输");
            } else {
                AccountQuery.record("认证失败，服务端不允许进行文件传输");
                return -4;
            }
            // The file is opened only after the server accepts the upload, so a refusal never
            // reads it.
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // flush pushes out any buffered bytes before the code blocks on the second reply.
            out.flush();
            response = bc.receive();
            if (response.getStatus() == 0) {
                AccountQuery.record("服务端文件接收成功");
            } else {
                AccountQuery.record("服务端文件接收失败");
                return -5;
            }
            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -3;
        } finally {
            // Streams are closed before the socket; a failure in any close is printed and not
            // rethrown.
            if (soc != null) {
                try {
                    out.close();
                    dis.close();
                    soc.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {

                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A null argument means the manager's own list. The array is taken under the list monitor, so
     * each latency thread gets a stable snapshot. For example, 3 servers give a counter sized 3
     * and 3 threads. The method holds the manager monitor until every thread has finished.
     */
    public synchronized void testServers(List serverList) {
        if (serverList == null) {
            serverList = servers;
        }
        if (serverList == null || serverList.size() == 0)
            return;
        long start = System.currentTimeMillis();
        ReaderServerInfo[] serverArray = null;
        synchronized (serverList) {
            serverArray = (ReaderServerInfo[]) serverList
                    .toArray(new ReaderServerInfo[serverList.size()]);
        }
        CompletionCounter counter = new CompletionCounter(this, 0,
                serverArray.length);
        for (int i = 0; i < serverArray.length; i++) {
            new ServerLatencyThread(this, serverArray[i], counter).start();
        }
        try {
            synchronized (counter) {
                // Re-checking isComplete after every wake means only completion of all threads
                // ends the wait.
                while (!counter.isComplete()) {
                    counter.wait();
                }
            }
        } catch (Exception e) {
            SrLog.error(TAG, e.getMessage());
        }
        synchronized (serverList) {
            // The original list is sorted, but the log below walks the array in its pre-sort
            // order.
            Collections.sort(serverList, priorityComparator);
        }
        for (int i = 0; i < serverArray.length; i++) {
            SrLog.info(
                    TAG,
                    "检测结果：" + serverArray[i].host() + ":" + serverArray[i].port()
                            + "\t" + serverArray[i].priority());
            AccountQuery.record("检测结果：" + serverArray[i].host() + ":" + serverArray[i].port()
                    + "\t" + serverArray[i].priority());
        }
        SrLog.info(TAG,
                "检测完毕,共" + serverList.size() + "个服务器,耗时："
                        + (System.currentTimeMillis() - start) + "毫秒");
    }

    /**
     * Returns at once; the check runs on its own thread.
     */
    public synchronized void refreshServerList() {
        PresetServerCheckThread checker = new PresetServerCheckThread(this);
        checker.start();
    }

    /**
     * Measures against mport, not port. trys of 0 or less becomes 3. Each try uses a new socket
     * and times one send/receive. Tries are 200 ms apart, and the result is the integer mean;
     * times of 40, 50 and 61 ms give 151 / 3 = 50. Any exception abandons the remaining tries and
     * returns -1.
     */
    public int measureLatency(ReaderServerInfo server, int trys) {
        try {
            int latency = 0;
            if (trys <= 0)
                trys = 3;
            RequestPacket apdu = new RequestPacket();
            Date now = new Date();
            apdu.put("SEND_TIME", now.getTime())
                    .put("TXT",
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ");
            // One command 0x6 packet, carrying the send time and a fixed text payload, is built
            // once and reused on every try.
            apdu.setCommand((byte) 0x6);
            for (int j = 0; j < trys; j++) {
                BtMessageChannel bc = null;
                Socket socket = new Socket();
                try {
                    socket.setTcpNoDelay(true);
                    socket.setReceiveBufferSize(512);
                    socket.setSendBufferSize(512);

                    // A 10-second read timeout keeps a silent server from blocking the try
                    // indefinitely.
                    socket.setSoTimeout(1000 * 10);
                    socket.setTrafficClass(18);
                    SocketAddress address = new InetSocketAddress(server.host(),
                            server.mport());
                    socket.connect(address, 5000);
                    bc = BtMessageChannel.forSocket(socket, null, null);
                    long start = System.currentTimeMillis();
                    bc.send(apdu);
                    bc.receive();
                    long stop = System.currentTimeMillis();
                    latency += (stop - start);
                    if (j < trys - 1) {
                        Thread.sleep(200L);
                    }
                } finally {
                    // Once the channel exists it owns the socket, so only one of the two is
                    // closed.
                    if (bc != null) {
                        bc.close(false);
                    } else {
                        socket.close();
                    }
                }
            }
            return latency / trys;
        } catch (Exception e) {
            SrLog.error(TAG, e.getMessage());
            return -1;
        }
    }

    /**
     * An empty SERVER string makes loadServersFromPrefs return null, so the next load falls back
     * to the preferred servers.
     */
    public void clearServerCache() {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(
                    PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("SERVER", "");
            editor.commit();

        }
    }

    /**
     * Reads only the head of the list, under its monitor. An empty list or a head with priority
     * Integer.MAX_VALUE yields the preferred server instead.
     */
    public ReaderServerInfo getBestServer() {
        synchronized (servers) {
            ReaderServerInfo server = null;
            if (servers.size() > 0) {
                server = (ReaderServerInfo) servers.get(0);
            }
            if (server == null || server.priority() == Integer.MAX_VALUE) {
                SrLog.info(TAG, "由于没有可用的后台服务，或者后台服务延迟超过200毫秒，使用默认的服务" + managerInfo.preferServer());
                return managerInfo.preferServer();
            } else {
                SrLog.info(TAG, "使用服务 " + server);
            }
            return server;
        }
    }

    /**
     * Tries the preferred server first. Priority 0 starts a background refresh and returns it; a
     * non-negative priority up to 200 returns it; above 200 starts a refresh and falls through;
     * Integer.MAX_VALUE falls through. For example, preferred 350 and head 120 start a refresh and
     * return the head.
     */
    public ReaderServerInfo selectServer() {
        ReaderServerInfo server = null;
        if (managerInfo != null) {
            server = managerInfo.preferServer();
            if (server != null) {
                if (server.priority() == 0) {// 如果没有延迟，应该进行一次测试
                    refreshServerList();
                    return server;
                } else if (server.priority() != Integer.MAX_VALUE) {
                    if (server.priority() <= 200) {
                        return server;
                    } else {
                        if (server.priority() > 200) { // 当延迟大于两百毫秒，应该重新检测
                            refreshServerList();
                        }
                    }
                }
            }
        }
        server = null;
        if (servers != null && servers.size() > 0) {
            server = (ReaderServerInfo) servers.get(0);
            // An unreachable head clears both timestamps, wakes a waiter on `lock`, and is
            // discarded.
            if (server.priority() == Integer.MAX_VALUE) {
                SrLog.info(TAG, "从服务器列表中获取,服务器连接超时");
                AccountQuery.record("从服务器列表中获取,服务器连接超时");
                lastCheckTime = 0L;
                lastRetryTime = 0L;
                synchronized (lock) {
                    lock.notify();
                }
                server = null;
            } else {
                // A slow head is still returned, but lastRetryTime is cleared and a waiter is
                // woken.
                if (server.priority() > 200) {
                    lastRetryTime = 0L;
                    synchronized (lock) {
                        lock.notify();
                    }
                }
                SrLog.info(TAG, "从服务器列表中获取");
                AccountQuery.record("从服务器列表中获取");
            }
        }
        // Falls back to the preferred server when the list gave nothing or gave an entry with a
        // null or empty host.
        if ((server == null && managerInfo.preferServer() != null)
                || (server != null && (server.host() == null || "".equals(server.host())))) {
            SrLog.info(TAG, "从默认配置中获取");
            AccountQuery.record("从默认配置中获取");
            server = managerInfo.preferServer();
        }
        if (server != null) {
            SrLog.info(TAG, server.host() + ":" + server.port() + "-"
                    + server.priority());
            AccountQuery.record(server.host() + ":" + server.port() + "-"
                    + server.priority());
        }
        return server;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public ManagerInfo getManagerInfo() {
        return managerInfo;
    }

    /**
     * Returns 0 when there is no context, nothing is stored, or reading fails.
     */
    public int getSavedServerIndex() {
        try {
            if (appContext != null) {
                SharedPreferences preferences = appContext
                        .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                return preferences.getInt("SERVER_INDEX", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Refreshes the list without latency testing.
     */
    public synchronized int fetchServers() {
        return fetchServersAndTest(false);
    }

    // if return -1, that means connector or pipe has a problem
    // if return -3, that means the result doesn't have any items but
    // connector or pipe doesn't have any problems
    public int fetchServersAndTest(boolean test) {
        // Also returns -2 when the result code is non-zero or the reply command is -2, and 0 when
        // servers arrive. The manager monitor is held across the whole network exchange, so open,
        // fetchServers, testServers and refreshServerList wait until it ends.
        synchronized (this) {
            if (managerInfo == null)
                return -1;
            List serverList = new ArrayList();
            try {
                RequestPacket apdu = new RequestPacket();
                // A null or empty device serial is replaced by a fixed placeholder so DEVICE_SN is
                // always sent.
                String serialNumber = managerInfo.deviceSn() != null && !("".equals(managerInfo.deviceSn())) ? managerInfo
                        .deviceSn() : "FFFFFFFFFF";
                apdu.put("ACCESS_ACCOUNT", managerInfo.accessAccount())
                        .put("ACCESS_PASSWORD", managerInfo.accessPassword())
                        .put("DEVICE_SN", serialNumber)
                        .put("DEVICE_CONNECT_METHOD",
                                managerInfo.connectMethod())
                        .put("BUSINESS_DATA", managerInfo.datas())
                        .put("TERMINAL",
                                Build.MANUFACTURER + " " + Build.MODEL)
                        .put("TERMINAL_VERSION",
                                Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE)
                        .put("DRIVER_VERSION", managerInfo.driverVersion())
                        .put("APP_ID", managerInfo.appid());
                apdu.setCommand((byte) 0x2);
                SrLog.info(
                        TAG,
                        "正在连接后台服务器 " + managerInfo.host() + ":"
                                + managerInfo.port());
                AccountQuery.record("正在连接后台服务器 " + managerInfo.host() + ":"
                        + managerInfo.port());
                ApduCommand response = exchangeWithServer(apdu,
                        managerInfo.host(), managerInfo.port());
                if (response instanceof RequestPacket) {
                    RequestPacket result = (RequestPacket) response;

                    // 认证失败
                    if (result.getResultCode() != 0) {
                        SrLog.info(TAG, "认证失败 ");
                        return -2;
                    }
                    JsonArray services = (JsonArray) result
                            .get("SERVICES");
                    JsonObject item = null;
                    for (int i = 0; i < services.size(); i++) {
                        item = services.getObject(i);
                        // Each SERVICES entry maps IP, PORT and MANAGE_PORT; MANAGE_PORT becomes
                        // mport, the port measureLatency uses.
                        ReaderServerInfo server = new ReaderServerInfo()
                                .host(item.getString("IP"))
                                .port(item.getInteger("PORT"))
                                .mport(item.getInteger("MANAGE_PORT"));
                        serverList.add(server);
                    }
                    if (test) {
                        // Testing runs before `servers` is replaced, so the published list is
                        // already sorted.
                        testServers(serverList);
                    }
                    synchronized (servers) {
                        servers.clear();
                        // An empty reply installs the preferred servers and saves them, but the
                        // method still returns -3.
                        servers.addAll(serverList.size() == 0 ? managerInfo
                                .preferServers() : serverList);
                    }
                    SrLog.info(TAG, "获取列表成功 :" + servers.size());
                    AccountQuery.record("获取列表成功 :" + servers.size());
                    saveServersToPrefs();
                    return serverList.size() == 0 ? -3 : 0;
                }
                SrLog.info(TAG, "返回数据格式不正确 ");
                return -1;
            } catch (FrameException e) {
                SrLog.info(TAG, "认证失败 ");
                AccountQuery.record("认证失败");
                SrLog.error(TAG, e.getMessage());
                return -2;
            } catch (Exception e) {
                SrLog.info(TAG, "连接管控系统失败");
                AccountQuery.record("连接管控系统失败");
                SrLog.error(TAG, e.getMessage());
                return -1;
            }
        }

    }

    /**
     * Uses the cached list, or the preferred servers when nothing is cached. Entries are copied
     * into the existing list object under its monitor.
     */
    public final void loadServers() {
        List serversFromPrefs = loadServersFromPrefs();
        if (serversFromPrefs == null || serversFromPrefs.size() == 0) {
            serversFromPrefs = managerInfo.preferServers();
        }
        synchronized (servers) {
            servers.clear();
            servers.addAll(serversFromPrefs);
        }
    }

    public ReaderServerManager setAccessCredentials(String accessAccount,
                                                    String accessPassword) {
        managerInfo.accessAccount(accessAccount).accessPassword(
                accessPassword);
        return this;
    }

    /**
     * The static helpers below read or write one manager's fields for callers outside the
     * instance.
     */
    public static boolean checkNetwork(ReaderServerManager manager,
                                       Context context) {
        return manager.isNetworkConnected(context);
    }

    public static List getServers(ReaderServerManager manager) {
        return manager.servers;
    }

    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static long setLastCheckTime(ReaderServerManager manager, long time) {
        manager.lastCheckTime = time;
        return time;
    }

    public static Object getLock(ReaderServerManager manager) {
        return manager.lock;
    }

    public static String getTag() {
        return TAG;
    }

    public static long setLastRetryTime(ReaderServerManager manager, long time) {
        manager.lastRetryTime = time;
        return time;
    }

    /**
     * Delegates to exchangeWithServer and inherits its timeout, ownership rules and exceptions.
     */
    public static ApduCommand sendRequest(ReaderServerManager manager,
                                          ApduCommand request, String host, int port)
            throws UnknownHostException,
            IOException, FrameException {
        return manager.exchangeWithServer(request, host, port);
    }

    public static long getRefreshInterval(ReaderServerManager manager) {
        return manager.refreshInterval;
    }

    public static ManagerInfo getManagerInfoFrom(ReaderServerManager manager) {
        return manager.managerInfo;
    }

    public static boolean isIdle(ReaderServerManager manager) {
        return manager.idle;
    }
}
