package bluetooth.reader;

import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import apdu.ApduCommand;
import channel.BtMessageChannel;

/**
 * The link to one decoding server during a read: connects and authorises the socket, then relays
 * frames between the reader and the server.
 */
public class ReaderConfig {
    public final CardReader progress;
    public ReaderServerInfo server;
    public BtMessageChannel channel;

    public ReaderConfig(CardReader progress) {
        this.progress = progress;
    }

    public void setServer(ReaderServerInfo server) {
        this.server = server;
    }

    public ReaderServerInfo getServer() {
        return server;
    }

    public ReaderServerInfo getSamServer() {
        return server;
    }

    public String getServerName() {
        return server == null ? "" : server.name();
    }

    /** Opens the server socket and authorises it: below 0 no connection, 0 ready, above 0 the refusal code. */
    public int connectSam(ManagerInfo info) {
        release();
        if (progress != null) {
            progress.onProgress(11);
        }
        try {
            Socket socket = new Socket();
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(10000);
            socket.connect(new InetSocketAddress(server.host(), server.port()), 5000);
            channel = BtMessageChannel.forSocket(socket, null, new AuthorisedTransport(info, server));
        } catch (IOException e) {
            SrLog.errorTagged("ReaderConfig", "connect " + server + ": " + e.getMessage());
            return -1;
        }
        int auth = channel.authorise(null);
        if (auth != 0) {
            release();
            return auth;
        }
        if (progress != null) {
            progress.onProgress(12);
        }
        return 0;
    }

    /** Sends the reader's reply to the server and returns the server's next command. */
    public ApduCommand exchange(ApduCommand frame) throws IOException {
        if (channel == null) {
            throw new IOException("no server connection");
        }
        channel.send(frame);
        ApduCommand reply = channel.receive();
        if (progress != null) {
            progress.onProgress(14);
        }
        return reply;
    }

    public void release() {
        if (channel != null) {
            channel.close(false);
            channel = null;
        }
    }
}
