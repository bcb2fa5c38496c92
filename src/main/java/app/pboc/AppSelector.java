package app.pboc;

import android.os.Handler;

/**
 * The application the cardholder picked from the card's list, and the handler of the PBOC flow
 * (KeyTransferBlock's) that the pick and the flow's start are posted to.
 */
public class AppSelector {
    public static AppSelector instance;
    public final KeyTransferBlock block = new KeyTransferBlock();
    public int selected = -1;

    public static AppSelector create() {
        return getInstance();
    }

    public static AppSelector getInstance() {
        if (instance == null) {
            instance = new AppSelector();
        }
        return instance;
    }

    /** Picks the application at index (from 0) of the list the card offered. */
    public void select(int index) {
        selected = index;
        block.selectApp(index);
    }

    public Handler getHandler() {
        return KeyTransferBlock.getHandler(block);
    }
}
