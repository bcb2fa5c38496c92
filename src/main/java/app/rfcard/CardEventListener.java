package app.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;

/**
 * The card a contactless search found: its type, serial number and ATQA (null where the reply
 * carries none).
 */
public class CardEventListener {
    public final RFCardType cardType;
    public final byte[] serial;
    public final byte[] atqa;

    public CardEventListener(RFCardType cardType, byte[] serial, byte[] atqa) {
        this.cardType = cardType;
        this.serial = serial;
        this.atqa = atqa;
    }

    public RFCardType getCardType() {
        return cardType;
    }

    public byte[] getSerial() {
        return serial;
    }

    public byte[] getAtqa() {
        return atqa;
    }
}
