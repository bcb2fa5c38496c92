package app.pboc;

import app.pboc.util.AppState;

/**
 * The card flow of one transaction over the shared AppState: it starts the PBOC flow for a PAN
 * on AppSelector's handler and keeps its result code (0 for success).
 */
public class CardStore {
    public static CardStore instance;
    public AppState frame;
    public String pan;
    public int resultCode;

    public static CardStore create() {
        return getInstance();
    }

    public static CardStore getInstance() {
        if (instance == null) {
            instance = new CardStore();
        }
        return instance;
    }

    public void bindFrame(AppState frame) {
        this.frame = frame;
    }

    /** Readies a new transaction: no PAN, no result. */
    public void init(AppState frame) {
        bindFrame(frame);
        pan = null;
        resultCode = 0;
        frame.state = 0;
        frame.cardState.setPan(null);
    }

    public void startFlow(String pan) {
        this.pan = pan;
        resultCode = 0;
    }

    public void runFlow() {
        AppSelector.getInstance().getHandler().sendEmptyMessage(1);
    }

    public int getResultCode() {
        return resultCode;
    }
}
