/*
 * Keeps one Bluetooth RFCOMM link to a card reader and turns it into blocking request/reply calls.
 * connect() resolves the device from its address and calls connectTo(), which starts a
 * ConnectThread, then spins until the state leaves CONNECTING. On success the ConnectThread calls
 * onSocketConnected(), which starts a ConnectedThread and sets CONNECTED. sendRequest() writes
 * through that thread and polls the volatile replied flag, which its read loop sets after filling
 * the shared frame; transceive() uses the separate streams connection instead. Each state change
 * goes through setState(), which also reports it to the listener.
 */
package bluetooth.reader;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import apdu.ApduCommand;
import app.reader.codec.HexUtil2;
import app.wire.RawMessage;
import app.wire.SocketConnection;
import channel.BtMessageChannel;

public class BluetoothReader {

    public String tag = "BTReader";

    /**
     * 读写器发现读写器链接到这个进程，然后可以执行处理。
     */
    public static final int STATE_CONNECTED = 3;
    /**
     * I 现在主动启动连接到一个设备
     */
    public static final int STATE_CONNECTING = 2;
    /**
     * 我们正在传入的连接，监听
     */
    public static final int STATE_LISTEN = 1;

    /**
     * 正在向读写器发送数据
     */
    public static final int STATE_SENDING = 7;
    /**
     * 什么也不做
     */
    public static final int STATE_NONE = 0;
    /**
     * 当前状态
     */
    public volatile int state = STATE_NONE;
    public BluetoothAdapter adapter;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    /**
     * Built by the ConnectedThread constructor over the channel's streams; transceive() sends and
     * reads through it, and disconnect() shuts it down and clears it.
     */
    public SocketConnection streams = null;
    public CardReader listener;

    public BluetoothDevice device;
    public String deviceName = "";
    public String address;

    public BtMessageChannel channel;
    /**
     * One reply buffer per link: each ConnectedThread puts in a new ApduCommand and its read loop
     * reads every reply into it, so sendRequest hands back this same object for every reply on
     * that link.
     */
    public ApduCommand frame;

    /**
     * connect() sets this to 1 before the attempt and disconnect() sets it to 0; the
     * ConnectedThread read loop runs only while it is 1.
     */
    public volatile char active = 0;
    /**
     * Handshake with the ConnectedThread: 0 means a request awaits its reply, 1 means the reply is
     * in frame. It starts at 1, so the read loop does not read before the first request.
     */
    public volatile char replied = 1;

    public BluetoothReader(CardReader l) {
        listener = l;
    }

    public static char setReplied(BluetoothReader reader, char value) {
        reader.replied = value;
        return value;
    }

    public static ConnectThread setConnectThread(BluetoothReader reader, ConnectThread thread) {
        reader.connectThread = thread;
        return thread;
    }

    public static BtMessageChannel setChannel(BluetoothReader reader, BtMessageChannel value) {
        reader.channel = value;
        return value;
    }

    public static ApduCommand setFrame(BluetoothReader reader, ApduCommand value) {
        reader.frame = value;
        return value;
    }

    public static String getTag(BluetoothReader reader) {
        return reader.tag;
    }

    public static SocketConnection setStreams(BluetoothReader reader, SocketConnection value) {
        reader.streams = value;
        return value;
    }

    public static void changeState(BluetoothReader reader, int newState) {
        reader.setState(newState);
    }

    public static BluetoothAdapter getAdapter(BluetoothReader reader) {
        return reader.adapter;
    }

    public static void triggerIdle(BluetoothReader reader) {
        reader.setIdle();
    }

    public static BtMessageChannel getChannel(BluetoothReader reader) {
        return reader.channel;
    }

    public static int getStateOf(BluetoothReader reader) {
        return reader.state;
    }

    public static char getActive(BluetoothReader reader) {
        return reader.active;
    }

    public static char getReplied(BluetoothReader reader) {
        return reader.replied;
    }

    public static ApduCommand getFrame(BluetoothReader reader) {
        return reader.frame;
    }

    public int getState() {
        return state;
    }

    // The call forms of the first driver (BtReaderDriver, SamReadThread) for this link.
    public void setListener(CardReader l) {
        listener = l;
    }

