/*
 * Subclass of ba.b_2 that sends through q with the port fixed to DEFAULT_PORT. It receives into
 * caller buffers through one reused DatagramPacket handed to c.
 */
package tftp.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

import oa.d_2;

public final class TftpSocket extends ba.b_2 {

    public static final int DEFAULT_PORT = 7;

    public final DatagramPacket receivePacket;

    public TftpSocket(){
        super();
        receivePacket = new DatagramPacket(d_2.b, 0);
    }

    @Override
    public void p(byte[] buffer, int length, InetAddress destination) throws IOException {
        this.q(buffer, length, destination, TftpSocket.DEFAULT_PORT);
    }

    @Override
    public void r(byte[] buffer, InetAddress destination) throws IOException {
        this.q(buffer, buffer.length, destination, TftpSocket.DEFAULT_PORT);
    }

    public int receive(byte[] data) throws IOException{
        return this.receiveWithLength(data, data.length);
    }

    public int receiveWithLength(byte[] data, int length) throws IOException {
        // setData resets the length to the whole array, so setLength must come after it; a length
        // beyond the array or below zero makes setLength throw IllegalArgumentException.
        receivePacket.setData(data);
        receivePacket.setLength(length);
        c.receive(receivePacket);

        // After receive, the packet length is the received byte count, not the requested length.
        return receivePacket.getLength();
    }
}
