package channel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import apdu.ApduCommand;
import apdu.RequestPacket;

/**
 * Sends and receives {@link ApduCommand} frames over a pair of streams (a Bluetooth socket or a
 * TCP socket to the decoding or manager server).
 */
public class BtMessageChannel {
    public Socket socket;
    public DataInputStream in;
    public DataOutputStream out;
    public Receiver receiver;
    public Transmitter transmitter;

    public BtMessageChannel(Socket socket, Receiver receiver, Transmitter transmitter) {
        this.socket = socket;
        this.receiver = receiver;
        this.transmitter = transmitter;
        if (socket != null) {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static BtMessageChannel forSocket(Socket socket, Receiver receiver, Transmitter transmitter) {
        return new BtMessageChannel(socket, receiver, transmitter);
    }

    public static BtMessageChannel forStreams(DataInputStream in, DataOutputStream out) {
        BtMessageChannel channel = new BtMessageChannel(null, null, null);
        channel.in = in;
        channel.out = out;
        return channel;
    }

    public static BtMessageChannel wrap(DataInputStream in, DataOutputStream out) {
        return forStreams(in, out);
    }

    public DataInputStream inputStream() {
        return in;
    }

    public DataOutputStream outputStream() {
        return out;
    }

    /** Runs the transmitter's handshake (socket authorisation); 0 when there is none. */
    public int authorise(RequestPacket request) {
        return transmitter == null ? 0 : transmitter.transmit(this, request);
    }

    public void send(ApduCommand frame) throws IOException {
        if (out == null) {
            throw new IOException("channel closed");
        }
        byte[] bytes = frame.toBytes();
        out.write(bytes, 0, bytes.length);
        out.flush();
    }

    public void sendMessage(ApduCommand frame) throws IOException {
        send(frame);
    }

    /** Reads the next frame into the given one. */
    public void readInto(ApduCommand frame) throws IOException {
        if (in == null) {
            throw new IOException("channel closed");
        }
        byte[] header = new byte[4];
        in.readFully(header);
        int length = (header[2] & 0xFF) | ((header[3] & 0xFF) << 8);
        if (length < 2) {
            throw new IOException("bad frame length: " + length);
        }
        byte[] bytes = new byte[length + 5];
        System.arraycopy(header, 0, bytes, 0, 4);
        in.readFully(bytes, 4, length + 1);
        frame.decode(bytes, 0);
        if (receiver != null) {
            receiver.onReceive(frame);
        }
    }

    /** Reads the next frame; one whose data is a JSON object comes back as a RequestPacket. */
    public ApduCommand receive() throws IOException {
        ApduCommand frame = new ApduCommand();
        readInto(frame);
        byte[] data = frame.getData();
        if (data.length > 1 && data[0] == '{' && data[data.length - 1] == '}') {
            RequestPacket packet = new RequestPacket();
            packet.setCommand(frame.getCommand()).setParam(frame.getStatus()).setHead(frame.head);
            packet.setData(data);
            return packet;
        }
        return frame;
    }

    public void close(boolean notifyPeer) {
        shutdown(notifyPeer);
    }

    /** Closes the streams and the socket; with notifyPeer a closing frame (command FF) is sent first. */
    public void shutdown(boolean notifyPeer) {
        try {
            if (notifyPeer && out != null) {
                send(new ApduCommand().setCommand((byte) 0xFF));
            }
        } catch (IOException ignored) {
        }
        try {
            if (in != null) in.close();
            if (out != null) out.close();
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        in = null;
        out = null;
    }
}
