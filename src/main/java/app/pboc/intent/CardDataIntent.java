/*
 * Stores card fields as string extras on a wrapped Intent, one fixed key per field; the setters
 * return void, so calls cannot be chained.
 */
package app.pboc.intent;

import android.content.Intent;

public class CardDataIntent extends IntentWrapper {
    public CardDataIntent(Intent _intent) {
        super(_intent);
    }

    public void setCardSeqNum(String cardSeqNum) {
        this.intent.putExtra("cardSeqNum", cardSeqNum);
    }

    public String getMaskedPan() {
        return this.intent.getStringExtra("maskedPAN");
    }

    public void setMaskedPan(String maskedPan) {
        this.intent.putExtra("maskedPAN", maskedPan);
    }

    public String getPan() {
        return this.intent.getStringExtra("PAN");
    }

    /**
     * Uses the uppercase key "PAN", which SwipeCardIntent does not share because it writes
     * lowercase "pan".
     */
    public void setPan(String pan) {
        this.intent.putExtra("PAN", pan);
    }

    public String getExpiredDate() {
        return this.intent.getStringExtra("expiredDate");
    }

    public void setIcData(String icData) {
        this.intent.putExtra("icData", icData);
    }

    public void setTrack2(String track2) {
        this.intent.putExtra("track2", track2);
    }

    public void setExpiredDate(String expiredDate) {
        this.intent.putExtra("expiredDate", expiredDate);
    }
}
