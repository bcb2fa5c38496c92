package com.newland.mtypex.dispatch;

import app.device.protocol.FrameCodec;
import channel.DataReceiver;
import codec.Packet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The link under a session: writes frames, and reads frames on its own thread, handing replies
 * (serial above 0) and events (serial 0) to the session through its DataReceiver.
 */
public class ChannelHub implements Runnable, codec.DataReceiver {
    public final ConnectionManager handler;
    public final InputStream in;
    public final OutputStream out;
    public final DataReceiver receiver;
    public Thread reader;

    public ChannelHub(ConnectionManager handler, InputStream in, OutputStream out) {
        this.handler = handler;
        this.in = in;
        this.out = out;
        this.receiver = new ChannelListenerAdapter(this);
    }

    public void start() {
        reader = new Thread(this, "link-" + handler.getName());
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void write(byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    @Override
    public void run() {
        try {
            byte[] frame;
            while ((frame = FrameCodec.readFrame(in)) != null) {
                handler.codec.decode(new Packet(frame), this);
            }
        } catch (IOException e) {
            ConnectionManager.getLogger().debug("link closed: " + e.getMessage());
        } finally {
            handler.onClose();
        }
    }

    @Override
    public void onReceive(byte[] responseHead, byte[] responseBody) {
        if ((responseHead[2] & 0xFF) == 0) {
            receiver.onEvent(responseHead, responseBody);
        } else {
            receiver.onResponse(responseHead, responseBody);
        }
    }

    @Override
    public void onSendFailed(byte[] requestHead, byte[] requestBody) {
        ConnectionManager.getLogger().warn("dropped a frame that does not check out");
    }

    public void close() {
        try {
            in.close();
        } catch (IOException ignore) {
        }
        try {
            out.close();
        } catch (IOException ignore) {
        }
    }
}
