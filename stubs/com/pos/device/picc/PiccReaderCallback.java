// Stand-in for the POS terminal SDK (com.pos.device.picc): the result of one card search,
// status 0 found (cardType set), 2 no card before the timeout.
package com.pos.device.picc;

public interface PiccReaderCallback {
    void a(int status, int cardType);
}
