/*
 * Combines a card command on codes 0x307 and 0x309 with an inner card session on slot 0x305,
 * receive 0x308 and send 0x306, all under one name. The session methods are forwarded to that
 * inner session.
 */
package app.card2;

import app.util.CodeCallback;
import app.util.ResponseCallback;

import com.renletro.exceptions.StateSdkException;

public class CardSessionWrapper extends CardCommand implements CardReader {
    public CardSessionWrapper() {
        this("USERCARD");
    }

    public int transmitWithCallbacks(ResponseCallback c, CodeCallback err) throws StateSdkException {
        return session.transmitWithCallbacks(c, err);
    }

    public void setMode(int mode) {
        session.setMode(mode);
    }

    /**
     * True only when the session's send-only call returns status zero; exceptions from that call
     * pass through to the caller.
     */
    public boolean isSuccess() throws StateSdkException {
        return session.transmit() == 0;
    }

    public void setFlag(int flag) {
        session.setFlag(flag);
    }

    public CardSessionWrapper(String name) {
        super(0x307, 0x309, name);
        this.name = name;
        session = new CardSession(name, 0x305, 0x308, 0x306);
    }

    public String name;
    public CardSession session = null;
}
