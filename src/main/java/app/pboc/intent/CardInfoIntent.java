/*
 * Writes card details as string extras on a wrapped Intent and reads back PAN and expiry date; the
 * keys match CardDataIntent's except for the sequence number, stored here under
 * "cardSequenceNumber" rather than "cardSeqNum".
 */
package app.pboc.intent;

import android.content.Intent;

public class CardInfoIntent extends IntentWrapper {
    public CardInfoIntent(Intent _intent) {
        super(_intent);
    }

    public void setPan(String pan) {
        this.intent.putExtra("PAN", pan);
    }

    public String getPan() {
        return this.intent.getStringExtra("PAN");
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.intent.putExtra("cardSequenceNumber", cardSequenceNumber);
    }

    public String getExpiredDate() {
        return this.intent.getStringExtra("expiredDate");
    }

    public void setExpiredDate(String expiredDate) {
        this.intent.putExtra("expiredDate", expiredDate);
    }

    public void setTrack2(String track2) {
        this.intent.putExtra("track2", track2);
    }

    /**
     * "track2Ex" is its own key, so setting it leaves the "track2" extra untouched.
     */
    public void setTrack2Ex(String track2Ex) {
        this.intent.putExtra("track2Ex", track2Ex);
    }

    public void setMaskedPan(String maskedPan) {
        this.intent.putExtra("maskedPAN", maskedPan);
    }
}
