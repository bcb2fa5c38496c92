/*
 * Implements a transmitter that ignores the request packet and, once the manager info authorises,
 * runs socket authentication through the shared auth client. It returns the client's result, 0
 * when authorisation is refused, or -3 when authentication throws.
 */
package bluetooth.reader;

import apdu.RequestPacket;
import channel.BtMessageChannel;
import channel.Transmitter;

import com.renletro.reader.AuthClient;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;

/**
 * 经过认证的传输层
 */
public class AuthorisedTransport implements Transmitter {

    public ManagerInfo managerInfo;
    public ReaderServerInfo serverInfo;


    @Override
    public int transmit(BtMessageChannel socket, RequestPacket request) {
        return transmitChecked(socket);
    }

    public AuthorisedTransport(ManagerInfo managerInfo, ReaderServerInfo serverInfo) {
        this.managerInfo = managerInfo;
        this.serverInfo = serverInfo;
    }

    public int transmitChecked(BtMessageChannel socket) {
        // A refused authorisation returns 0 without using the socket at all.
        if (!managerInfo.authorise()) {

            return 0;
        }
        try {
            return AuthClient.INSTANCE.authBySocket(socket,managerInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return -3;
        }

    }

}
