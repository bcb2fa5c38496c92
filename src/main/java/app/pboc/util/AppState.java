package app.pboc.util;

import android.content.Context;

import app.pboc.intent.CapabilityQueryIntent;

/**
 * The PBOC transaction's shared state: the frame state (257 error, 258 magnetic, 259 chip, 260
 * contactless), the card read so far, the transaction's data and record, and the loaded flags.
 */
public class AppState {
    public static AppState instance;
    public Context context;
    public int state;
    public final CardReadState cardState = new CardReadState(this);
    public final CardSession cardSession = new CardSession();
    public final Record record = new Record();
    public final TransData transData = new TransData();
    public final Record tradeLog = new Record();
    public int transactionCount;
    public String spVersion;
    /** Seconds the card search waits. */
    public int findCardTimeout = 60;
    public boolean qpbocSupported;
    public boolean specifiedLoad;
    public boolean unspecifiedLoad;
    public boolean paramsLoaded;
    public boolean extraParamsLoaded;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isParamsLoaded() {
        return paramsLoaded;
    }

    public boolean isExtraParamsLoaded() {
        return extraParamsLoaded;
    }

    /** The card of the transaction, as logged. */
    public static class CardSession {
        public String cardType;
        public String pan;

        public String toJson() {
            return "{\"cardType\":\"" + cardType + "\",\"pan\":\"" + TlvEncoder.maskCardNumber(pan, true) + "\"}";
        }
    }

    /** A transaction's amount, time and card number, as logged. */
    public static class Record {
        public String amount;
        public String time;
        public String cardNo;

        public void reset() {
            amount = null;
            time = null;
            cardNo = null;
        }

        public String toLogString() {
            return "amount=" + amount + ", time=" + time + ", cardNo=" + TlvEncoder.maskCardNumber(cardNo, true);
        }
    }

    /** What the caller asked for: type, amount (in cents), the capabilities of its intent. */
    public static class TransData {
        public int transType;
        public String amount;
        public CapabilityQueryIntent paymentIntent;
        public boolean ecSupported;

        public void setTransType(int transType) {
            this.transType = transType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setPaymentIntent(CapabilityQueryIntent paymentIntent) {
            this.paymentIntent = paymentIntent;
        }

        public void setEcSupported(boolean ecSupported) {
            this.ecSupported = ecSupported;
        }
    }
}
