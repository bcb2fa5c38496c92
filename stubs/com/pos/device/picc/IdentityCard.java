// Stand-in for the POS terminal SDK (com.pos.device.picc.IdentityCard): a resident ID card on the field.
// It holds its card serial and answers the serial command (00 36 00 00 08) with it and 90 00;
// other commands get 6D 00. A card taken off the field throws on transmit.
package com.pos.device.picc;

import com.pos.device.SDKException;

import java.util.Arrays;

public class IdentityCard {
    public final byte[] serial;

    public IdentityCard(byte[] serial) {
        this.serial = serial;
    }

    public static IdentityCard getInstance() {
        return PiccReader.placedCard();
    }

    public byte[] transmit(byte[] apdu) throws SDKException {
        if (PiccReader.placedCard() != this) {
            throw new SDKException("card removed");
        }
        if (apdu.length >= 4 && apdu[0] == 0x00 && apdu[1] == 0x36) {
            byte[] reply = Arrays.copyOf(serial, serial.length + 2);
            reply[serial.length] = (byte) 0x90;
            return reply;
        }
        return new byte[]{0x6D, 0x00};
    }
}
