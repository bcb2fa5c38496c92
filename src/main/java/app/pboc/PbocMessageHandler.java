/*
 * Drives a chip-card payment through the EMV kernel as a chain of numbered steps, each step being
 * a Message handled on the Looper passed in, so steps run one at a time on that thread. A step
 * calls the kernel held in KeyTransferBlock.posEmv, records the outcome on
 * KeyTransferBlock.getApp().currTran, and then either posts the next step code through
 * KeyTransferBlock.getHandler(service) or hands control to the caller through PbocCallback,
 * posting nothing itself. The usual order is 1, 2, 100, 3, 51, then 5, 6, 11 and 12, with 9000
 * after an online request; most failures jump to 9999, which reads the result tags and reports the
 * outcome. Shared state lives in currTran, in the service's termInfo and state fields, and in
 * per-service values such as the CVM list index, reached through KeyTransferBlock's static getters
 * and setters. An exception escaping a step is caught and reported to the caller as an error
 * intent.
 */
package app.pboc;

import app.pboc.intent.BalanceIntent;
import app.pboc.intent.CardInfoIntent;
import app.pboc.intent.EmvOnlineIntent;
import app.pboc.intent.OnlineResponseIntent;
import app.pboc.intent.PbocIntent;
import app.pboc.intent.RecordIntent;
import app.pboc.intent.ScriptResultIntent;

import app.pboc.log.SdkLogger;

import app.i18n.BilingualText;

import app.pboc.util.AppState;
import app.pboc.util.HexString;
import app.pboc.util.MapFileStore;
import app.pboc.util.TlvEncoder;
import app.pboc.util.TransUtils;

import app.jsbridge.ServiceManager2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.pos.sdk.emvcore.PosTermInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * Dispatches each message code to one step of the card flow; a code with no case reaches the
 * default branch and does nothing.
 */
public class PbocMessageHandler extends Handler {
    /**
     * Transaction owner whose termInfo, state and error-text lookup the steps use; it is also the
     * key passed to KeyTransferBlock's static getters and setters, so per-service values such as
     * the CVM index are read back through it.
     */
    public final KeyTransferBlock service;

