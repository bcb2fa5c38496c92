package app.nfc2;

import com.pos.sdk.utils.PosByteArray;

import pos.card.service.PosCardManager;

/**
 * The card the card service has just detected, as CardReaderListener hands it to the manager:
 * power on and off, its answer to reset, and APDU exchange (response data then SW1 SW2).
 */
public class CardSession {
    public final PosCardManager card;

    public CardSession(PosCardManager card) {
        this.card = card;
    }

    /** True when the card powers on. */
    public boolean powerOn() {
        return card.powerOn(0) == 0;
    }

    public void powerOff() {
        card.queryStatus();
    }

    /** The answer to reset, or null without a card. */
    public byte[] readAtr() {
        PosByteArray atr = new PosByteArray();
        return card.readInfo(atr) == 0 ? atr.c : null;
    }

    /** The response, data then SW1 SW2; null when the card gives none. */
    public byte[] transmit(byte[] apdu) {
        PosByteArray data = new PosByteArray();
        PosByteArray sw = new PosByteArray();
        if (card.transformData(apdu, apdu.length, data, sw) != 0 || sw.c == null) {
            return null;
        }
        byte[] head = data.c == null ? new byte[0] : data.c;
        byte[] response = new byte[head.length + sw.c.length];
        System.arraycopy(head, 0, response, 0, head.length);
        System.arraycopy(sw.c, 0, response, head.length, sw.c.length);
        return response;
    }
}
