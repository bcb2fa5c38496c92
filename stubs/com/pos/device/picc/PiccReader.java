// Stand-in for the POS terminal SDK (com.pos.device.picc.PiccReader): the terminal's contactless field.
// The host places a card with place(type, card); startSearchCard looks for it until its timeout.
package com.pos.device.picc;

import com.pos.device.SDKException;

public class PiccReader {
    public static final int TYPE_IDENTITY_CARD = 7;

    private static PiccReader instance;
    private static volatile int placedType = -1;
    private static volatile IdentityCard placedCard;

    private volatile Thread search;

    public static synchronized PiccReader getInstance() {
        if (instance == null) {
            instance = new PiccReader();
        }
        return instance;
    }

    /** Puts a card of the given type on the field; type -1 takes it away. */
    public static void place(int cardType, IdentityCard card) {
        placedType = cardType;
        placedCard = cardType < 0 ? null : card;
    }

    static IdentityCard placedCard() {
        return placedCard;
    }

    public void startSearchCard(int timeoutMillis, byte[] cardTypes, PiccReaderCallback callback) {
        Thread t = new Thread(() -> {
            long end = System.currentTimeMillis() + timeoutMillis;
            while (placedType < 0) {
                if (System.currentTimeMillis() >= end || Thread.currentThread().isInterrupted()) {
                    if (!Thread.currentThread().isInterrupted()) {
                        callback.a(2, -1);
                    }
                    return;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            callback.a(0, placedType);
        });
        search = t;
        t.start();
    }

    public void stopSearchCard() throws SDKException {
        Thread t = search;
        if (t != null) {
            t.interrupt();
        }
    }

    public void release() throws SDKException {
        search = null;
    }
}
