/*
 * Adds magnetic-stripe card fields to TrackIntent's track arrays, storing each as a string extra
 * on the wrapped Intent.
 */
package app.pboc.intent;

import android.content.Intent;

public class SwipeCardIntent extends TrackIntent {
    public SwipeCardIntent(Intent _intent) {
        super(_intent);
    }

    /**
     * Uses lowercase "pan", so CardDataIntent.getPan, which reads "PAN", will not see this value.
     */
    public void setPan(String pan) {
        this.intent.putExtra("pan", pan);
    }

    public String getPan() {
        return this.intent.getStringExtra("pan");
    }

    public void setMaskedPan(String maskedPan) {
        this.intent.putExtra("maskedPAN", maskedPan);
    }

    public String getExpiredDate() {
        return this.intent.getStringExtra("expiredDate");
    }

    public void setExpiredDate(String expiredDate) {
        this.intent.putExtra("expiredDate", expiredDate);
    }

    public void setServiceCode(String serviceCode) {
        this.intent.putExtra("serviceCode", serviceCode);
    }

    public void setTrack2Hex(String track2Hex) {
        this.intent.putExtra("track2WithHexString", track2Hex);
    }

    /**
     * Returns the string stored by setTrack2Hex, not the "tracks" array set through TrackIntent.
     */
    public String getTrackData() {
        return this.intent.getStringExtra("track2WithHexString");
    }

    public void setTrack3Hex(String track3Hex) {
        this.intent.putExtra("track3WithHexString", track3Hex);
    }
}
