/*
 * Writes a single int card type into a wrapped Intent under the "cardType" extra.
 */
package app.pboc.intent;

import android.content.Intent;

public class CardTypeIntent extends IntentWrapper {
    public CardTypeIntent(Intent _intent) {
        super(_intent);
    }

    public void setCardType(int cardType) {
        this.intent.putExtra("cardType", cardType);
    }
}
