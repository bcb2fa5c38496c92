// Stand-in for the POS terminal ROM's "com.pos.service.card" (the card reader service): built on
// the project's PosCardServiceStub. It reads the card a caller placed with place(): detection
// reports it to the registered listeners (or a timeout, error 1), APDUs get the card's answers,
// M1 blocks are read and written, and a magnetic card gives its tracks.
package com.pos.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.pos.sdk.card.PosCardInfo;
import com.pos.sdk.utils.PosByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pos.card.service.PosCardListener;
import pos.card.service.PosCardServiceStub;

public class PosCardServiceStandIn extends PosCardServiceStub {
    public static final int ERROR_TIMEOUT = 1;
    public final List<PosCardListener> listeners = new ArrayList<>();
    public final Handler timer = new Handler(Looper.getMainLooper());
    public final Bundle options = new Bundle();
    public String parameters = "";
    public PlacedCard card;
    public int openMask;
    public boolean searching;

    /** Holds a card to the reader; a search under way finds it at once. */
    public void place(PlacedCard card) {
        this.card = card;
        if (searching) {
            report();
        }
    }

    public void remove() {
        this.card = null;
    }

    private boolean found() {
        return card != null && (card.kind & openMask) != 0;
    }

    private void report() {
        if (!found()) {
            return;
        }
        searching = false;
        timer.removeCallbacksAndMessages(null);
        for (PosCardListener listener : new ArrayList<>(listeners)) {
            try {
                listener.onCardInserted(card.kind);
            } catch (RemoteException e) {
                listeners.remove(listener);
            }
        }
    }

