package com.renletro.reader;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import bluetooth.reader.SrLog;

/**
 * Sends one report frame over TCP and closes.
 */
public class SocketSender implements Runnable {
    public final String host;
    public final int port;
    public final byte[] data;

    public SocketSender(String host, int port, byte[] data) {
        this.host = host;
        this.port = port;
        this.data = data;
    }

    @Override
    public void run() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (Exception e) {
            SrLog.errorTagged("SocketSender", "report not sent: " + e.getMessage());
        }
    }
}
