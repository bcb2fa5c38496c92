/*
 * Builds and parses the four-byte TFTP acknowledgement: a zero byte, the type byte (4, passed to
 * the superclass), then the block number as two big-endian bytes. toDatagram makes a new datagram,
 * fillDatagram reuses a caller's packet and buffer, and the DatagramPacket constructor reverses
 * the encoding.
 */
package app.tftp;

import java.net.DatagramPacket;
import java.net.InetAddress;

import org.apache.commons.net.tftp.TFTPPacketException;

public final class AckPacket extends TftpPacket {
    public int blockNumber;

    public AckPacket(InetAddress inetAddress, int port, int blockNumber) {
        super(4, inetAddress, port);
        this.blockNumber = blockNumber;
    }

    @Override
    public DatagramPacket toDatagram() {
        // Only the low 16 bits go on the wire, so 258 becomes 0x01, 0x02 and 65537 wraps to 0x00,
        // 0x01.
        byte[] data = new byte[]{(byte) 0, (byte) this.type, (byte) ((this.blockNumber & 65535) >> 8), (byte) (this.blockNumber & 255)};
        return new DatagramPacket(data, data.length, this.address, this.port);
    }

    @Override
    public DatagramPacket fillDatagram(DatagramPacket datagramPacket, byte[] buffer) {
        buffer[0] = (byte) 0;
        buffer[1] = (byte) this.type;
        buffer[2] = (byte) ((this.blockNumber & 65535) >> 8);
        buffer[3] = (byte) (this.blockNumber & 255);
        datagramPacket.setAddress(this.address);
        datagramPacket.setPort(this.port);
        datagramPacket.setData(buffer);
        // The buffer must hold at least four bytes, and the length of 4 keeps any older bytes past
        // the header out of the send.
        datagramPacket.setLength(4);
        return datagramPacket;
    }

    public int getBlockNumber() {
        return this.blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    @Override
    public String toString() {
        return super.toString() + " ACK " + this.blockNumber;
    }

    public AckPacket(DatagramPacket datagramPacket) throws TFTPPacketException {
        super(4, datagramPacket.getAddress(), datagramPacket.getPort());
        byte[] data = datagramPacket.getData();
        if (getType() != data[1]) {
            throw new TFTPPacketException("TFTP operator code does not match type.");
        }
        // Masking each byte with 255 stops sign extension, so 0xFF, 0xFF reads as 65535 rather
        // than -1.
        this.blockNumber = ((data[2] & 255) << 8) | (data[3] & 255);
    }
}
