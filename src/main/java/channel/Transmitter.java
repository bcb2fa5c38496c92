package channel;

import apdu.RequestPacket;

/** The handshake a {@link BtMessageChannel} runs before use; returns 0 when it passes. */
public interface Transmitter {
    int transmit(BtMessageChannel channel, RequestPacket request);
}