    /** Connects again to the last reader. */
    public int open() {
        // Returns -1 when no connect() has stored an address yet. Otherwise it returns connect()'s
        // result, which is 0 without reconnecting when the reader is neither NONE nor LISTEN.
        return address == null ? -1 : connect(address);
    }

    public void close() {
        disconnect();
    }

    /** Stops a connect still in progress. */
    public void cancel() {
        // Only closes the attempt's socket. If the thread is still blocked in socket.connect(),
        // that call fails and the thread's failure path sets NONE and then LISTEN.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
    }

    public int state() {
        return state;
    }

    /**
     * sendCommand, transmit, authId and readInfo only forward to sendRequest, so each returns the
     * shared reply frame or null.
     */
    public ApduCommand sendCommand(ApduCommand request) {
        return sendRequest(request);
    }

    public ApduCommand transmit(ApduCommand request) {
        return sendRequest(request);
    }

    public ApduCommand authId(ApduCommand request) {
        return sendRequest(request);
    }

    public ApduCommand readInfo(ApduCommand request) {
        return sendRequest(request);
    }

    /** Opens the card on the reader (command 90). */
    public ApduCommand openCard() {
        return sendRequest(new ApduCommand().withCommand((byte) -112).withParam((byte) 0));
    }

    /** Powers the SIM/SAM slot on (command 11). */
    public ApduCommand powerOnSim() {
        return sendRequest(new ApduCommand().setCommand((byte) 17).setParam((byte) 0).setTail((byte) 17));
    }

    @SuppressLint("NewApi")
    public int connect(String deviceAddress) {
        // Only an idle reader, or one left in LISTEN by a failed attempt, starts a connection. In
        // any other state this returns 0 at once and leaves the existing link alone.
        if (state != STATE_NONE && state != STATE_LISTEN) {
            return 0;
        }
        // Clears leftovers first. From NONE this only resets active; from LISTEN it also cancels
        // both threads and sets NONE.
        disconnect();
        address = deviceAddress;
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            device = adapter.getRemoteDevice(deviceAddress);
        }
        String name;
        if (device != null) {
            SrLog.debugTagged(tag, "发现可用设备：" + device.getName());
            name = device.getName();
            if (name == null) {
                name = "";
            }
            BtLog.setLogDirectory("" + name);
            ReaderServerManager.getInstance().getManagerInfo().deviceSn(name);
            BtLog.log("发现可用设备:" + device.getName());
            deviceName = name;
            // Must be 1 before connectTo, or the ConnectedThread started on success would leave
            // its read loop at once.
            active = 1;

            try {
                connectTo(device);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            // 忙等待，直到连接线程离开连接中状态
            synchronized (this) {
            }
            int current;
            // Success ends the wait with CONNECTED. A failed attempt leaves NONE, or LISTEN once
            // ConnectThread has called listen(), and both give -1 below.
            while (true) {
                current = state;
                if (current != STATE_CONNECTING) {
                    break;
                }
                synchronized (this) {
                }
            }
            if (current == STATE_CONNECTED) {
                return 0;
            } else {
                return -1;
            }
        } else {
            SrLog.debugTagged(tag, "无可用设备");
            BtLog.log("无可用设备");
        }
        return -1;
    }

