// Stand-in for the vendor helper app's contactless (RF) card service (not obtainable): a card is
// handed to it with tap(); it reports the card to the detection listener and serves M1 blocks
// (key A/B authentication per sector) and APDUs from the card's state.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import device.rfcard.CardStateListener;
import device.rfcard.RFCardStub;

public class DeviceRFCardService extends Service {
    static final int DEVICE = 8;

    /** An M1 card: 16 sectors of 4 blocks; block 3 of each sector holds key A, access bits, key B. */
    public static class Card {
        public final byte[] uid;
        public final byte[][] blocks = new byte[64][16];
        public final Map<String, byte[]> apdus = new HashMap<>();

        public Card(byte[] uid) {
            this.uid = uid;
            for (int s = 0; s < 16; s++) {
                Arrays.fill(blocks[s * 4 + 3], (byte) 0xFF);
            }
        }
    }

    public class Reader extends RFCardStub {
        public Card card;
        public CardStateListener listener;
        public int authenticatedSector = -1;

        public BinderRet startDetection(CardStateListener l) throws RemoteException {
            listener = l;
            if (card != null) {
                l.onCardDetected(1, tagOf(card));
            }
            return new BinderRet(0);
        }
        public BinderRet getCardInfo() {
            return card == null ? new BinderRet(DeviceMemoryCardService.error(DEVICE, 1)) : new BinderRet(0, card.uid, null);
        }
        public void cancelDetection() { listener = null; }
        /** data: block number, key type (0x60 key A, 0x61 key B), six key bytes. */
        public int verifyBlock(byte[] data) {
            if (card == null) return DeviceMemoryCardService.error(DEVICE, 1);
            int block = data[0] & 0x3F;
            byte[] trailer = card.blocks[(block / 4) * 4 + 3];
            int from = data[1] == 0x61 ? 10 : 0;
            boolean ok = Arrays.equals(Arrays.copyOfRange(trailer, from, from + 6), Arrays.copyOfRange(data, 2, 8));
            authenticatedSector = ok ? block / 4 : -1;
            return ok ? 0 : DeviceMemoryCardService.error(DEVICE, 2);
        }
        public BinderRet decryptData(byte[] data) { return new BinderRet(DeviceMemoryCardService.error(DEVICE, 4)); }
        public BinderRet readSerialNumber() { return getCardInfo(); }
        public int powerOn() { return card == null ? DeviceMemoryCardService.error(DEVICE, 1) : 0; }
        /** data: block number then 16 bytes, into a sector authenticated before. */
        public int writeData(byte[] data) {
            int block = data[0] & 0x3F;
            if (card == null || block / 4 != authenticatedSector) return DeviceMemoryCardService.error(DEVICE, 3);
            System.arraycopy(data, 1, card.blocks[block], 0, 16);
            return 0;
        }
        public int getSlot() { return card == null ? -1 : 1; }
        public BinderRet readBlock(byte[] data) {
            int block = data[0] & 0x3F;
            if (card == null || block / 4 != authenticatedSector) return new BinderRet(DeviceMemoryCardService.error(DEVICE, 3));
            return new BinderRet(0, card.blocks[block].clone(), null);
        }
        /** Answers from the card's APDU table; an unknown command gets status 6D00. */
        public BinderRet transceive(byte[] apdu) {
            if (card == null) return new BinderRet(DeviceMemoryCardService.error(DEVICE, 1));
            byte[] r = card.apdus.get(util.BytesCodec.bytesToHex(apdu));
            return new BinderRet(0, r != null ? r : new byte[]{0x6D, 0x00}, null);
        }
        public int state() { return card == null ? 0 : 1; }
    }

    public final Reader reader = new Reader();

    static Tag tagOf(Card card) {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        return Tag.createMockTag(card.uid, new int[]{1}, new Bundle[]{nfcA}, 0L);
    }

    /** Puts a card on the reader and tells the listener, as the field would. */
    public void tap(Card card) throws RemoteException {
        reader.card = card;
        if (reader.listener != null) {
            reader.listener.onCardDetected(1, tagOf(card));
        }
    }

    public void remove() throws RemoteException {
        reader.card = null;
        reader.authenticatedSector = -1;
        if (reader.listener != null) {
            reader.listener.onCardRemoved();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return reader;
    }
}
