package app.nfc2;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.RemoteException;

import app.jsbridge.ServiceManager2;
import app.nfc3.CardCommand;
import app.nfc3.FrameProcessor;
import pos.card.service.PosCardManager;
import printer.ipc.PosPrinterClient2;
import result.ReadStatus;

/**
 * The POS terminal's card reader, bank-card reading and printer for one caller.
 * startSearch waits for a card through the card service: CardReaderListener opens a CardSession
 * on the detected card and runs the request (one of the *TagCallback classes), which answers the
 * caller's ResultCallback: the SIM's number, IMSI and SMS centre writes, and commands to a card
 * application (app.nfc3.CardCommand); "-2" means no card.
 * readBankCard runs a PBOC transaction whose card data CardEventListener hands to the
 * CardDataCallback; getPrinter's printer reports its state to PrinterListener.
 */
public class CardReaderManager implements FrameProcessor {

    /** Gets a bank card's data as "PAN:...,TRACK:...". */
    public interface CardDataCallback {
        void onCardData(String data);
    }

    public final String tag = getClass().getSimpleName();
    public final PosCardManager cardManager = PosCardManager.getInstance();
    public final CardReaderListener cardListener = new CardReaderListener(this);
    public CardDataCallback callback;
    public ResultCallback listener;
    public NfcAdapter.ReaderCallback readerCallback;
    public ResultCallback statusCallback;
    public CardSession cardSession;
    public PosPrinterClient2 printer;

    public static String tag(CardReaderManager reader) {
        return reader.tag;
    }

    public static CardDataCallback getCallback(CardReaderManager reader) {
        return reader.callback;
    }

    public static ResultCallback getListener(CardReaderManager reader) {
        return reader.listener;
    }

    public static NfcAdapter.ReaderCallback getReaderCallback(CardReaderManager reader) {
        return reader.readerCallback;
    }

    public static void setReaderCallback(CardReaderManager reader, NfcAdapter.ReaderCallback callback) {
        reader.readerCallback = callback;
    }

    public static void setCardSession(CardReaderManager reader, CardSession session) {
        reader.cardSession = session;
    }

    public void setStatusCallback(ResultCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Waits up to timeoutMs for a chip or contactless card, then runs request on it; its result
     * goes to listener. False when the card service refuses the search.
     */
    public boolean startSearch(NfcAdapter.ReaderCallback request, ResultCallback listener, int timeoutMs) {
        this.listener = listener;
        readerCallback = request;
        setStatusCallback(listener);
        cardManager.registerListener(cardListener);
        return cardManager.startWithBundle(PosCardManager.CARD_FLAG_ICC | PosCardManager.CARD_FLAG_PICC, new Bundle()) == 0
                && cardManager.sendBundleWithType(new Bundle(), timeoutMs) == 0;
    }

    /** Ends a search; a request still waiting for its card is told "-2". */
    public void stopSearch() {
        cardManager.detectCard();
        ResultCallback waiting = statusCallback;
        readerCallback = null;
        statusCallback = null;
        if (waiting != null) {
            waiting.callback("-2");
        }
    }

    /** True when the detected card powers on. */
    public boolean isReaderReady() {
        return cardSession != null && cardSession.powerOn();
    }

    @Override
    public byte[] readRawData(byte[] data) {
        return cardSession == null ? null : cardSession.transmit(data);
    }

    @Override
    public void releaseDevice() {
        if (cardSession != null) {
            cardSession.powerOff();
        }
    }

    /**
     * The card's number (ICCID) as data, with status SUCCESS, FAILED when it can't be read, or
     * "-2" without a card.
     */
    public static ReadStatus getCardStatus(CardReaderManager reader) {
        ReadStatus result = new ReadStatus();
        if (reader.cardSession == null) {
            result.status = "-2";
            return result;
        }
        String cardNo = new CardCommand(reader).readCardNo();
        result.status = ReadStatus.FAILED.equals(cardNo) ? ReadStatus.FAILED : ReadStatus.SUCCESS;
        result.data = ReadStatus.FAILED.equals(cardNo) ? "" : cardNo;
        return result;
    }

    /** Writes the IMSI: 1 when the card took it, -1 when not, -2 without a card. */
    public static int runIntCommand(CardReaderManager reader, String imsi) {
        if (reader.cardSession == null) {
            return -2;
        }
        return new CardCommand(reader).writeImsi(imsi);
    }

    /** Writes the SMS service centre number into the first SMS parameters: "1", "-1", or "-2" without a card. */
    public static String runStringCommand(CardReaderManager reader, String smsNo) {
        if (reader.cardSession == null) {
            return "-2";
        }
        return String.valueOf(new CardCommand(reader).writeSms(smsNo, (byte) 0));
    }

    /**
     * Sends header (CLA INS P1 P2), data and le to application aid: "0" when the card answers 9000
     * alone, else the data it answered in hex; "-3" without a card, or an error with no data.
     */
    public static String executeWithParams(CardReaderManager reader, String aid, String header, String data, String le) {
        if (reader.cardSession == null) {
            return "-3";
        }
        try {
            String result = new CardCommand(reader).process(aid, header, data, le);
            return "0".equals(result) ? "0" : result.split("\\|\\|")[1];
        } catch (RuntimeException e) {
            return "-3";
        }
    }

    /** Reads a bank card in a PBOC transaction (type 258) on request's amount, timeout and card kinds. */
    public void readBankCard(Intent request, CardDataCallback callback) throws Exception {
        this.callback = callback;
        ServiceManager2.getInstance().getPbocService().startTransaction(258, request, new CardEventListener(this));
    }

    /** Printer 0, its state reported to PrinterListener. */
    public PosPrinterClient2 getPrinter() throws RemoteException {
        if (printer == null) {
            printer = new PosPrinterClient2(0);
            printer.setPrinterListener(new PrinterListener(this));
        }
        return printer;
    }
}
