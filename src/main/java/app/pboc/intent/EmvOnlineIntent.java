/*
 * Writes EMV online-processing results into a wrapped Intent as extras: an int AA result plus
 * several string fields, through void setters.
 */
package app.pboc.intent;

import android.content.Intent;

public class EmvOnlineIntent extends IntentWrapper {
    public EmvOnlineIntent() {
        super(new Intent());
    }

    public EmvOnlineIntent(Intent _intent) {
        super(_intent);
    }

    public void setAaResult(int result) {
        this.intent.putExtra("AA_result", result);
    }

    public void setTcData(String tcData) {
        this.intent.putExtra("tcData", tcData);
    }

    public void setCardSeqNum(String cardSeqNum) {
        this.intent.putExtra("cardSeqNum", cardSeqNum);
    }

    public void setPan(String pan) {
        this.intent.putExtra("PAN", pan);
    }

    public void setIcData(String icData) {
        this.intent.putExtra("icData", icData);
    }

    /**
     * Writes the same "icData" key as setIcData, so whichever of the two runs last decides the
     * stored value.
     */
    public void setEmvData(String emvData) {
        setIcData(emvData);
    }

    public void setReversalData(String reversalData) {
        this.intent.putExtra("reversalData", reversalData);
    }
}
