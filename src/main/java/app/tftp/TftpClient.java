/*
 * Sends and receives TFTP packets over the socket inherited from NetClient, converting between
 * datagrams and TftpPacket objects. receiveTftp and sendTftp reuse fixed buffers that
 * allocateBuffers must create first and releaseBuffers drops. awaitPacket and transmit allocate
 * per call and need no setup. Every send and receive passes through trace, with ">" for outgoing
 * and "<" for incoming packets. drain empties queued datagrams by briefly lowering the socket
 * timeout and then putting it back.
 */
package app.tftp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.SocketException;

import org.apache.commons.net.tftp.TFTPPacketException;

import network.NetClient;

public class TftpClient extends NetClient {

    public static final int DEFAULT_TIMEOUT = 5000;
    public static final int DEFAULT_PORT = 69;
    public static final int BLOCK_NONE = 0;
    public static final int BLOCK_FIRST = 1;
    public static final int MODE_OCTET = 1;
    public static final int OPCODE_READ = 1;
    public static final int PORT_ANY = 0;
    /**
     * Largest datagram handled: the 4-byte TFTP header plus 512 data bytes.
     */
    public static final int MAX_PACKET_SIZE = 516;
    public TftpClient() {
        setDefaultTimeout(DEFAULT_TIMEOUT);
        receiveBuffer = null;
        receivePacket = null;
    }

    public static final String opcodeName(int code) {
        // A code outside the table's range throws ArrayIndexOutOfBoundsException.
        return TftpNames.opcodeNames[code];
    }


    public DatagramPacket sendPacket;
    public byte[] sendBuffer;
    public byte[] receiveBuffer;
    public DatagramPacket receivePacket;

    /**
     * Empty here, so tracing does nothing unless a subclass overrides it.
     */
    public void trace(String direction, TftpPacket tftpPacket) {
    }

    public final void allocateBuffers() {
        this.receiveBuffer = new byte[MAX_PACKET_SIZE];
        this.receivePacket = new DatagramPacket(this.receiveBuffer, this.receiveBuffer.length);
        this.sendBuffer = new byte[MAX_PACKET_SIZE];
        this.sendPacket = new DatagramPacket(this.sendBuffer, this.sendBuffer.length);
    }

    public final TftpPacket receiveTftp() throws IOException, InterruptedIOException, SocketException, TFTPPacketException {
        // Data and length are reset before each receive because the previous receive shrank the
        // packet's length to that datagram's size, which would truncate the next one.
        this.receivePacket.setData(this.receiveBuffer);
        this.receivePacket.setLength(this.receiveBuffer.length);
        this.socket.receive(this.receivePacket);
        TftpPacket packet = TftpPacket.fromDatagram(this.receivePacket);
        trace("<", packet);
        return packet;
    }

    public final void sendTftp(TftpPacket tftpPacket) throws IOException {
        trace(">", tftpPacket);
        this.socket.send(tftpPacket.fillDatagram(this.sendPacket, this.sendBuffer));
    }

    // Discards pending datagrams until a short timeout expires, then restores the previous timeout.
    public final void drain() throws IOException {
        byte[] buffer = new byte[MAX_PACKET_SIZE];
        DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
        int previousTimeout = getSoTimeout();
        // With a 1 ms timeout the loop ends as soon as no datagram is waiting, and the timeout
        // arrives as SocketTimeoutException, which is an InterruptedIOException.
        setSoTimeout(1);
        while (true) {
            try {
                this.socket.receive(datagramPacket);
            } catch (SocketException e) {
                setSoTimeout(previousTimeout);
                return;
            } catch (InterruptedIOException e) {
                setSoTimeout(previousTimeout);
                return;
            }
        }
    }

    /**
     * After this call, receiveTftp and sendTftp fail until allocateBuffers runs again.
     */
    public final void releaseBuffers() {
        this.receiveBuffer = null;
        this.receivePacket = null;
        this.sendBuffer = null;
        this.sendPacket = null;
    }

    public final TftpPacket awaitPacket() throws IOException, InterruptedIOException, SocketException, TFTPPacketException {
        // A new buffer for each call keeps this method independent of allocateBuffers.
        DatagramPacket datagramPacket = new DatagramPacket(new byte[MAX_PACKET_SIZE],MAX_PACKET_SIZE);
        this.socket.receive(datagramPacket);
        TftpPacket packet = TftpPacket.fromDatagram(datagramPacket);
        trace("<", packet);
        return packet;
    }

    public final void transmit(TftpPacket tftpPacket) throws IOException {
        trace(">", tftpPacket);
        this.socket.send(tftpPacket.toDatagram());
    }
}
