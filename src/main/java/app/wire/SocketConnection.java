/*
 * Exchanges length-prefixed packets with a reader over a pair of data input and output streams.
 * sendPacket writes a message and remembers its bytes in lastSent. readPacket checks lastSent to
 * decide whether to wait for an answer that may never come. shutdown can send a final message
 * before it closes both streams and clears them, after which readPacket fails with an IOException.
 */
package app.wire;

import bluetooth.reader.SrLog;

import apdu.ApduCommand;

import channel.BtMessageChannel;
import channel.Receiver;
import channel.Transmitter;

import util.ByteArrayUtil;

import app.reader.codec.HexUtil2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketConnection extends BtMessageChannel {
    public DataInputStream input;
    public DataOutputStream output;
    public byte[] lastSent = null;
    public String logTag = getClass().getName();

    public SocketConnection() {
        this(null, null, null);
    }

    /**
     * Builds a connection with no socket, receiver or transmitter, driven only by the given
     * streams.
     */
    public static SocketConnection of(DataInputStream input, DataOutputStream output) {
        SocketConnection connection = new SocketConnection();
        connection.input = input;
        connection.output = output;
        return connection;
    }

    /**
     * Compares at most length bytes and stops at the end of the shorter array, so {1, 0} against
     * {1, 0, 0, 5, 0} with length 5 counts as equal. Two nulls are equal, and a single null is
     * not.
     */
    public static boolean prefixEquals(byte[] first, byte[] second, int length) {
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first == second) {
            return true;
        }
        int index = 0;
        while (index < first.length && index < second.length && index < length) {
            if (first[index] != second[index]) {
                return false;
            }
            index++;
        }
        return true;
    }

    @Override
    public void shutdown(boolean z) {
        if (z) {
            // Sends a single 0xFF message before the streams are closed.
            try {
                sendMessage(new ApduCommand().putByte((byte)0xFF));
            } catch (IOException e) {
                // If the send throws an IOException, the streams are still closed and cleared and
                // the method returns without error. Any other failure gets the same cleanup and is
                // rethrown.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException closeError) {
                    System.out.println("socke已关闭");
                }
                input = null;
                output = null;
                return;
            } catch (Throwable failure) {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException closeError) {
                    System.out.println("socke已关闭");
                }
                input = null;
                output = null;
                throw failure;
            }
        }
        // Reached when z is false or the final send succeeded. A close failure only prints a
        // message, and both fields are nulled in every case.
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException closeError) {
            System.out.println("socke已关闭");
        }
        input = null;
        output = null;
    }


    public RawMessage readPacket() throws IOException {
        if (input == null) {
            throw new IOException("无法获取输入流");
        }
        // The reader may not answer this command; wait briefly and give up if nothing arrived.
        if (prefixEquals(lastSent, new byte[]{0x01, 0x00, 0x00, 0x05, 0x00}, 5)) {
            try {
                // An interrupt during the 800 ms wait is printed and ignored, so the availability
                // check still runs.
                Thread.sleep(800L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (input == null || input.available() == 0) {
                return null;
            }
        }
        byte[] opcode = new byte[2];
        input.readFully(opcode);
        byte[] lengthBytes = new byte[2];
        input.readFully(lengthBytes);
        // The length field counts the whole packet, including its 4-byte header, so values under 4
        // are rejected. For a length of 10, six body bytes are read and a 10-byte packet is
        // rebuilt.
        int totalLen=ByteArrayUtil.bytesToInt(true,0,2,lengthBytes);
        if (totalLen < 4) {
            throw new IOException("数据格式不正确");
        }
        byte[] packet = new byte[totalLen];
        byte[] body = new byte[totalLen-4];
        input.readFully(body);
        System.arraycopy(opcode,0,packet,0,2);
        System.arraycopy(lengthBytes,0,packet,2,2);
        System.arraycopy(body,0,packet,4,totalLen-4);
        SrLog.debugTagged(logTag,"receive from reader:"+ HexUtil2.formatHex(packet,0,0,totalLen));
        return new RawMessage().setBytes(packet);
    }
    @Override
    public ApduCommand receive() throws IOException {
        // Can return null when readPacket stops waiting after the command it checks for.
        return readPacket();
    }

    public void sendPacket(RawMessage message) throws IOException {
        SrLog.debugTagged(logTag,"sent to reader:"+HexUtil2.formatHex(message.toBytes(),0,0,message.toBytes().length));
        byte[] data = message.toBytes();
        // lastSent points to the message's own array rather than a copy, and the next readPacket
        // compares against it.
        lastSent = data;
        output.write(data, 0, data.length);
        output.flush();
    }

    public SocketConnection(Socket socket, Receiver receiver, Transmitter transmitter) {
        super(socket, receiver, transmitter);
    }
}
