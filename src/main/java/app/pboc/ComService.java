/*
 * Coordinates card detection with the EMV core: sendMagCardInitCmd releases any previous terminal,
 * registers the shared PbocEventListener, builds a reader mask from the enabled card kinds and the
 * card state, and starts detection with the configured timeout. Results arrive in
 * PbocEventListener, which for contactless cards calls dealWithPiccEvent to either run the full
 * CardStore flow or report the simple-flow result through CallbackHub. State lives in static
 * fields shared with that listener, and getInstance must run first, since it sets frame and binds
 * it to flowState.
 */
package app.pboc;

import android.content.Intent;

import app.emv4.EmvCoreManager;
import app.emv4.ReaderListener;
import app.pboc.intent.CardInfoIntent;
import app.pboc.intent.IntentWrapper;
import app.pboc.log.SdkLogger;
import app.pboc.util.AppState;
import app.pboc.util.CardReadState;
import app.pboc.util.HexString;

public class ComService {
    public static ComService mInstance = null;
    public static EmvCoreManager terminal;
    public static AppState frame;
    public static AppSelector deviceConfig = AppSelector.create();
    public static CardStore flowState = CardStore.create();
    /**
     * Set to true by PbocEventListener on the first onCardDetected; while it stays true, later
     * detections are ignored.
     */
    public static boolean cardDetected = false;
    public static ReaderListener listenerRef = new PbocEventListener();
    public String lastError = "";
    public CardReadState cardReadState = null;

    /**
     * Creates the instance lazily and, only on that first call, loads AppState into frame and
     * binds it to flowState; the completion message is logged on every call.
     */
    public static ComService getInstance() {
        if (mInstance == null) {
            SdkLogger.logInfo(ComService.class, "实例化comService");
            frame = AppState.getInstance();
            mInstance = new ComService();
            flowState.bindFrame(frame);
            SdkLogger.logInfo(ComService.class, "获取comService");
        }
        SdkLogger.logInfo(ComService.class, "初始化comService完成");
        return mInstance;
    }

    /**
     * Card states 259, 260, 282 and 272 take the simple path, which reads the CardStore result
     * code and sends card data when it is 0, or an activate_rf_card intent with code 143 and the
     * result as err_code otherwise; any other state starts and runs the CardStore flow with the
     * PAN.
     */
    public static void dealWithPiccEvent() {
        SdkLogger.logInfo(ComService.class, "dealWithPiccEvent");
        if (frame.cardState.getState() != 259 && frame.cardState.getState() != 260 && frame.cardState.getState() != 282 && frame.cardState.getState() != 272) {
            SdkLogger.logInfo(ComService.class, "不走简易流程");
            if (frame.cardState.getPan() == null) {
                // A missing PAN is replaced by "0" so startFlow is not given null.
                frame.cardState.setPan("0");
            }
            flowState.startFlow(frame.cardState.getPan());
            flowState.runFlow();
        } else {
            SdkLogger.logInfo(ComService.class, "走简易流程");
            int result = flowState.getResultCode();
            if (result == 0) {
                IntentWrapper intentWrapper = new CardInfoIntent(new Intent());
                CallbackHub.getInstance().notifyWithData(CallbackHub.NotifyManager.NOTIFY_DATA, intentWrapper.getIntent());
            } else {
                Intent intent = new Intent();
                intent.putExtra("state", "activate_rf_card");
                intent.putExtra("code", 143);
                intent.putExtra("err_code", result);
                CallbackHub.getInstance().notifyWithData(CallbackHub.NotifyManager.NOTIFY_CARD, intent);
            }
        }
    }

    public static AppState getFrame() {
        return frame;
    }

    public static ReaderListener getListenerRef() {
        return listenerRef;
    }

    public static AppSelector getDeviceConfig() {
        return deviceConfig;
    }

    public static EmvCoreManager getTerminal() {
        return terminal;
    }

