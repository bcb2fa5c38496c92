/*
 * Reads capability and request extras from a wrapped Intent, each getter falling back to a fixed
 * default when its extra is absent. The three reader checks decode one "use_device" int as a bit
 * set: bit 1 drives isMagSupported, 2 isIcSupported and 4 isContactlessSupported. Their default of
 * 7 turns all three on, and each of them logs the raw value at error level before testing its bit.
 */
package app.pboc.intent;

import android.content.Intent;

import app.pboc.log.SdkLogger;

public class CapabilityQueryIntent extends IntentWrapper {
    public CapabilityQueryIntent(Intent _intent) {
        super(_intent);
    }

    public CapabilityQueryIntent() {
        super(new Intent());
    }

    /**
     * Defaults to true when the extra is absent, unlike the other boolean getters here, which
     * default to false.
     */
    public boolean isQpsSupported() {
        return this.intent.getBooleanExtra("isSupportQ", true);
    }

    public boolean isEcSupported() {
        return this.intent.getBooleanExtra("isSupportEC", false);
    }

    public boolean isMagSupported() {
        int rawFlag = this.intent.getIntExtra("use_device", 7);
        SdkLogger.logError(CapabilityQueryIntent.class, "flag = " + rawFlag);
        return (rawFlag & 1) > 0;
    }

    public boolean isIcSupported() {
        int rawFlag = this.intent.getIntExtra("use_device", 7);
        SdkLogger.logError(CapabilityQueryIntent.class, "flag = " + rawFlag);
        return (rawFlag & 2) > 0;
    }

    public boolean isContactlessSupported() {
        int rawFlag = this.intent.getIntExtra("use_device", 7);
        SdkLogger.logError(CapabilityQueryIntent.class, "flag = " + rawFlag);
        return (rawFlag & 4) > 0;
    }

    public boolean isEmvLoadSpec() {
        return this.intent.getBooleanExtra("ifEMV_LOAD_SPEC", false);
    }

    public boolean isEmvLoadUnspec() {
        return this.intent.getBooleanExtra("ifEMV_LOAD_UNSPEC", false);
    }

    /**
     * A nonzero int extra is returned as is; a zero result, which also covers an absent extra,
     * makes it read "amount" as a long instead, and the catch retries that long read.
     */
    public long getAmount() {
        try {
            int val = this.intent.getIntExtra("amount", 0);
            return val == 0 ? this.intent.getLongExtra("amount", 0L) : val;
        } catch (Exception e) {
            return this.intent.getLongExtra("amount", 0L);
        }
    }

    public int getTimeout() {
        return this.intent.getIntExtra("timeout", 60);
    }
}
