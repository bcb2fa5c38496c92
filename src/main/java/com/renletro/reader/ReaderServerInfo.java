package com.renletro.reader;

/**
 * One decoding server: address, management (latency probe) port and priority (lower is better).
 */
public class ReaderServerInfo {
    private String name = "";
    private String host = "";
    private int port;
    private int mport;
    private int priority;

    public ReaderServerInfo name(String name) {
        this.name = name;
        return this;
    }

    public String name() {
        return name;
    }

    public ReaderServerInfo host(String host) {
        this.host = host;
        return this;
    }

    public String host() {
        return host;
    }

    public ReaderServerInfo port(int port) {
        this.port = port;
        return this;
    }

    public int port() {
        return port;
    }

    public ReaderServerInfo mport(int mport) {
        this.mport = mport;
        return this;
    }

    public int mport() {
        return mport;
    }

    public ReaderServerInfo priority(int priority) {
        this.priority = priority;
        return this;
    }

    public int priority() {
        return priority;
    }

    @Override
    public String toString() {
        return "[" + host + ":" + port + "]";
    }
}