    private int search(int timeout) {
        if (openMask == 0) {
            return -1;
        }
        searching = true;
        if (found()) {
            report();
            return 0;
        }
        timer.postDelayed(() -> {
            searching = false;
            for (PosCardListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onCardError(ERROR_TIMEOUT, 0);
                } catch (RemoteException ignored) {
                }
            }
        }, timeout);
        return 0;
    }

    private byte[] apdu(byte[] command) {
        if (card == null || card.kind == PosCardInfoKinds.MAG || command == null) {
            return null;
        }
        card.powered = true;
        return card.exchange(command);
    }

    private static int status(byte[] response) {
        int sw = ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
        return sw == 0x9000 ? 0 : sw;
    }

    public void registerCallback(PosCardListener callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void unregisterCallback(PosCardListener callback) {
        listeners.remove(callback);
    }

    /** Opens the reader for the card kinds in mask (ICC 1, PICC 2, magnetic 4, memory 8). */
    public int startDetection(int mask, Bundle bd, IBinder listener) {
        openMask = mask;
        if (bd != null) {
            options.putAll(bd);
        }
        return 0;
    }

    public int stopDetection(IBinder binder) {
        searching = false;
        timer.removeCallbacksAndMessages(null);
        return 0;
    }

    public void setLogTag(String flattened) {
        parameters = flattened;
    }

    public String getParameters() {
        return parameters;
    }

    public int getCardList(List cardList) {
        if (card == null) {
            return 0;
        }
        PosCardInfo info = new PosCardInfo();
        getCardInfo(card.kind, info);
        cardList.add(info);
        return 1;
    }

    public int getCardInfo(int slot, PosCardInfo info) {
        if (card == null || (slot != 0 && (slot & card.kind) == 0)) {
            return -1;
        }
        info.category = card.kind;
        info.cardType = card.kind;
        info.cardChannel = slot;
        info.serialNum = card.uid.clone();
        info.attribute = card.kind == PosCardInfoKinds.MAG ? card.tracks[1] : card.atr.clone();
        return 0;
    }

    /** Starts the search; the card found is reported to the listeners, else a timeout. */
    public int configure(Bundle bd, int timeout) {
        if (bd != null) {
            options.putAll(bd);
        }
        return search(timeout);
    }

    public int setOption(int cmd, Bundle bd) {
        options.putBundle(Integer.toString(cmd), bd);
        return 0;
    }

    public int powerOff() {
        if (card == null) {
            return -1;
        }
        card.powered = false;
        return 0;
    }

    public int configureReader(Bundle bd) {
        if (bd != null) {
            options.putAll(bd);
        }
        return 0;
    }

    /** APDU exchange: the response data into the first holder, SW1 SW2 into the second. */
    public int decryptData(byte[] apdu, PosByteArray data, PosByteArray status) {
        byte[] response = apdu(apdu);
        if (response == null) {
            return -1;
        }
        data.set(Arrays.copyOf(response, response.length - 2));
        status.set(Arrays.copyOfRange(response, response.length - 2, response.length));
        return 0;
    }

    /** Returns the response length, copying as much of it as fits into pbRapdu. */
    public int exchangeApdu(int cid, int cmd, byte[] pbCapdu, byte[] pbRapdu) {
        byte[] response = apdu(pbCapdu);
        if (response == null) {
            return -1;
        }
        if (pbRapdu != null) {
            System.arraycopy(response, 0, pbRapdu, 0, Math.min(response.length, pbRapdu.length));
        }
        return response.length;
    }

    /** Reads one 16-byte M1 block. */
    public int readCardData(int block, PosByteArray data) {
        if (card == null || block < 0 || block >= card.blocks.length) {
            return -1;
        }
        data.set(card.blocks[block]);
        return 0;
    }

    /** Writes one M1 block, of at most 16 bytes. */
    public int sendApdu(int block, byte[] data) {
        if (card == null || block < 0 || block >= card.blocks.length || data == null || data.length > 16) {
            return -1;
        }
        card.blocks[block] = Arrays.copyOf(data, 16);
        return 0;
    }

    public int startDetect(int timeout, int cardMask, int mode, int signal) {
        openMask = cardMask;
        return search(timeout);
    }

    public int readAtr(PosByteArray data) {
        if (card == null) {
            return -1;
        }
        data.set(card.atr);
        return 0;
    }

    /** APDU exchange: the whole response, data and SW1 SW2. */
    public int readBlock(byte[] command, PosByteArray response) {
        byte[] answer = apdu(command);
        if (answer == null) {
            return -1;
        }
        response.set(answer);
        return 0;
    }

    public int addListener(int mask, String handler, IBinder callback) {
        return startDetection(mask, null, callback);
    }

    /** SELECT by AID (hex); 0 for 9000, else the status word. */
    public int selectApplication(String aid, int le) {
        byte[] id = PlacedCard.hex(aid);
        byte[] command = new byte[6 + id.length];
        command[1] = (byte) 0xA4;
        command[2] = 0x04;
        command[4] = (byte) id.length;
        System.arraycopy(id, 0, command, 5, id.length);
        command[command.length - 1] = (byte) le;
        byte[] response = apdu(command);
        return response == null ? -1 : status(response);
    }

    /** READ RECORD 1 of the short file sfi; 0 for 9000, else the status word. */
    public int readRecord(int sfi, String name) {
        byte[] response = apdu(new byte[] {0x00, (byte) 0xB2, 0x01, (byte) ((sfi << 3) | 4), 0x00});
        return response == null ? -1 : status(response);
    }

    public int openChannel(String data) {
        return card == null ? -1 : 0;
    }

    public int closeChannel(String data) {
        return card == null ? -1 : 0;
    }

    /** Powers the card on. */
    public int bindListener(int type, IBinder broker) {
        if (card == null) {
            return -1;
        }
        card.powered = true;
        return 0;
    }

    public int transceive(int slot, byte[] command, PosByteArray response) {
        return readBlock(command, response);
    }

    public int processResponse(byte[] command, PosByteArray response) {
        return -1;
    }

    /** Presents a memory card's PIN: 0 when it matches. */
    public int verifyPin(byte[] pin, PosByteArray response) {
        if (card == null || card.kind != PosCardInfoKinds.MEMORY) {
            return -1;
        }
        boolean ok = Arrays.equals(card.pin, pin);
        response.set(new byte[] {(byte) (ok ? 0x90 : 0x63), 0x00});
        return ok ? 0 : 1;
    }

    public int writeBlock(byte[] command, PosByteArray response) {
        return -1;
    }

    /** 1 idle, 2 a card powered, 3 searching. */
    public int getState() {
        if (searching) {
            return 3;
        }
        return card != null && card.powered ? 2 : 1;
    }

    /** The card kinds, as PosCardManager's CARD_FLAG_ values. */
    public interface PosCardInfoKinds {
        int ICC = 1;
        int PICC = 2;
        int MAG = 4;
        int MEMORY = 8;
    }
}
