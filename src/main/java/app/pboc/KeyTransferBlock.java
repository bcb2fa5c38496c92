package app.pboc;

import android.content.Intent;
import android.os.Looper;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.sdk.emvcore.PosTermInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.emv4.EmvCoreManager;
import app.i18n.BilingualText;
import app.pboc.util.AppState;
import app.pboc.util.HexString;

/**
 * The chip-card (PBOC/EMV) transaction that PbocMessageHandler runs step by step over the EMV
 * kernel posEmv: the application picked, the CVMs to try, the online result, and the transaction
 * record (getApp().currTran) the steps fill.
 */
public class KeyTransferBlock {
    public static EmvCoreManager posEmv = EmvCoreManager.getInstance();
    public static App app = new App();
    public final PbocMessageHandler handler = new PbocMessageHandler(this, Looper.getMainLooper());
    public PosTermInfo termInfo = new PosTermInfo();
    public int state;
    public List<String> aids = new ArrayList<>();
    public String selectedAid;
    public int selectMode;
    public int onlineResult;
    public Intent onlineIntent = new Intent();
    public final byte[] cvmTypes = new byte[16];
    public int nowType;
    public int pinEntryCount;
    public boolean pbocMode;
    public final List<String> logList = new ArrayList<>();
    public int logIndex;

    public static App getApp() {
        return app;
    }

    public static PbocMessageHandler getHandler(KeyTransferBlock block) {
        return block.handler;
    }

    public static String getSelectedAid(KeyTransferBlock block) {
        return block.selectedAid;
    }

    public static int getSelectMode(KeyTransferBlock block) {
        return block.selectMode;
    }

    public static void setPbocMode(KeyTransferBlock block, boolean mode) {
        block.pbocMode = mode;
    }

    public static int getOnlineResult(KeyTransferBlock block) {
        return block.onlineResult;
    }

    public static void setOnlineResult(KeyTransferBlock block, int result) {
        block.onlineResult = result;
    }

    public static Intent getOnlineIntent(KeyTransferBlock block) {
        return block.onlineIntent;
    }

    public static byte[] getCvmTypes(KeyTransferBlock block) {
        return block.cvmTypes;
    }

    public static int getNowType(KeyTransferBlock block) {
        return block.nowType;
    }

    public static void setNowType(KeyTransferBlock block, int nowType) {
        block.nowType = nowType;
    }

    public static int getPinEntryCount(KeyTransferBlock block) {
        return block.pinEntryCount;
    }

    public static void setPinEntryCount(KeyTransferBlock block, int count) {
        block.pinEntryCount = count;
    }

    public static List<String> getLogList(KeyTransferBlock block) {
        return block.logList;
    }

    public static int getLogIndex(KeyTransferBlock block) {
        return block.logIndex;
    }

    /** Picks the application at index of the list startIcTrans offered. */
    public void selectApp(int index) {
        selectedAid = index >= 0 && index < aids.size() ? aids.get(index) : null;
    }

    /**
     * Begins the chip transaction from the caller's request (AppState.transData): the kernel is
     * reset, and the applications loaded into it are offered; a single one is taken at once (step
     * 2), several go to the caller's onList for selectApplication.
     */
    public void startIcTrans() {
        AppState frame = AppState.getInstance();
        Transaction tran = app.currTran;
        if (tran.amt == null) {
            tran.amt = frame.transData.getAmount();
        }
        tran.tranType = frame.transData.transType;
        tran.ecEnabled = frame.transData.ecSupported;
        posEmv.prepare();
        PosTermInfo current = posEmv.getTermInfo();
        if (current != null) {
            termInfo = current;
        }
        pbocMode = true;
        selectMode = 0;
        nowType = 0;
        Arrays.fill(cvmTypes, (byte) 0);
        aids.clear();
        PosEmvAppList[] apps = posEmv.fetchAppListsM4();
        for (PosEmvAppList entry : apps == null ? new PosEmvAppList[0] : apps) {
            aids.add(HexString.bytesToHexString(entry.aid, 0, entry.aidLen));
        }
        if (aids.size() == 1) {
            selectApp(0);
            handler.sendEmptyMessage(2);
        } else if (aids.isEmpty()) {
            tran.setIcResult(getErrString(-5));
            tran.setEmvRetCode(-5);
            handler.sendEmptyMessage(9999);
        } else {
            PbocCallback.getInstance().sendResult(CallbackHub.NotifyManager.NOTIFY_LIST, new ArrayList<>(aids), null);
        }
    }

    /** Ends a transaction whose application could not be selected. */
    public void exitTrans() {
        posEmv.release();
        Intent intent = new Intent();
        intent.putExtra("state", "PBOC");
        intent.putExtra("code", -5);
        PbocCallback.getInstance().sendIntent(CallbackHub.NotifyManager.NOTIFY_CARD, intent);
    }

