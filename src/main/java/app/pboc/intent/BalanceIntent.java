/*
 * Wraps an Intent so a currency string and an int balance can be written as extras, with the
 * setter returning this so calls chain.
 */
package app.pboc.intent;

import android.content.Intent;

public class BalanceIntent extends IntentWrapper {
    public BalanceIntent(Intent _intent) {
        super(_intent);
    }

    public BalanceIntent() {
        super(new Intent());
    }

    public BalanceIntent setCurrencyAndBalance(String currency, int balance) {
        this.intent.putExtra("currency", currency);
        this.intent.putExtra("balance", balance);
        return this;
    }
}
