package app.pboc.util;

import com.pos.sdk.emvcore.PosEmvQPbocParam;
import com.pos.sdk.emvcore.PosTermInfo;

import app.emv4.EmvCoreManager;

/**
 * Puts the terminal's parameters into the EMV core before the first transaction: the terminal
 * information (PIN pad fitted, PSE selection, electronic cash and exception file checks on), then
 * the QPBOC parameters with the terminal transaction qualifiers 36008000.
 */
public class TerminalSettings {
    public static TerminalSettings instance;

    public static TerminalSettings getInstance() {
        if (instance == null) {
            instance = new TerminalSettings();
        }
        return instance;
    }

    public void loadParams() {
        EmvCoreManager emv = EmvCoreManager.getInstance();
        PosTermInfo termInfo = emv.getTermInfo();
        if (termInfo == null) {
            return;
        }
        termInfo.equippedPinPad = 1;
        termInfo.supportPseSel = 1;
        termInfo.termEcSupport = 1;
        termInfo.exceptionFile = 1;
        emv.setTermInfo(termInfo);
        AppState.getInstance().paramsLoaded = true;
    }

    public void loadExtraParams() {
        EmvCoreManager emv = EmvCoreManager.getInstance();
        PosEmvQPbocParam param = emv.fetchQPbocParamS2();
        if (param == null) {
            return;
        }
        param.terminalTransAttr = new byte[] {0x36, 0x00, (byte) 0x80, 0x00};
        emv.queryZ8(param);
        AppState.getInstance().extraParamsLoaded = true;
    }
}
