// Stand-in for the vendor helper app's contact IC-card service (not obtainable): serves the
// ICCard binder over the card the host inserts with insert(). The card answers SELECT by name
// with its FCI for the applications it holds, GET CHALLENGE with random bytes, and 6D 00 otherwise.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.iccard.ICCardStub;

import com.dralero.dev.base.BinderRet;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

public class DeviceICCardService extends Service {
    /** Packed device error (ErrorCodes): device 3 is the IC card, error 1 no card. */
    public static final int NO_CARD = -((1 << 8) | 3);

    public final Slot slot = new Slot();

    public static class Card {
        public final byte[] atr;
        public final List<byte[]> applications;

        public Card(byte[] atr, List<byte[]> applications) {
            this.atr = atr;
            this.applications = applications;
        }

        public byte[] answer(byte[] apdu) {
            if (apdu.length >= 5 && apdu[1] == (byte) 0xA4 && apdu[2] == 0x04) {
                byte[] name = Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF)));
                for (byte[] aid : applications) {
                    if (Arrays.equals(aid, name)) {
                        byte[] fci = new byte[aid.length + 6];
                        fci[0] = 0x6F;
                        fci[1] = (byte) (aid.length + 2);
                        fci[2] = (byte) 0x84;
                        fci[3] = (byte) aid.length;
                        System.arraycopy(aid, 0, fci, 4, aid.length);
                        fci[fci.length - 2] = (byte) 0x90;
                        return fci;
                    }
                }
                return new byte[]{0x6A, (byte) 0x82};
            }
            if (apdu.length >= 5 && apdu[1] == (byte) 0x84) {
                byte[] reply = new byte[(apdu[4] & 0xFF) + 2];
                new SecureRandom().nextBytes(reply);
                reply[reply.length - 2] = (byte) 0x90;
                reply[reply.length - 1] = 0x00;
                return reply;
            }
            return new byte[]{0x6D, 0x00};
        }
    }

    public static class Slot extends ICCardStub {
        public volatile Card card;

        public void insert(Card card) {
            this.card = card;
        }

        public int state() {
            return card != null ? 1 : 0;
        }

        public int getStatus() {
            return card != null ? 0 : NO_CARD;
        }

        public BinderRet getInfo() {
            Card c = card;
            return c != null ? new BinderRet(0, c.atr, null) : new BinderRet(NO_CARD);
        }

        public BinderRet transmit(byte[] request) {
            Card c = card;
            return c != null ? new BinderRet(0, c.answer(request), null) : new BinderRet(NO_CARD);
        }

        public int sendCommand(byte[] request) {
            return card != null ? 0 : NO_CARD;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return slot;
    }
}
