package emv;

import app.device.DeviceController;
import app.emv.CardTrackData;
import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvTransactionData;
import app.emv.PinKeyRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One EMV transaction run by the kernel in the reader. configure starts it: the first request
 * carries type, amounts and the tag list, and the kernel answers after the first GENERATE AC with
 * its decision in DF75 (1 ARQC: go online, 2 TC: approved, 3 AAC: declined). The listener sees
 * the card data (onTransactionStart); on ARQC it is asked to go online (onCardRead) and answers
 * through setScriptData (the issuer's 8A, 91, 71, 72) or setOnline(false); the second request
 * completes the transaction. The end goes to onOnlineResult and onFinished, a failure to
 * onFailure.
 */
public abstract class EmvBaseTransaction implements EmvProcessor {
    public static final int RESULT_ARQC = 1;
    public static final int RESULT_TC = 2;
    public static final int RESULT_AAC = 3;

    public final DeviceController controller;
    public final EmvListener listener;
    public final List options;
    public EmvTransParams transParams;
    public EmvTransactionData transactionData;
    public boolean forceAccept;
    public byte[] aid;
    public byte[] pdol;
    public BigDecimal amount = BigDecimal.ZERO;
    public BigDecimal otherAmount = BigDecimal.ZERO;

    public EmvBaseTransaction(DeviceController controller, EmvListener listener) {
        this(controller, listener, new ArrayList());
    }

    public EmvBaseTransaction(DeviceController controller, EmvListener listener, List options) {
        this.controller = controller;
        this.listener = listener;
        this.options = options;
    }

    public abstract BaseEmvModule getCommonEmvModule();

    public abstract EmvTransactionData processStep(EmvTransParams emvTransParams, EmvTransactionData emvTransactionData);

    public abstract EmvTransactionData processWithInput(EmvTransParams emvTransParams, CardTrackData cardTrackData, EmvTransactionData emvTransactionData);

    public abstract void prepareTransaction(EmvTransParams emvTransParams);

    public abstract void finishTransaction(EmvTransParams emvTransParams, boolean b);

    public abstract void onFinished(boolean success);

    public DeviceController getController() {
        return controller;
    }

    public EmvTransactionData getTransParams() {
        return transactionData;
    }

    public PinKeyRequest getPinRequest() {
        return getCommonEmvModule().getListener();
    }

    @Override
    public void configure(int index, int count, BigDecimal amount, BigDecimal otherAmount, boolean enabled) {
        setAmounts(amount, otherAmount, enabled);
        transParams = new EmvTransParams();
        transParams.setType(index);
        transParams.setSequence(count);
        transParams.setFlag(enabled);
        transParams.setCardTrack1(minorUnits(this.amount));
        transParams.setCardTrack2(minorUnits(this.otherAmount));
        transParams.setCount(1);
        try {
            prepareTransaction(transParams);
            transactionData = processStep(transParams, new EmvTransactionData());
            listener.onTransactionStart(this, transactionData);
            if (forceAccept || result() != RESULT_ARQC) {
                complete();
            } else {
                listener.onCardRead(this, transactionData);
            }
        } catch (Exception e) {
            listener.onFailure(this, e);
        }
    }

    /** The issuer's answer to the online request: completes the transaction in the reader. */
    @Override
    public void setScriptData(CardTrackData cardTrackData) {
        transParams.setCount(2);
        try {
            prepareTransaction(transParams);
            transactionData = processWithInput(transParams, cardTrackData, transactionData);
            complete();
        } catch (Exception e) {
            listener.onFailure(this, e);
        }
    }

    /** Whether the host was reached; when it was not, the reader completes without issuer data. */
    @Override
    public void setOnline(boolean online) {
        if (!online) {
            setScriptData(new CardTrackData());
        }
    }

    private void complete() throws Exception {
        boolean approved = result() == RESULT_TC;
        finishTransaction(transParams, approved);
        onFinished(approved);
        listener.onOnlineResult(approved, transactionData);
        listener.onFinished(this, transactionData);
    }

    private int result() {
        Integer r = transactionData.df75Value;
        return r == null ? RESULT_AAC : r;
    }

    private static String minorUnits(BigDecimal value) {
        String s = value.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
        StringBuilder out = new StringBuilder();
        for (int i = s.length(); i < 12; i++) {
            out.append('0');
        }
        return out.append(s).toString();
    }

    @Override
    public List getCandidates() {
        return options;
    }

    @Override
    public void setAid(byte[] aid) {
        this.aid = aid;
    }

    @Override
    public void setPdol(byte[] dol) {
        this.pdol = dol;
    }

    @Override
    public void setAmount(BigDecimal amount) {
        this.amount = amount == null ? BigDecimal.ZERO : amount;
    }

    @Override
    public void setAmounts(BigDecimal amount, BigDecimal otherAmount, boolean enabled) {
        this.amount = amount == null ? BigDecimal.ZERO : amount;
        this.otherAmount = otherAmount == null ? BigDecimal.ZERO : otherAmount;
    }

    @Override
    public void setForceAccept(boolean forceAccept) {
        this.forceAccept = forceAccept;
    }

    @Override
    public void reset() {
        transParams = null;
        transactionData = null;
        forceAccept = false;
    }
}