    /**
     * Binding to the given looper means every message posted through this handler is handled in
     * order on that looper's thread; the service reference cannot change afterwards because the
     * field is final.
     */
    public PbocMessageHandler(KeyTransferBlock service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handler's own handleMessage does nothing, so this call has no effect on the steps below.
        super.handleMessage(msg);

        SdkLogger.logInfo(getClass(), "msg.what = " + msg.what);
        // The whole dispatch sits in one try: an exception thrown by any step, for instance
        // parseLong on a non-numeric amount, ends in the catch at the bottom instead of posting
        // another step.
        try {
            switch (msg.what) {
                // Step 102 ends the transaction through the service; step 2 posts it when
                // application selection returns non-zero.
                case 102:
                    service.exitTrans();
                    break;
                // Step 1 starts the chip flow. For a cash-collection transaction the amount is
                // first replaced by PbocIntent.cashAmount, so the amount check in step 100 and the
                // value given to the kernel in step 3 use that figure.
                case 1:
                    SdkLogger.logError(getClass(), "Begin Icc");

                    SdkLogger.logInfo(getClass(),
                            " >>22mApp.mCurrTran.isCashCollection() : " + KeyTransferBlock.getApp().currTran.isCashCollection());
                    if (KeyTransferBlock.getApp().currTran.isCashCollection()) {
                        SdkLogger.logInfo(getClass(),
                                "金额的为：" + PbocIntent.cashAmount);
                        KeyTransferBlock.getApp().currTran.setAmt(PbocIntent.cashAmount);
                    }

                    SdkLogger.logInfo(getClass(),
                            " >>22mApp.mCurrTran.setAmt: " + KeyTransferBlock.getApp().currTran.getAmt());

                    service.startIcTrans();
                    KeyTransferBlock.getApp().currTran.setGoOnTrans(true);
                    break;
                case 2: {
                    SdkLogger.logInfo(getClass(), "选择的应用为 = " + KeyTransferBlock.getSelectedAid(service));
                    int iRet;
                    try {
                        // Select mode 0 performs a plain selectApp on the chosen AID; any other
                        // mode calls reselectApp with the same AID and the extra arguments 1 and
                        // 0.
                        if (KeyTransferBlock.getSelectMode(service) == 0)
                            iRet = KeyTransferBlock.posEmv.selectApp(KeyTransferBlock.getSelectedAid(
                                    service), 0);
                        else
                            iRet = KeyTransferBlock.posEmv.reselectApp(KeyTransferBlock.getSelectedAid(
                                    service), 1, 0);
                    } catch (Exception e1) {
                        // An exception from the kernel during selection counts as a
                        // card-interaction failure: return code -5 is stored and the flow jumps
                        // straight to step 9999, without storing a last code.
                        KeyTransferBlock.getApp().currTran
                                .setIcResult(BilingualText.getInstance()
                                        .text("IC卡交互异常", "IC card interaction exception"));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(-5);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                        return;
                    }
                    try {
                        // The kernel's return code is handed to the PBOC service as the last code;
                        // a failure here is only printed, so it does not stop the flow. The same
                        // guarded call follows most kernel calls below.
                        ServiceManager2.getInstance().getPbocService().setLastCode(iRet);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Any non-zero selection result clears PBOC mode and exits through step 102;
                    // zero moves on to step 100.
                    if (iRet != 0) {
                        KeyTransferBlock.setPbocMode(service, false);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(102);
                    } else {
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(100);
                    }
                    break;
                }
                // Step 100 routes by transaction type before any amount is needed: type 281 goes
                // to the record listing in step 3000 and type 280 to the balance query in step
                // 2000, and both skip the amount check.
                case 100:
                    SdkLogger.logError(getClass(), "mApp.mCurrTran.isbNeedAmt(): " + KeyTransferBlock.getApp().currTran.isbNeedAmt());

                    if (KeyTransferBlock.getApp().currTran.getTranType() == 281) {
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(3000);
                        return;
                    } else if (KeyTransferBlock.getApp().currTran.getTranType() == 280) {
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(2000);
                        return;
                    }

                    // Every other type needs an amount above zero: a null amount or a value such
                    // as "0" raises event 9 to the caller and stops here, while a non-numeric
                    // string throws from parseLong and ends in the outer catch.
                    if ((KeyTransferBlock.getApp().currTran.getAmt() == null)
                            || (Long.parseLong(KeyTransferBlock.getApp().currTran.getAmt()) <= 0)) {
                        PbocCallback.getInstance().sendEvent(9);
                        return;
                    }
                    KeyTransferBlock.getHandler(service).sendEmptyMessage(3);
                    break;
                case 3: {
                    // Step 3 sets terminal parameters and gets processing options. The EC-support
                    // flag is reset to 0 first, so a value left by an earlier transaction does not
                    // carry over.
                    service.termInfo.termEcSupport = 0;
                    String aidStr;
                    // With EC enabled the flag becomes 1 and the AID is not read, so aidStr stays
                    // empty and both the rejection check and the card-organisation codes below are
                    // skipped.
                    if (KeyTransferBlock.getApp().currTran.isEcEnabled()) {
                        SdkLogger.logInfo(getClass(), "设置支持电子现金为1");
                        service.termInfo.termEcSupport = 1;
                        aidStr = "";
                    } else {
                        // Without EC enabled the AID comes from tag 79 as hex; an AID starting
                        // with the listed prefix also sets the EC flag, and a null tag leaves
                        // aidStr empty.
                        byte[] aid = KeyTransferBlock.posEmv.getTagValue(79);
                        if (aid != null) {
                            aidStr = HexString.bytesToHexString(aid, 0, aid.length);
                            if (aidStr.startsWith("A000000333010106")) {
                                SdkLogger.logError(getClass(), "Only Ec Business");
                                service.termInfo.termEcSupport = 1;
                            }
                        } else {
                            aidStr = "";
                        }
                    }
                    SdkLogger.logInfo(getClass(), "设置到EMV内核的termInfo2:" + service.termInfo.toString());
                    // The terminal info is written to the kernel here, before the amount and
                    // getProcOpt; the log lines before and after show the value sent and the value
                    // the kernel reports back.
                    KeyTransferBlock.posEmv.setTermInfo(service.termInfo);
                    SdkLogger.logInfo(getClass(), "终端参数2:" + KeyTransferBlock.posEmv.getTermInfo().toString());
                    // Only an exact match of the listed AID is refused, and only when the type is
                    // not 258, 279 or 278 and this is not an EC load; a longer AID that merely
                    // starts with it passes this check while still having set the EC flag above.
                    if ("A000000333010106".equals(aidStr)
                            && KeyTransferBlock.getApp().currTran.getTranType() != 258
                            && KeyTransferBlock.getApp().currTran.getTranType() != 279
                            && KeyTransferBlock.getApp().currTran.getTranType() != 278
                            && !KeyTransferBlock.getApp().currTran.isEcLoadTrans()) {
                        KeyTransferBlock.getApp().currTran
                                .setIcResult(BilingualText.getInstance()
                                        .text("不支持该应用", "The application is not supported"));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(-5);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                        return;
                    }
                    // The prefixes are all ten characters long and differ, so at most one
                    // card-organisation code is set; an AID matching none leaves currTran's code
                    // unchanged.
                    if (aidStr.startsWith("A000000003")) {
                        KeyTransferBlock.getApp().currTran.setCardOrg("VIS");
                    }
                    if (aidStr.startsWith("A000000004")) {
                        KeyTransferBlock.getApp().currTran.setCardOrg("MCC");
                    }
                    if (aidStr.startsWith("A000000005")) {
                        KeyTransferBlock.getApp().currTran.setCardOrg("MAE");
                    }
                    if (aidStr.startsWith("A000000065")) {
                        KeyTransferBlock.getApp().currTran.setCardOrg("JCB");
                    }
                    if (aidStr.startsWith("A000000333")) {
                        KeyTransferBlock.getApp().currTran.setCardOrg("CUP");
                    }
                    SdkLogger.logInfo(getClass(), "设置到EMV内核的金额为:"
                            + TransUtils.normalizeNumber(KeyTransferBlock.getApp().currTran.getAmt()));
                    // The amount goes to the kernel in the form TransUtils.normalizeNumber
                    // returns, with an empty second argument, and the stored amount is then
                    // cleared; a later pass through step 100 in the same transaction would
                    // therefore see null and raise event 9.
                    KeyTransferBlock.posEmv.setAmount(
                            TransUtils.normalizeNumber(KeyTransferBlock.getApp().currTran.getAmt()), "");
                    KeyTransferBlock.getApp().currTran.setAmt(null);
                    SdkLogger.logInfo(getClass(), "终端参数3:" + KeyTransferBlock.posEmv.getTermInfo().toString());
                    // A getProcOpt result of 0 moves on to reading records in step 51; any other
                    // value is stored as the IC result and return code and the flow ends at 9999.
                    int procOptRet = KeyTransferBlock.posEmv.getProcOpt();
                    SdkLogger.logInfo(getClass(), "EmvGetProcOpt() >>>>   ret : " + procOptRet);
                    try {
                        ServiceManager2.getInstance().getPbocService().setLastCode(procOptRet);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (procOptRet == 0) {
                        SdkLogger.logInfo(getClass(), "终端参数4:" + KeyTransferBlock.posEmv.getTermInfo().toString());
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(51);
                        return;
                    }
                    // Both branches store the same text and code, so -5 ends the flow like any
                    // other failure.
                    if (procOptRet == -5) {
                        KeyTransferBlock.getApp().currTran.setIcResult(service.getErrString(procOptRet));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(procOptRet);
                    } else {
                        KeyTransferBlock.getApp().currTran.setIcResult(service.getErrString(procOptRet));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(procOptRet);
                    }
                    KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                    break;
                }
                // Step 51 reads the card records and, on a non-negative result, fills the
                // card-info intent for the caller from the tags that the read left in the kernel.
                case 51: {
                    SdkLogger.logError(getClass(), "goto PbocIccReadAppData ");
                    int readRecordRet = KeyTransferBlock.posEmv.readRecordData();
                    SdkLogger.logInfo(getClass(),
                            " mPosEmv.EmvReadRecordData()  >>>> ret : " + readRecordRet);

                    try {
                        ServiceManager2.getInstance().getPbocService().setLastCode(readRecordRet);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (readRecordRet >= 0) {
                        CardInfoIntent cardinfo = new CardInfoIntent(new Intent());
                        String strPan;
                        // The PAN from tag 90, after TransUtils.stripTrailingF, is stored on
                        // currTran, on the intent both plain and masked, and as the trade log's
                        // card number.
                        byte[] pan = KeyTransferBlock.posEmv.getTagValue(90);
                        strPan = TransUtils.stripTrailingF(HexString.bytesToHexString(pan, 0, pan.length));
                        KeyTransferBlock.getApp().currTran.setPan(strPan);
                        cardinfo.setPan(strPan);
                        AppState.getInstance().tradeLog.cardNo = strPan;
                        // After masking, tag 40820 sets the EC authorisation-code flag and keeps
                        // the type in step with it: 258 becomes 279 when the tag is present, 279
                        // falls back to 258 when it is absent, and other types are left alone.
                        cardinfo.setMaskedPan(TlvEncoder.maskCardNumber(strPan, true));
                        // 电子现金发卡行授权码
                        if (KeyTransferBlock.posEmv.getTagValue(40820) != null) {
                            SdkLogger.logInfo(getClass(), "有电子现金发卡行授权码");
                            KeyTransferBlock.getApp().currTran.setHasEcAuthCode(true);

                            if (KeyTransferBlock.getApp().currTran.getTranType() == 258)
                                KeyTransferBlock.getApp().currTran.setTranType(279);
                        } else {
                            SdkLogger.logInfo(getClass(), "没有电子现金发卡行授权码");
                            KeyTransferBlock.getApp().currTran.setHasEcAuthCode(false);
                            if (KeyTransferBlock.getApp().currTran.getTranType() == 279)
                                KeyTransferBlock.getApp().currTran.setTranType(258);
                        }

                        // Only EC transactions check the exception file: exceptionFile is set to 1
                        // on the term info read back from the kernel and written back before
                        // checkEcExceptionFile runs, and a non-zero result ends the flow at 9999
                        // before the card-info intent is sent.
                        if (KeyTransferBlock.getApp().currTran.isEcTrans()) {
                            SdkLogger.logInfo(getClass(), "电子现金检查异常文件");
                            // 电子现金检查异常文件
                            PosTermInfo termInfo = KeyTransferBlock.posEmv.getTermInfo();
                            termInfo.exceptionFile = 1;
                            SdkLogger.logInfo(getClass(), "设置到EMV内核的termInfo3:" + termInfo.toString());
                            KeyTransferBlock.posEmv.setTermInfo(termInfo);

                            int ecExceptionRet = KeyTransferBlock.posEmv.checkEcExceptionFile();
                            SdkLogger.logInfo(getClass(), "电子现金检查异常文件ret = " + ecExceptionRet);
                            try {
                                ServiceManager2.getInstance().getPbocService().setLastCode(ecExceptionRet);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            if (ecExceptionRet != 0) {
                                SdkLogger.logError(getClass(), "readRecordAppData error:" + ecExceptionRet);
                                KeyTransferBlock.getApp().currTran
                                        .setIcResult(service.getErrString(ecExceptionRet));
                                KeyTransferBlock.getApp().currTran.setEmvRetCode(ecExceptionRet);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                                return;
                            }
                        }
                        // currTran keeps the hex of tag 24356 in the order the card gave it; only
                        // the intent receives the swapped form described below.
                        byte[] psn = KeyTransferBlock.posEmv.getTagValue(24356);
                        SdkLogger.logError(getClass(),
                                " " + HexString.bytesToHexString(psn, 0, psn.length));
                        KeyTransferBlock.getApp().currTran
                                .setCardExpDate(HexString.bytesToHexString(psn, 0, psn.length));
                        // The first two bytes are swapped for the expiry date sent out: {0x25,
                        // 0x12} gives "1225". Fewer than two bytes gives null.
                        if (psn.length >= 2) {
                            psn = new byte[]{psn[1], psn[0]};
                            cardinfo.setExpiredDate(HexString.bytesToHexString(psn, 0,
                                    psn.length));
                        } else {
                            cardinfo.setExpiredDate(null);
                        }
                        // Tag 24372 fills the card sequence number on both currTran and the
                        // intent; when it is missing both are set to null, so a number from an
                        // earlier card does not stay on currTran.
                        byte[] effectiveDate = KeyTransferBlock.posEmv.getTagValue(24372);
                        if (effectiveDate != null) {
                            SdkLogger.logError(getClass(), "  "
                                    + HexString.bytesToHexString(effectiveDate, 0, effectiveDate.length));
                            KeyTransferBlock.getApp().currTran
                                    .setCardSeqNo(HexString.bytesToHexString(effectiveDate, 0,
                                            effectiveDate.length));
                            cardinfo.setCardSequenceNumber(HexString.bytesToHexString(effectiveDate, 0,
                                    effectiveDate.length));
                        } else {
                            KeyTransferBlock.getApp().currTran.setCardSeqNo(null);
                            cardinfo.setCardSequenceNumber(null);
                        }

                        // currTran keeps the track 2 hex with its trailing padding, while the
                        // intent gets the trimmed form. The loop walks back over trailing 'F'
                        // characters only: "6212D25F" becomes "6212D25", and a value made entirely
                        // of F becomes empty.
                        byte[] track2 = KeyTransferBlock.posEmv.getTagValue(87);
                        String track2Str = HexString.bytesToHexString(track2, 0, track2.length);
                        KeyTransferBlock.getApp().currTran.setTrack2(track2Str.getBytes());
                        int j = track2Str.length();
                        while (j > 0 && track2Str.charAt(j - 1) == 'F') {
                            j--;
                        }
                        track2Str = track2Str.substring(0, j);
                        SdkLogger.logError(getClass(),
                                "磁道数据长度为:" + track2Str.length());
                        cardinfo.setTrack2(track2Str);
                        cardinfo.setTrack2Ex(track2Str);
                        // On success, this step posts no further message; the caller's
                        // PbocService.confirmCardInfo posts step 5.
                        PbocCallback.getInstance().sendIntent(5, cardinfo.getIntent());
                    } else {
                        // A failed record read also shows its error text as a short toast on the
                        // app context before ending at 9999.
                        SdkLogger.logError(getClass(), "readRecordAppData error:" + readRecordRet);
                        KeyTransferBlock.getApp().currTran
                                .setIcResult(service.getErrString(readRecordRet));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(readRecordRet);
                        Toast.makeText(AppState.getInstance().context, KeyTransferBlock.getApp().currTran.getIcResult(), Toast.LENGTH_SHORT).show();
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                    }

                    break;
                }
                // Step 5 runs card authentication and then processing restrictions; a result of
                // -11 only adds a decline log line, and like any other failure it ends at 9999.
                case 5: {
                    SdkLogger.logError(getClass(), "goto PbocIccCardAuth ");
                    int cardAuthRet = KeyTransferBlock.posEmv.cardAuth();
                    SdkLogger.logInfo(getClass(), " mPosEmv.EmvCardAuth()  >>>> ret : " + cardAuthRet);
                    try {
                        ServiceManager2.getInstance().getPbocService().setLastCode(cardAuthRet);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (cardAuthRet != 0) {
                        if (cardAuthRet == -11) {
                            SdkLogger.logError(getClass(), "交易拒绝:" + service.getErrString(cardAuthRet));
                        }
                        KeyTransferBlock.getApp().currTran.setIcResult(service.getErrString(cardAuthRet));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(cardAuthRet);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                    } else {
                        int restrictionsRet = KeyTransferBlock.posEmv.processRestrictions();
                        try {
                            ServiceManager2.getInstance().getPbocService().setLastCode(restrictionsRet);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (restrictionsRet >= 0) {
                            // Success resets the CVM index to 0 and has the kernel fill the shared
                            // CVM type array before step 6, so step 6 starts at the first entry of
                            // the list.
                            KeyTransferBlock.setNowType(service, 0);
                            KeyTransferBlock.posEmv.fillCvmTypes(KeyTransferBlock.getCvmTypes(service));
                            KeyTransferBlock.getHandler(service).sendEmptyMessage(6);
                            return;
                        }
                        if (restrictionsRet == -11) {
                            SdkLogger.logError(getClass(), "交易拒绝:" + service.getErrString(restrictionsRet));
                        }
                        KeyTransferBlock.getApp().currTran.setIcResult(service.getErrString(restrictionsRet));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(restrictionsRet);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                    }
                    break;
                }
                // Step 6 takes the next CVM entry. It reads the type at the current index and
                // advances the index before acting, so a later return to step 6, from the default
                // case here or from step 11 on -99, reads the following entry.
                case 6: {
                    SdkLogger.logError(getClass(), "bigin to PbocHolderVerifyInitial");
                    SdkLogger.logError(getClass(), "NowType:" + KeyTransferBlock.getNowType(service));
                    SdkLogger.logError(getClass(),
                            "pCvmType[NowType]:" + (int) KeyTransferBlock.getCvmTypes(service)[KeyTransferBlock.getNowType(
                                    service)]);

                    // Type 288 skips cardholder verification entirely and goes to step 8, which
                    // does nothing; the CVM index is not advanced on this path.
                    if (KeyTransferBlock.getApp().currTran.getTranType() == 288) {
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(8);
                        return;
                    }
                    // The PIN entry counter restarts at 0 for each CVM entry; step 7 uses it to
                    // tell the first prompt from a retry.
                    KeyTransferBlock.setPinEntryCount(service, 0);
                    byte[] pCvmType = KeyTransferBlock.getCvmTypes(service);
                    int iNowType = KeyTransferBlock.getNowType(service);
                    KeyTransferBlock.setNowType(service, iNowType + 1);

                    switch (pCvmType[iNowType]) {
                        // A type of 0 posts nothing and returns, so no further step follows from
                        // here.
                        case 0:
                            return;
                        case 1: // 明文PIN
                            // For types 287 and 290, and for 289 when the PIN flag is 1, no PIN is
                            // asked: the plain-PIN result is set to 0 and verification runs at
                            // step 11. Any other type asks the caller through result 6 with FALSE
                            // and posts nothing itself.
                            if (KeyTransferBlock.getApp().currTran.getTranType() == 287) {
                                KeyTransferBlock.posEmv.setPlainPinResult(0);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            } else if (KeyTransferBlock.getApp().currTran.getTranType() == 290) {
                                KeyTransferBlock.posEmv.setPlainPinResult(0);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            } else if (KeyTransferBlock.getApp().currTran.getTranType() == 289
                                    && KeyTransferBlock.getApp().currTran.getPinFlag() == 1) {
                                KeyTransferBlock.posEmv.setPlainPinResult(0);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            } else {
                                SdkLogger.logError(getClass(), "need plainverify!");
                                PbocCallback.getInstance().sendResult(6, Boolean.FALSE, 3);
                            }
                            return;
                        // The same type rules as for plain PIN apply, but they set the online-PIN
                        // result, and the request to the caller carries TRUE instead of FALSE.
                        case 2: // 联机PIN
                            if (KeyTransferBlock.getApp().currTran.getTranType() == 287) {
                                KeyTransferBlock.posEmv.setOnlinePinResult(0);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            } else if (KeyTransferBlock.getApp().currTran.getTranType() == 290) {
                                KeyTransferBlock.posEmv.setOnlinePinResult(0);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            } else if (KeyTransferBlock.getApp().currTran.getTranType() == 289
                                    && KeyTransferBlock.getApp().currTran.getPinFlag() == 1) {
                                KeyTransferBlock.posEmv.setOnlinePinResult(0);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            } else {
                                SdkLogger.logError(getClass(), "need online pin verify!");
                                PbocCallback.getInstance().sendResult(6, Boolean.TRUE, 3);
                            }
                            return;
                        // Type 4 only logs and returns, posting no further step.
                        case 4:
                            SdkLogger.logError(getClass(), "需要脱机密文PIN!");
                            return;
                        // Types 30 and 31 go straight to step 11 with no verification result set
                        // here.
                        case 30:
                            KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            return;
                        case 31:
                            KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                            return;
                        // Type 32 asks the caller to check an identity document. A missing type
                        // tag 40802 or number tag 40801 sets the ID-verify result to -1 and goes
                        // to step 11 without asking.
                        case 32: // 证件校验
                            byte[] typeB = KeyTransferBlock.posEmv.getTagValue(40802);
                            if (typeB == null) {
                                KeyTransferBlock.posEmv.setIdVerifyResult(-1);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                                return;
                            }
                            // The type bytes are printed as hex and then parsed as a decimal
                            // number: a single byte 0x02 gives "02" and type 2, the passport
                            // label. A byte whose hex form contains A to F makes parseInt throw,
                            // which the outer catch reports.
                            int type = Integer.parseInt(HexString.bytesToHexString(typeB,
                                    0, typeB.length));
                            byte[] numB = KeyTransferBlock.posEmv.getTagValue(40801);
                            if (numB == null) {
                                KeyTransferBlock.posEmv.setIdVerifyResult(-1);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                                return;
                            }
                            // The document number bytes are decoded with the platform default
                            // charset.
                            String num = new String(numB, 0, numB.length);
                            String type_str = BilingualText.getInstance().text("请核对证件,",
                                    "Please check the documents,");
                            // Types 0 to 5 add a document label after the prompt; any other value
                            // leaves only the check-documents text. Prompt and number go to the
                            // caller as result 4, and step 11 is not posted from here.
                            switch (type) {
                                case 0:
                                    type_str += BilingualText.getInstance().text("身份证:", "Id card:");
                                    break;
                                case 1:
                                    type_str += BilingualText.getInstance().text("军官证:", "Certificate of officers:");
                                    break;
                                case 2:
                                    type_str += BilingualText.getInstance().text("护照:", "Passport:");
                                    break;
                                case 3:
                                    type_str += BilingualText.getInstance().text("入境证:", "The entry card:");
                                    break;
                                case 4:
                                    type_str += BilingualText.getInstance().text("临时身份证:", "Temporary identity card:");
                                    break;
                                case 5:
                                    type_str += BilingualText.getInstance().text("其它证件:", "Other documents:");
                                    break;
                                default:
                                    break;
                            }
                            PbocCallback.getInstance().sendResult(4, type_str, num);
                            return;
                        // Any other CVM type is skipped by posting step 6 again; the index was
                        // already advanced above, so the next entry is read.
                        default:
                            // 跳到下一个验证方法
                            KeyTransferBlock.getHandler(service).sendEmptyMessage(6);
                            return;
                    }
                }
                // Step 7 prepares a PIN prompt and sets the service state to 7. Unless the kernel
                // reports a try count of 1, the prompt text is stored on currTran and nothing is
                // posted, leaving PIN capture to the caller.
                case 7: {
                    service.state = 7;
                    int pinTryCount = KeyTransferBlock.posEmv.getPinTryCount();
                    SdkLogger.logError(getClass(), "pin cnt:" + pinTryCount);
                    if (pinTryCount != 1) {
                        String pinPrompt = "";
                        // The first entry for this CVM gets an empty prompt and moves the counter
                        // from 0 to 1. Later entries choose by try count: 2 gives the last-chance
                        // text, 4 the offline-PIN text, and any other count the generic retry
                        // text.
                        if (KeyTransferBlock.getPinEntryCount(service) == 0) {
                            KeyTransferBlock.setPinEntryCount(service, KeyTransferBlock.getPinEntryCount(service) + 1);
                        } else if (pinTryCount == 2) {
                            pinPrompt = BilingualText.getInstance().text("密码错误,请重新输入,这是最后一次机会",
                                    "Password error, please re-enter, this is the last chance");
                        } else if (pinTryCount == 4) {
                            pinPrompt = BilingualText.getInstance().text("请输入脱机Pin",
                                    "Please enter the offline Pin");
                        } else {
                            pinPrompt = BilingualText.getInstance().text("密码错误,请重新输入",
                                    "Password error, please re-enter");
                        }
                        SdkLogger.logError(getClass(), "go pboc.PbocVerifyPlainPin");
                        KeyTransferBlock.getApp().currTran.setPinPrompt(pinPrompt);
                        return;
                    }
                    // With a try count of 1 the plain-PIN result is set to -22 and verification
                    // continues at step 11 without prompting.
                    KeyTransferBlock.posEmv.setPlainPinResult(-22);
                    KeyTransferBlock.getHandler(service).sendEmptyMessage(11);
                    break;
                }
                // Steps 8 and 9 have no work; step 6 sends type 288 to step 8.
                case 8:
                case 9:
                    break;
                // Step 11 runs holder verification on the PIN or ID result set before it. A result
                // of -99 returns to step 6 for the next CVM entry, a non-negative result moves on
                // to step 12, and any other value ends at 9999.
                case 11: {
                    SdkLogger.logError(getClass(), "begin to PbocHolderVerify");
                    int holderVerifyRet = KeyTransferBlock.posEmv.holderVerify();

                    try {
                        ServiceManager2.getInstance().getPbocService().setLastCode(holderVerifyRet);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    if (holderVerifyRet == -99) {
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(6);
                    } else if (holderVerifyRet >= 0) {
                        SdkLogger.logError(getClass(), " PbocHolderVerify ok");
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(12);
                    } else {
                        if (holderVerifyRet == -11) {
                            SdkLogger.logError(getClass(), "交易拒绝:" + service.getErrString(holderVerifyRet));
                        }

                        KeyTransferBlock.getApp().currTran
                                .setIcResult(service.getErrString(holderVerifyRet));

                        KeyTransferBlock.getApp().currTran.setEmvRetCode(holderVerifyRet);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                    }
                    break;
                }
                // Step 12 runs terminal processing after prepareTransProc. The result picks one
                // outcome: 6 sets state 9000 and posts nothing, 0 approves offline, -31 requests
                // online authorisation, -11 declines, and any other code is an error.
                case 12: {
                    KeyTransferBlock.posEmv.prepareTransProc();
                    SdkLogger.logError(getClass(), "Emv Trans Proc");
                    int transProcRet = KeyTransferBlock.posEmv.transProc();
                    SdkLogger.logError(getClass(), "Emv Trans Proc:ret = " + transProcRet);
                    try {
                        ServiceManager2.getInstance().getPbocService().setLastCode(transProcRet);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (transProcRet == 6) {
                        service.state = 9000;
                        return;
                    }

                    // Offline approval logs the trade record, sounds the beeper, sets response
                    // code "00" and stores the kernel's text for code 0; step 9999 compares that
                    // stored text to recognise an approval.
                    if (transProcRet == 0) // 批准交易
                    {
                        SdkLogger.logError(getClass(), "交易结束:" + service.getErrString(transProcRet));
                        ServiceManager2.getInstance().logMessage(
                                AppState.getInstance().tradeLog.toLogString());
                        ServiceManager2.getInstance().getBeeper().beep(500, 1500,
                                1);
                        KeyTransferBlock.getApp().currTran.setRspCode("00");
                        KeyTransferBlock.getApp().currTran
                                .setIcResult(service.getErrString(transProcRet));

                        KeyTransferBlock.getApp().currTran.setEmvRetCode(transProcRet);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);

                    } else if (transProcRet == -31) // 联机交易
                    {
                        // buildField55 runs before sendFields[55] is read further down, because
                        // both the IC data and the EMV data string are taken from that field.
                        EmvOnlineIntent emvOnlineInfo = new EmvOnlineIntent(new Intent());

                        SdkLogger.logError(getClass(), "准备联机!");
                        byte[] aid = KeyTransferBlock.posEmv.getTagValue(79);
                        service.buildField55();
                        byte[] value = KeyTransferBlock.posEmv.getTagValue(40742);
                        if (value != null)
                            emvOnlineInfo.setTcData(HexString
                                    .bytesToHexString(value, 0, value.length));
                        value = KeyTransferBlock.posEmv.getTagValue(57137);
                        if (value != null) {
                            SdkLogger.logError(getClass(), "[0xDF31]: " + HexString
                                    .bytesToHexString(value, 0, value.length));
                            // Only the first byte of tag 57137 is passed on as the AA result.
                            emvOnlineInfo.setAaResult(value[0]);
                        }
                        value = KeyTransferBlock.posEmv.getTagValue(24372);
                        if (value != null) {
                            emvOnlineInfo.setCardSeqNum(HexString
                                    .bytesToHexString(value, 0, value.length));
                        }
                        emvOnlineInfo.setIcData(HexString
                                .bytesToHexString(
                                        KeyTransferBlock.getApp().sendFields[55].data, 0,
                                        KeyTransferBlock.getApp().sendFields[55].length));

                        value = KeyTransferBlock.posEmv.getTagValue(90);
                        if (value != null) {
                            emvOnlineInfo.setPan(HexString
                                    .bytesToHexString(value, 0, value.length));
                        }

                        // The EMV data is the field 55 bytes as text followed by the hex of the
                        // kernel's script result; it is set only when a script result exists.
                        value = KeyTransferBlock.posEmv.getScriptResult();
                        if (value != null) {
                            emvOnlineInfo
                                    .setEmvData(new String(
                                            KeyTransferBlock.getApp().sendFields[55].data)
                                            + HexString.bytesToHexString(
                                            value, 0, value.length));
                        }

                        // Goes online unless the AID is at least 8 bytes long, its first 8 bytes
                        // equal A000000333010106, and this is not an EC load. An AID shorter than
                        // 8 bytes, or a missing AID, always goes online.
                        if (aid == null || aid.length < 8
                                || !"A000000333010106".equals(HexString
                                .bytesToHexString(aid, 0, 8))
                                || KeyTransferBlock.getApp().currTran.isEcLoadTrans()) {
                            // An EC transaction that goes online is changed back to type 258 with
                            // no EC authorisation code before the request is sent.
                            if (KeyTransferBlock.getApp().currTran.isEcTrans()) {
                                KeyTransferBlock.getApp().currTran.setTranType(258);
                                KeyTransferBlock.getApp().currTran.setHasEcAuthCode(false);
                            }
                            ServiceManager2.getInstance().logMessage(
                                    AppState.getInstance().tradeLog.toLogString());
                            // Hands the online request to the caller. Processing resumes at step
                            // 9000 with the host's response (PbocService.setOnlineResponse).
                            PbocCallback.getInstance().sendIntent(7, emvOnlineInfo.getIntent());
                            return;
                        }
                        // 纯电子现金应用不支持联机
                        KeyTransferBlock.getApp().currTran
                                .setIcResult(BilingualText
                                        .getInstance().text("交易拒绝",
                                                "Transaction declined to"));
                        // The matching AID outside an EC load ends as declined with return code -1
                        // and no online request.
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(-1);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);

                    } else if (transProcRet == -11) {
                        // A kernel decline here and any other unexpected code both store the
                        // kernel's text and code and end at 9999; they differ only in the log
                        // line.
                        SdkLogger.logError(getClass(), "交易拒绝:" + service.getErrString(transProcRet));
                        KeyTransferBlock.getApp().currTran
                                .setIcResult(service.getErrString(transProcRet));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(transProcRet);
                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);

                    } else {
                        SdkLogger.logError(getClass(), "交易异常:" + service.getErrString(transProcRet));
                        KeyTransferBlock.getApp().currTran
                                .setIcResult(service.getErrString(transProcRet));
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(transProcRet);

                        KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                    }

                    break;
                }
                // Step 9000 feeds the online response, taken from the service's stored online
                // intent, back to the kernel. The response code decides both the online result
                // passed to onlineTrans and the code sent to the card.
                case 9000: {
                    OnlineResponseIntent response = new OnlineResponseIntent(KeyTransferBlock.getOnlineIntent(service));
                    SdkLogger.logInfo(getClass(),
                            "mApp.mCurrTran.getF39RetCode(): " + KeyTransferBlock.getApp().currTran.getF39RetCode());
                    String rspCode = response.getRspCode();
                    SdkLogger.logError(getClass(), "RspCode = " + rspCode);
                    SdkLogger.logError(getClass(), "联机后处理---1");
                    String cardRspCode = "00";
                    // "01" gives online result 0 and sends "01" to the card; "00", "10", "11",
                    // "A2", "A4", "A5" and "A6" give 0 and send "00"; any other code, for example
                    // "05", gives 3 and sends that code itself. A null code falls in the last
                    // group and leaves no response bytes.
                    if ("01".equals(rspCode)) {
                        byte[] pan = KeyTransferBlock.posEmv.getTagValue(90);
                        new String(pan, 0, pan.length);
                        KeyTransferBlock.setOnlineResult(service, 0);
                        cardRspCode = rspCode;
                    } else if ("00".equals(rspCode) || "10".equals(rspCode) || "11".equals(rspCode)) {
                        KeyTransferBlock.setOnlineResult(service, 0);
                    } else if ("A2".equals(rspCode) || "A4".equals(rspCode)
                            || "A5".equals(rspCode) || "A6".equals(rspCode)) {
                        KeyTransferBlock.setOnlineResult(service, 0);
                    } else {
                        KeyTransferBlock.setOnlineResult(service, 3);
                        cardRspCode = rspCode;
                    }
                    SdkLogger.logError(getClass(), "联机后处理---2");
                    byte[] arpc;
                    // ARPC and script arrive as hex strings and are converted with the string
                    // length as the length argument; an absent value stays null with a length of
                    // 0.
                    if (response.getArpc() != null) {
                        SdkLogger.logError(getClass(), "压缩ARPC " + response.getArpc());
                        arpc = HexString.hexStringToBytes(response.getArpc(), response.getArpc().length());
                    } else {
                        arpc = null;
                    }
                    byte[] script;
                    if (response.getScript() != null) {
                        SdkLogger.logError(getClass(), "压缩脚本数据  " + response.getScript());
                        script = HexString.hexStringToBytes(response.getScript(), response.getScript().length());
                    } else {
                        script = null;
                    }
                    SdkLogger.logError(getClass(), "联机后处理---3");
                    int arpcLen;
                    if (arpc != null) {
                        SdkLogger.logError(getClass(), "ARPC:" + HexString.bytesToHexString(arpc, 0, arpc.length));
                        arpcLen = arpc.length;
                    } else {
                        arpcLen = 0;
                    }
                    int scriptLen;
                    // Whether the script contains byte 113 or 114 anywhere only changes which
                    // message is logged; the script goes to the kernel either way.
                    if (script != null) {
                        SdkLogger.logError(getClass(), "Script:" + HexString.toHexDump(script, script.length));
                        scriptLen = script.length;
                        // 71/72 为发卡行脚本模板
                        if (!HexString.containsByte(script, (byte) 113)
                                && !HexString.containsByte(script, (byte) 114)) {
                            SdkLogger.logError(getClass(), "Script数据不包含脚本数据，请核实！");
                        } else {
                            SdkLogger.logError(getClass(),
                                    "Script包含脚本数据，onTransactionResult回调之后，请调用ServiceManager.getInstence().getPboc().getScriptResult()获取脚本执行结果！");
                        }
                    } else {
                        scriptLen = 0;
                    }
                    byte[] rspBytes;
                    if (cardRspCode != null) {
                        rspBytes = cardRspCode.getBytes();
                    } else {
                        rspBytes = null;
                    }
                    SdkLogger.logError(getClass(), "联机后处理---4");
                    SdkLogger.logError(getClass(), "onlineResult = " + KeyTransferBlock.getOnlineResult(service));
                    SdkLogger.logError(getClass(), "rspCode = " + (rspBytes != null ? HexString.toHexDump(rspBytes, rspBytes.length) : "null"));
                    if (arpc != null) {
                        SdkLogger.logError(getClass(), "authCode = " + HexString.bytesToHexString(arpc, 0, arpc.length));
                    } else {
                        SdkLogger.logError(getClass(), "authCode = null");
                    }
                    SdkLogger.logError(getClass(), "authCodelen = " + arpcLen);
                    if (script != null) {
                        SdkLogger.logError(getClass(), "script = " + HexString.bytesToHexString(script, 0, script.length));
                    } else {
                        SdkLogger.logError(getClass(), "script = null");
                    }
                    SdkLogger.logError(getClass(), "scriptlen = " + scriptLen);
                    SdkLogger.logError(getClass(), "rspCode2 = " + (rspBytes != null ? HexString.toHexDump(rspBytes, rspBytes.length) : "null"));
                    // onlineTrans receives the online result, the card response bytes, an empty
                    // byte array with length 0, then the ARPC and the script, each with its
                    // length.
                    int iRetOnline = KeyTransferBlock.posEmv.onlineTrans(KeyTransferBlock.getOnlineResult(service),
                            rspBytes, "".getBytes(), 0, arpc, arpcLen, script, scriptLen);
                    SdkLogger.logInfo(getClass(), " mPosEmv.EmvOnlineTrans() >>>>> ret :" + iRetOnline);
                    try {
                        ServiceManager2.getInstance().getPbocService().setLastCode(iRetOnline);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // The tag 149 value read after onlineTrans is used below to refresh the field
                    // 55 stored in two saved files.
                    byte[] tvr = KeyTransferBlock.posEmv.getTagValue(149);
                    HashMap map = new HashMap<>();
                    map = MapFileStore.readMap("/data/data/com.android.cuppos_aidl/ScriptResultoffline.dat");
                    SdkLogger.logInfo(getClass(), ">>>>>script data >>>>" + map);
                    // 用最新的TVR替换已保存55域中的9505
                    if (map != null) {
                        SdkLogger.logInfo(getClass(), ">>>>>script data f55>>>>");
                        String field55 = (String) map.get("field55");
                        if (field55 != null) {
                            int indexOf = field55.indexOf("9505");
                            if (indexOf >= 0) {
                                String stripped = field55.substring(0, indexOf) + field55.substring(indexOf + 14);
                                MapFileStore.writeEntry(0,
                                        "/data/data/com.android.cuppos_aidl/ScriptResultoffline.dat",
                                        "field55",
                                        stripped + "9505" + HexString.bytesToHexString(tvr, 0, tvr.length)
                                                .substring(0, 10));
                            }
                        }
                    }
                    if (map != null) {
                        map.clear();
                    }
                    // The reversal file gets the same field 55 replacement as the offline
                    // script-result file above.
                    HashMap reverseMap = MapFileStore.readMap("/data/data/com.android.cuppos_aidl/reverse.dat");
                    if (reverseMap != null) {
                        String field55 = (String) reverseMap.get("field55");
                        if (field55 != null) {
                            int indexOf = field55.indexOf("9505");
                            if (indexOf >= 0) {
                                String stripped = field55.substring(0, indexOf) + field55.substring(indexOf + 14);
                                MapFileStore.writeEntry(0,
                                        "/data/data/com.android.cuppos_aidl/reverse.dat",
                                        "field55",
                                        stripped + "9505" + HexString.bytesToHexString(tvr, 0, tvr.length)
                                                .substring(0, 10));
                            }
                        }
                    }
                    // For an EC load the balance read after onlineTrans is stored on currTran as
                    // decimal text.
                    if (KeyTransferBlock.getApp().currTran.isEcLoadTrans()) {
                        int balance = KeyTransferBlock.posEmv.readEcBalance();
                        KeyTransferBlock.getApp().currTran.setBalance("" + balance);
                    }
                    byte[] scriptResult = KeyTransferBlock.posEmv.getScriptResult();
                    if (scriptResult != null) {
                        SdkLogger.logError(getClass(),
                                "scriptresult: " + HexString.bytesToHexString(scriptResult, 0, scriptResult.length));
                    } else {
                        SdkLogger.logError(getClass(), "criptresult  is null... ");
                    }
                    // The script result is wrapped into a fixed 256-byte buffer, and only when a
                    // result exists does the buffer become currTran's issuer script; step 9999
                    // hex-encodes the issuer script over its full length.
                    byte[] scriptTlv = new byte[256];
                    if (scriptResult != null) {
                        // 以DF31标签封装脚本结果
                        TransUtils.writeTlv((short) -8399, scriptResult, 0, scriptTlv, 0, scriptResult.length);
                    }
                    if (scriptResult != null) {
                        KeyTransferBlock.getApp().currTran.setIssuerScript(scriptTlv);
                    }
                    // For an EC load, bit 0x20 or 0x10 in the fifth byte of tag 149 ends the load
                    // as failed: type 290 gets reversal reason "106", tag 40758 is saved as
                    // "9F3602" plus its hex when needSaveAtc is true, and the flow ends at 9999
                    // with code -1.
                    if (KeyTransferBlock.getApp().currTran.isEcLoadTrans()) {
                        byte[] tvrBytes = KeyTransferBlock.posEmv.getTagValue(149);
                        if (tvrBytes != null) {
                            byte tvrByte5 = tvrBytes[4];
                            if ((tvrByte5 & 0x20) == 32 || (tvrByte5 & 0x10) == 16) {
                                String voucher = new String(KeyTransferBlock.getApp().recvFields[11].data);
                                SdkLogger.logInfo(getClass(), "Voucher: " + voucher);
                                if (KeyTransferBlock.getApp().currTran.getTranType() == 290) {
                                    KeyTransferBlock.getApp().reversal.setReasonCode("106");
                                }
                                byte[] atc = KeyTransferBlock.posEmv.getTagValue(40758);
                                if (KeyTransferBlock.getApp().currTran.needSaveAtc()) {
                                    MapFileStore.saveValue("atc",
                                            "9F3602" + HexString.bytesToHexString(atc, 0, atc.length));
                                }
                                KeyTransferBlock.getApp().currTran
                                        .setIcResult(BilingualText.getInstance()
                                                .text("交易失败", "Transaction failure"));
                                KeyTransferBlock.getApp().currTran.setEmvRetCode(-1);
                                KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                                return;
                            }
                        }
                    }
                    SdkLogger.logInfo(getClass(), "  ret :" + iRetOnline);
                    if (iRetOnline == 0) {
                        byte[] tc = KeyTransferBlock.posEmv.getTagValue(40742);
                        if (tc != null) {
                            new StringBuilder("").append("9F2608")
                                    .append(HexString.bytesToHexString(tc, 0, tc.length));
                        }
                        byte[] cid = KeyTransferBlock.posEmv.getTagValue(40743);
                        HexString.bytesToHexString(cid, 0, cid.length);
                        byte[] tvrAfter = KeyTransferBlock.posEmv.getTagValue(149);
                        if (tvrAfter != null) {
                            byte tvrByte5 = tvrAfter[4];
                        }
                    } else if (iRetOnline == -11 && KeyTransferBlock.getOnlineResult(service) == 0) {
                        // A kernel decline after online result 0 ends as failed, telling the user
                        // to contact the issuer, when no ARPC came back or when the fifth byte of
                        // tag 149 has bit 0x40 set; otherwise it falls through to the normal
                        // result below.
                        if (KeyTransferBlock.getApp().currTran.needSaveAtc()) {
                            KeyTransferBlock.posEmv.getTagValue(40758);
                        }
                        if (arpc == null) {
                            KeyTransferBlock.getApp().currTran
                                    .setIcResult(BilingualText.getInstance()
                                            .text("交易失败,请联系发卡行",
                                                    "If the transaction fails, please contact the issuing bank"));
                            KeyTransferBlock.getApp().currTran.setEmvRetCode(-1);
                            KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                            return;
                        }
                        byte[] tvrAfter = KeyTransferBlock.posEmv.getTagValue(149);
                        if (tvrAfter != null && (tvrAfter[4] & 0x40) == 64) {
                            KeyTransferBlock.getApp().currTran
                                    .setIcResult(BilingualText.getInstance()
                                            .text("交易失败,请联系发卡行",
                                                    "If the transaction fails, please contact the issuing bank"));
                            KeyTransferBlock.getApp().currTran.setEmvRetCode(-1);
                            KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                            return;
                        }
                    }
                    // The IC result is the kernel's text for the onlineTrans code; the return code
                    // is -99 whenever the online result was 3, whatever the kernel returned, and
                    // the kernel code otherwise.
                    KeyTransferBlock.getApp().currTran.setIcResult(service.getErrString(iRetOnline));
                    if (KeyTransferBlock.getOnlineResult(service) == 3) {
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(-99);
                    } else {
                        KeyTransferBlock.getApp().currTran.setEmvRetCode(iRetOnline);
                    }
                    KeyTransferBlock.getHandler(service).sendEmptyMessage(9999);
                    break;
                }
                // Step 9998 reports cancellation to the caller with code 65281 and marks the
                // transaction cancelled.
                case 9998: {
                    Intent intent = new Intent();
                    intent.putExtra("state", "PBOC");
                    intent.putExtra("code", 65281);
                    PbocCallback.getInstance().sendIntent(0, intent);
                    KeyTransferBlock.getApp().currTran.setCancelled(true);
                    break;
                }
                // Step 2000 answers a balance query. A negative readEcBalance result is reported
                // as code 65292; otherwise the balance is stored and sent as result 10 with the
                // currency from tag 40785 via the card service, or "0156" when that tag is absent.
                case 2000: {
                    int iRet = KeyTransferBlock.posEmv.readEcBalance();
                    SdkLogger.logInfo(getClass(), "balance:" + iRet);
                    if (iRet < 0) {
                        Intent intent = new Intent();
                        intent.putExtra("state", "PBOC");
                        intent.putExtra("code", 65292);
                        PbocCallback.getInstance().sendIntent(0, intent);
                        return;
                    }

                    SdkLogger.logInfo(getClass(),
                            "获取电子现金货币代码及第二货币信息");
                    BalanceIntent balanceIntent = new BalanceIntent(new Intent());
                    String currencyCode;
                    KeyTransferBlock.getApp().currTran
                            .setBalance(String.valueOf(iRet));
                    byte[] currencyCode_1 = ServiceManager2.getInstance()
                            .getCardService().getEmvData(40785);
                    if (currencyCode_1 != null) {
                        SdkLogger.logInfo(getClass(),
                                "9F51tagbytes:" + HexString.toHexDump(currencyCode_1, currencyCode_1.length));
                        currencyCode = HexString.bytesToHexString(currencyCode_1, 0
                                , currencyCode_1.length);
                    } else {
                        SdkLogger.logInfo(getClass(), "9F51获取为null");
                        currencyCode = "0156";
                    }
                    balanceIntent.setCurrencyAndBalance(currencyCode, iRet);
                    PbocCallback.getInstance().sendIntent(10, balanceIntent.getIntent());
                    break;
                }
                // Step 3000 copies each log entry into the record intent at its own index and
                // sends the count with it as result 11; an empty list sends zero records.
                case 3000: {
                    RecordIntent recordInfo = new RecordIntent(new Intent());
                    SdkLogger.logInfo(getClass(), "开始读取交易明细数据");
                    SdkLogger.logInfo(getClass(), "iLogIndex :" + KeyTransferBlock.getLogIndex(service));
                    List list = KeyTransferBlock.getLogList(service);
                    for (int i = 0; i < list.size(); i++) {
                        recordInfo.setRecord(i, (String) list.get(i));
                    }
                    recordInfo.setRecordNum(list.size());
                    PbocCallback.getInstance().sendIntent(11, recordInfo.getIntent());
                    break;
                }
                // Step 9999 ends every flow that reaches it: it reads a fixed set of result tags
                // as hex, each left null when the kernel has no value, stores tags 149 and 155 on
                // currTran as TVR and TSI, and reports either approval or failure as result 8.
                case 9999: {
                    byte[] tag149bytes = KeyTransferBlock.posEmv.getTagValue(149);
                    String strf55_95 = null;
                    if (tag149bytes != null) {
                        strf55_95 = HexString.bytesToHexString(tag149bytes, 0, tag149bytes.length);
                    }
                    byte[] tag155bytes = KeyTransferBlock.posEmv.getTagValue(155);
                    String strf55_9B = null;
                    if (tag155bytes != null) {
                        strf55_9B = HexString.bytesToHexString(tag155bytes, 0, tag155bytes.length);
                    }
                    byte[] tag9f26 = KeyTransferBlock.posEmv.getTagValue(40742);
                    String strf55_9f26 = null;
                    if (tag9f26 != null) {
                        strf55_9f26 = HexString.bytesToHexString(tag9f26, 0, tag9f26.length);
                    }
                    byte[] tag_84 = KeyTransferBlock.posEmv.getTagValue(132);
                    String f_df62 = null;
                    if (tag_84 != null) {
                        f_df62 = HexString.bytesToHexString(tag_84, 0, tag_84.length);
                    }
                    byte[] tag_9f36 = KeyTransferBlock.posEmv.getTagValue(40758);
                    String str9f36 = null;
                    if (tag_9f36 != null) {
                        str9f36 = HexString.bytesToHexString(tag_9f36, 0, tag_9f36.length);
                    }

                    // Tags 80 and 65313 hold text, so they are decoded as GBK instead of hex; a
                    // decoding error leaves the value null.
                    byte[] tag_50 = KeyTransferBlock.posEmv.getTagValue(80);
                    String applabelStr = null;
                    if (tag_50 != null) {
                        try {
                            applabelStr = new String(tag_50, "GBK");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }

                    byte[] tag_df21 = KeyTransferBlock.posEmv.getTagValue(65313);
                    String df21Str = null;
                    if (tag_df21 != null) {
                        try {
                            df21Str = new String(tag_df21, "GBK");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }

                    byte[] tag9f10 = KeyTransferBlock.posEmv.getTagValue(40720);
                    String str9f10 = null;
                    if (tag9f10 != null) {
                        str9f10 = HexString.bytesToHexString(tag9f10, 0, tag9f10.length);
                    }

                    byte[] tag82 = KeyTransferBlock.posEmv.getTagValue(130);
                    String str82 = null;
                    if (tag82 != null) {
                        str82 = HexString.bytesToHexString(tag82, 0, tag82.length);
                    }

                    byte[] tag5f34 = KeyTransferBlock.posEmv.getTagValue(24372);
                    String str5f34 = null;
                    if (tag5f34 != null) {
                        str5f34 = HexString.bytesToHexString(tag5f34, 0, tag5f34.length);
                    }
                    byte[] tag9f37 = KeyTransferBlock.posEmv.getTagValue(40759);
                    String str9f37 = null;
                    if (tag9f37 != null) {
                        str9f37 = HexString.bytesToHexString(tag9f37, 0, tag9f37.length);
                    }

                    byte[] tag9f34 = KeyTransferBlock.posEmv.getTagValue(40756);
                    String cvmr_str = null;
                    if (tag9f34 != null) {
                        cvmr_str = HexString.bytesToHexString(tag9f34, 0, tag9f34.length);
                    }

                    byte[] tag9F33 = KeyTransferBlock.posEmv.getTagValue(40755);
                    String tag9F33_str = null;
                    if (tag9F33 != null) {
                        tag9F33_str = HexString.bytesToHexString(tag9F33, 0, tag9F33.length);
                    }
                    KeyTransferBlock.getApp().currTran
                            .setTvr(strf55_95);
                    KeyTransferBlock.getApp().currTran.setTsi(
                            strf55_9B);
                    SdkLogger.logInfo(getClass(),
                            "  ### ALEX ###   mApp.mCurrTran.getIcResult() :"
                                    + KeyTransferBlock.getApp().currTran.getIcResult());
                    // Approval is recognised only by comparing the stored IC result with the
                    // localised approval text, so any other text, including decline and error
                    // messages, takes the failure path with code 516 and an empty intent.
                    if (KeyTransferBlock.getApp().currTran.getIcResult().equals(
                            BilingualText.getInstance().text("批准", "approval"))) {
                        Intent ent = new Intent();

                        // Each extra carries the hex or text read above and is null when its tag
                        // was absent.
                        ent.putExtra("TC", strf55_9f26);
                        ent.putExtra("TVR", strf55_95);
                        ent.putExtra("AID", f_df62);
                        ent.putExtra("ATC", str9f36);
                        ent.putExtra("TSI", strf55_9B);
                        SdkLogger.logInfo(getClass(), "APP_LABEL = " + applabelStr);
                        ent.putExtra("APP_LABEL", applabelStr);
                        ent.putExtra("APN", df21Str);
                        ent.putExtra("IAD", str9f10);
                        ent.putExtra("AIP", str82);
                        ent.putExtra("CSN", str5f34);
                        ent.putExtra("Unpr Num", str9f37);
                        ent.putExtra("CVMR", cvmr_str);
                        ent.putExtra("Term Cap", tag9F33_str);

                        ScriptResultIntent scriptResultIntent = new ScriptResultIntent(
                                ent);
                        scriptResultIntent.setResult(0);

                        byte[] outData = KeyTransferBlock.posEmv.getTagValue(40742);
                        if (outData != null) {
                            SdkLogger.logInfo(getClass(), "0x9F26[outdata]:" + outData);
                            // Only the first 8 bytes of tag 40742 go into the TC data.
                            scriptResultIntent.setTcData(HexString.bytesToHexString(outData, 0, 8));
                        }
                        SdkLogger.logInfo(getClass(), "[getIssuerScript]:" + KeyTransferBlock.getApp().currTran.getIssuerScript());
                        if (KeyTransferBlock.getApp().currTran.getIssuerScript() != null) {
                            scriptResultIntent.setScriptData(HexString.bytesToHexString(
                                    KeyTransferBlock.getApp().currTran.getIssuerScript()
                                    , 0, KeyTransferBlock.getApp().currTran.getIssuerScript().length));
                        }
                        SdkLogger.logInfo(getClass(), "onTransactionResult----11");
                        // Reversal data is the hex of the service's field 56 bytes.
                        byte[] filed56 = service.getField56();
                        scriptResultIntent.setReversalData(
                                HexString.bytesToHexString(filed56, 0, filed56.length));

                        // Approval is sent as result 8 with code 513 and returns, so the failure
                        // send below is skipped.
                        PbocCallback.getInstance().sendResult(8,
                                513, scriptResultIntent.getIntent());
                        return;
                    }
                    PbocCallback.getInstance().sendResult(8, 516, new Intent());
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from a step lands here; the caller receives code 65297 and no further
            // step is posted, so the transaction stops at the step that failed.
            SdkLogger.logError(getClass(), "PBOC流程出错" + e.getMessage());
            Intent intent = new Intent();
            intent.putExtra("state", "PBOC");
            intent.putExtra("code", 65297);
            PbocCallback.getInstance().sendIntent(0, intent);
        }
    }
}