    /** The result text of a kernel return code; approval's text is what step 9999 checks for. */
    public String getErrString(int code) {
        BilingualText text = BilingualText.getInstance();
        switch (code) {
            case 0:
                return text.text("批准", "approval");
            case -31:
                return text.text("请求联机", "Online request");
            case -11:
                return text.text("交易拒绝", "Transaction declined");
            case -5:
                return text.text("IC卡交互异常", "IC card interaction exception");
            default:
                return text.text("交易异常", "Transaction exception") + " " + code;
        }
    }

    /** Field 55 of the online request: the cryptogram's tags as TLV. */
    public void buildField55() {
        app.sendFields[55] = new Field(tlv(0x9F26, 0x9F27, 0x9F10, 0x9F37, 0x9F36, 0x95, 0x9A, 0x9C, 0x9F02, 0x5F2A, 0x82, 0x9F1A, 0x9F03, 0x9F33, 0x84));
    }

    /** The reversal data: TVR, issuer application data, ATC and script results as TLV. */
    public byte[] getField56() {
        return tlv(0x95, 0x9F10, 0x9F36, 0xDF31);
    }

    private static byte[] tlv(int... tags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int tag : tags) {
            byte[] value = posEmv.getTagValue(tag);
            if (value != null) {
                if (tag > 0xFF) {
                    out.write(tag >> 8);
                }
                out.write(tag & 0xFF);
                out.write(value.length);
                out.write(value, 0, value.length);
            }
        }
        return out.toByteArray();
    }

    /** The transaction under way and the message fields of its online request and reply. */
    public static class App {
        public Transaction currTran = new Transaction();
        public final Field[] sendFields = new Field[128];
        public final Field[] recvFields = new Field[128];
        public final Reversal reversal = new Reversal();

        public App() {
            for (int i = 0; i < 128; i++) {
                sendFields[i] = new Field(new byte[0]);
                recvFields[i] = new Field(new byte[0]);
            }
        }
    }

    public static class Field {
        public byte[] data;
        public int length;

        public Field(byte[] data) {
            this.data = data;
            this.length = data.length;
        }
    }

    public static class Reversal {
        public String reasonCode;

        public void setReasonCode(String reasonCode) {
            this.reasonCode = reasonCode;
        }
    }

    /**
     * One chip transaction's record. Types: 258 purchase, 279 electronic cash purchase, 278 and 290
     * electronic cash loads, 280 balance, 281 records, 287 to 289 no-PIN flows, 288 no CVM.
     */
    public static class Transaction {
        public String amt;
        public int tranType;
        public boolean ecEnabled;
        public boolean cashCollection;
        public boolean needAmt = true;
        public boolean hasEcAuthCode;
        public boolean goOnTrans;
        public boolean cancelled;
        public int pinFlag;
        public int emvRetCode;
        public String icResult = "";
        public String cardOrg;
        public String pan;
        public String cardSeqNo;
        public String cardExpDate;
        public String rspCode;
        public String pinPrompt;
        public String balance;
        public String tvr;
        public String tsi;
        public byte[] track2;
        public byte[] issuerScript;

        public boolean isCashCollection() {
            return cashCollection;
        }

        public boolean isbNeedAmt() {
            return needAmt;
        }

        public boolean isEcEnabled() {
            return ecEnabled;
        }

        public boolean isEcTrans() {
            return tranType == 279;
        }

        public boolean isEcLoadTrans() {
            return tranType == 278 || tranType == 290;
        }

        public boolean needSaveAtc() {
            return isEcLoadTrans();
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public int getTranType() {
            return tranType;
        }

        public void setTranType(int tranType) {
            this.tranType = tranType;
        }

        public int getPinFlag() {
            return pinFlag;
        }

        public String getIcResult() {
            return icResult;
        }

        public void setIcResult(String icResult) {
            this.icResult = icResult;
        }

        public void setEmvRetCode(int emvRetCode) {
            this.emvRetCode = emvRetCode;
        }

        public String getF39RetCode() {
            return rspCode;
        }

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }

        public byte[] getIssuerScript() {
            return issuerScript;
        }

        public void setIssuerScript(byte[] issuerScript) {
            this.issuerScript = issuerScript;
        }

        public void setCardOrg(String cardOrg) {
            this.cardOrg = cardOrg;
        }

        public void setHasEcAuthCode(boolean hasEcAuthCode) {
            this.hasEcAuthCode = hasEcAuthCode;
        }

        public void setGoOnTrans(boolean goOnTrans) {
            this.goOnTrans = goOnTrans;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void setPan(String pan) {
            this.pan = pan;
        }

        public void setCardSeqNo(String cardSeqNo) {
            this.cardSeqNo = cardSeqNo;
        }

        public void setCardExpDate(String cardExpDate) {
            this.cardExpDate = cardExpDate;
        }

        public void setPinPrompt(String pinPrompt) {
            this.pinPrompt = pinPrompt;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setTvr(String tvr) {
            this.tvr = tvr;
        }

        public void setTsi(String tsi) {
            this.tsi = tsi;
        }

        public void setTrack2(byte[] track2) {
            this.track2 = track2;
        }
    }
}