    /**
     * Returns the devDetect result; on any nonzero result the listener is unregistered again, so a
     * failed start leaves it unregistered.
     */
    public int sendMagCardInitCmd() {
        int DevMode = 0;
        byte mode[] = null;
        SdkLogger.logInfo(this.getClass(), "SendMagCardInitCmd>>>");
        // Releases and clears any terminal left from an earlier detection, so the check below
        // always fetches a fresh reference.
        unregisterListener();
        if (terminal == null) {
            terminal = EmvCoreManager.getInstance();
        }
        SdkLogger.logInfo(this.getClass(), "registerListener");
        EmvCoreManager.getInstance().registerListener(listenerRef);
        SdkLogger.logInfo(this.getClass(), "进入设备检测----寻卡");
        // The mask adds 2 for magnetic stripe, 1 for contact chip and 4 for contactless; with none
        // enabled it becomes 7, all three.
        if (frame.cardState.getDevMode().isMagCardUsed()) {
            SdkLogger.logInfo(this.getClass(), "isMagCardUsed");
            DevMode |= 2;
            SdkLogger.logInfo(this.getClass(), "DevMode = " + DevMode);
        }
        if (frame.cardState.getDevMode().isIccCardUsed()) {
            SdkLogger.logInfo(this.getClass(), "isICCardUsed");
            DevMode |= 1;
            SdkLogger.logInfo(this.getClass(), "DevMode = " + DevMode);
        }
        if (frame.cardState.getDevMode().isRfCardUsed()) {
            SdkLogger.logInfo(this.getClass(), "isRFCardUsed");
            DevMode |= 4;
            SdkLogger.logInfo(this.getClass(), "DevMode = " + DevMode);
        }
        SdkLogger.logInfo(this.getClass(), "DevMode = " + DevMode);
        if (DevMode == 0) {
            DevMode = 7;
        }
        // Contactless detection stays enabled only in these card states
        if ((AppState.getInstance().cardState.getState() != 258) &&
                (AppState.getInstance().cardState.getState() != 259) &&
                (AppState.getInstance().cardState.getState() != 260) &&
                (AppState.getInstance().cardState.getState() != 278) &&
                (AppState.getInstance().cardState.getState() != 280) &&
                (AppState.getInstance().cardState.getState() != 281) &&
                (AppState.getInstance().cardState.getState() != 282)) {
            // Clears only the contactless bit; for example a mask of 7 in card state 261 becomes
            // 3, while in state 258 it stays 7.
            DevMode &= ~4;
        }

        terminal.prepare();

        // When the attributes are not flagged ready, the first two bytes of the current attribute
        // array are overwritten with 0x36 and 0x80, the high then low byte of 0x3680, and written
        // back; the rest keep their values, so the array must hold at least two bytes.
        if (!frame.cardState.isTransAttrReady()) {
            int tmpval = 0x3680;
            mode = terminal.getTransAttr();
            mode[0] = (byte) (tmpval >> 8);
            mode[1] = (byte) (tmpval & 0xff);
            terminal.setTransAttr(mode);
        }

        SdkLogger.logInfo(this.getClass(), "EmvGetTermInfo = " + terminal.getTermInfo().toString());
        SdkLogger.logInfo(this.getClass(), "QPbocGetTerminalTransAttr = " + HexString.toHexDump(terminal.getTransAttr(), terminal.getTransAttr().length));

        // Multiplied by 1000 before devDetect, so a findCardTimeout of 60 is passed as 60000.
        int timeout = AppState.getInstance().findCardTimeout * 1000;
        int nResult = terminal.devDetect(DevMode, timeout);
        SdkLogger.logInfo(this.getClass(), "EmvDevDetect() >>>> ret :" + nResult);
        if (nResult != 0) {
            EmvCoreManager.getInstance().unregisterListener(listenerRef);
        }
        return nResult;
    }

    /**
     * Releases the terminal and clears the reference; listener registration is left as it is, and
     * the next sendMagCardInitCmd fetches the terminal again.
     */
    public void unregisterListener() {
        if (terminal != null) {
            terminal.release();
            terminal = null;
        }
    }
}
