package com.renletro.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader account and addresses: the manager host that lists decoding servers, the account,
 * its key, the preset servers and the servers chosen for a read.
 */
public class ManagerInfo {
    private String host = "";
    private int port;
    private String key = "";
    private boolean authorise;
    private String accessAccount = "";
    private String accessPassword = "";
    private String appid = "";
    private String deviceSn = "";
    private int connectMethod;
    private String driverVersion = "";
    private String datas = "";
    private String channel = "";
    private String signRandom = "";
    private String mashanggouSign;
    private String token = "";
    private String redisServer;
    private String crmSn = "";
    private String authCode = "";
    private String terminalSn = "";
    private final List<ReaderServerInfo> preferServers = new ArrayList<>();
    private List<ReaderServerInfo> setServers = new ArrayList<>();

    public ManagerInfo host(String host) {
        this.host = host;
        return this;
    }

    public String host() {
        return host;
    }

    public ManagerInfo port(int port) {
        this.port = port;
        return this;
    }

    public int port() {
        return port;
    }

    public ManagerInfo key(String key) {
        this.key = key;
        return this;
    }

    public String key() {
        return key;
    }

    public ManagerInfo authorise(boolean authorise) {
        this.authorise = authorise;
        return this;
    }

    public boolean authorise() {
        return authorise;
    }

    public ManagerInfo accessAccount(String accessAccount) {
        this.accessAccount = accessAccount;
        return this;
    }

    public String accessAccount() {
        return accessAccount;
    }

    public ManagerInfo accessPassword(String accessPassword) {
        this.accessPassword = accessPassword;
        return this;
    }

    public String accessPassword() {
        return accessPassword;
    }

    public ManagerInfo appid(String appid) {
        this.appid = appid;
        return this;
    }

    public String appid() {
        return appid;
    }

    public ManagerInfo deviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public String deviceSn() {
        return deviceSn;
    }

    public ManagerInfo connectMethod(int connectMethod) {
        this.connectMethod = connectMethod;
        return this;
    }

    public int connectMethod() {
        return connectMethod;
    }

    public void setConnectMethod(int connectMethod) {
        this.connectMethod = connectMethod;
    }

    public ManagerInfo driverVersion(String driverVersion) {
        this.driverVersion = driverVersion;
        return this;
    }

    public String driverVersion() {
        return driverVersion;
    }

    public ManagerInfo datas(String datas) {
        this.datas = datas;
        return this;
    }

    public String datas() {
        return datas;
    }

    public ManagerInfo token(String token) {
        this.token = token;
        return this;
    }

    public String token() {
        return token;
    }

    public ManagerInfo redisServer(String redisServer) {
        this.redisServer = redisServer;
        return this;
    }

    public String redisServer() {
        return redisServer;
    }

    public ManagerInfo crmSn(String crmSn) {
        this.crmSn = crmSn;
        return this;
    }

    public String crmSn() {
        return crmSn;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getTerminalSn() {
        return terminalSn;
    }

    public void setTerminalSn(String terminalSn) {
        this.terminalSn = terminalSn;
    }

    public void setReaderSN(String readerSn) {
        this.deviceSn = readerSn;
    }

    public String getChannel() {
        return channel;
    }

    public void setSignRandom(String signRandom) {
        this.signRandom = signRandom;
    }

    /** The per-read random the runtime drew, which names the read to the server. */
    public String getSerialNumber() {
        return signRandom;
    }

    public String getMashanggouSign() {
        return mashanggouSign;
    }

    /** Adds a preset server, tried when the listed ones fail. */
    public ManagerInfo preferServer(ReaderServerInfo server) {
        preferServers.add(server);
        return this;
    }

    public ReaderServerInfo preferServer() {
        return preferServers.isEmpty() ? null : preferServers.get(0);
    }

    public List<ReaderServerInfo> preferServers() {
        return preferServers;
    }

    /** Sets the servers a read walks. */
    public ManagerInfo theSetServer(List<ReaderServerInfo> servers) {
        setServers = servers;
        return this;
    }

    public List<ReaderServerInfo> theSetServer() {
        return setServers;
    }
}