    public ApduCommand sendRequest(ApduCommand request) {
        ConnectedThread r;
        // The CONNECTED check, the switch to SENDING and clearing replied happen under one lock,
        // so of two concurrent callers only one passes and the other sees SENDING and gets null.
        // The state returns to CONNECTED only when the read loop stores a reply, so after a
        // timeout later requests also get null until a reply arrives.
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return null;
            }
            r = connectedThread;
            setState(STATE_SENDING);
            replied = 0;
        }
        SrLog.infoTagged(tag, "BTS");
        r.write(request);
        long readTime = 0;
        // Polls every 30 ms and gives up once more than 6000 ms have passed, about 6.03 s. An
        // interrupt ends the wait at once. The shared frame object is returned only when a reply
        // arrived, otherwise null.
        while (true) {
            if (replied != 0) {
                break;
            }
            try {
                Thread.sleep(30);
                readTime += 30;
                if (readTime > 6000) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        SrLog.infoTagged(tag, "BTSE");
        return replied != 0 ? frame : null;
    }

    /**
     * Runs on whichever thread changes the state, including the ConnectThread and ConnectedThread,
     * so the listener is called from those threads too.
     */
    public final void setState(int tmp) {
        BtLog.log("READER_STATE:" + tmp);
        state = tmp;
        if (listener != null) {
            listener.onStateChanged(tmp);
        }
    }

    public final void connectTo(BluetoothDevice device1) {
        if (device1 == null) {
            return;
        }
        SrLog.debugTagged(tag, "正在连接阅读器：" + device1);
        BtLog.log("正在连接阅读器：" + device1);
        deviceName = device1.getName();
        setState(STATE_CONNECTING);


        // Any earlier ConnectThread and ConnectedThread are closed before the new attempt, so only
        // one socket is in use. The old ConnectedThread is marked cancelled first, so its read
        // error leaves the state alone.
        if (state == STATE_CONNECTING) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        connectThread = new ConnectThread(this, device1);
        // CONNECTING is set before the thread starts: set after, it could overwrite the
        // CONNECTED of a quick connect and leave connect() spinning.
        setState(STATE_CONNECTING);
        connectThread.start();
    }

    public synchronized void onSocketConnected(BluetoothSocket socket) {

        // ConnectThread.run clears connectThread before calling here. Without that, this cancel
        // would close the very socket being handed over.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectedThread = new ConnectedThread(this, socket);
        connectedThread.start();
        // CONNECTED is set only after the new thread's constructor has set up frame, channel and
        // streams, so a sendRequest that sees it finds them in place.
        setState(STATE_CONNECTED);
    }

    public int disconnect() {
        // Cleared first, so the read loop stops even when the state is already NONE and the rest
        // is skipped.
        active = 0;
        if (state == STATE_NONE) {
            return 0;
        }
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (channel != null) {
            channel.shutdown(false);
            channel = null;
        }
        if (streams != null) {
            streams.shutdown(false);
            streams = null;
        }
        setState(STATE_NONE);
        return 0;
    }

    public int sendPing() {
        // The reply, or null after a timeout, is ignored; 0 is returned in every case.
        sendRequest(new ApduCommand().withCommand((byte) -111).withParam((byte) 0));
        return 0;
    }

    public synchronized void listen() {
        // Called by ConnectThread after a failed connect. It opens no server socket; LISTEN only
        // marks a reader that connect() may start again.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        setState(STATE_LISTEN);
    }

    public final void setIdle() {
        setState(STATE_NONE);
    }

    public synchronized byte[] transceive(byte[] cmd) {
        // Bypasses sendRequest and the ConnectedThread: one packet goes out over streams and this
        // thread blocks in readPacket. Because the method is synchronized, sendRequest's state
        // check and onSocketConnected wait until it returns.
        SrLog.infoTagged(tag, "NBTS");
        RawMessage message = new RawMessage();

        try {
            message.loadBytes(cmd);
        } catch (IOException e1) {
            e1.printStackTrace();
            // Load errors, I/O errors and null or empty replies all come back as an empty array
            // rather than null.
            return new byte[0];
        }

        RawMessage response;
        try {
            streams.sendPacket(message);
            // 读取读写器返回数据
            response = streams.readPacket();
            SrLog.infoTagged(tag, "NBTSE");
            if (response == null || response.toBytes() == null) {
                SrLog.errorTagged(tag, "sent to reader fail:" + HexUtil2.formatHex(cmd, 0, 0, cmd.length));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
        if (response == null || response.toBytes() == null || response.toBytes().length == 0) {

            String msg = "REUTN NULL";
            if (response != null && response.toBytes() != null && response.toBytes().length > 0) {
                SrLog.errorTagged(tag, HexUtil2.formatHex(response.toBytes(), 0, 0, response.toBytes().length));
                msg = new String(response.toBytes());
            } else {
                SrLog.errorTagged(tag, msg);
            }
            BtLog.log(msg);
            BtLog.log("失败");
            return new byte[0];
        }
        return response.getBytes();
    }
}
