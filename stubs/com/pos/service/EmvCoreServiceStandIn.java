// Stand-in for the POS terminal ROM's "com.pos.service.emvcore" (the EMV kernel service): built on
// the project's PosEmvCoreServiceStub. It keeps the terminal information, applications, CAPKs and
// QPBOC/TMEC parameters it is loaded with, a tag store, and runs transactions through EmvKernel.
// Each method is the one PosEmvCoreServiceStub dispatches its transaction code to; its comment
// names what it does here.
package com.pos.service;

import android.os.IBinder;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.emvcore.PosEmvParam;
import com.pos.sdk.emvcore.PosEmvQPbocParam;
import com.pos.sdk.emvcore.PosEmvRevocList;
import com.pos.sdk.emvcore.PosEmvSmCapk;
import com.pos.sdk.emvcore.PosEmvTmecParam;
import com.pos.sdk.emvcore.PosTermInfo;
import com.pos.sdk.utils.PosByteArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.emv4.PosEmvCoreListener;
import app.emv4.PosEmvCoreServiceStub;

public class EmvCoreServiceStandIn extends PosEmvCoreServiceStub {
    public final List<PosEmvCoreListener> listeners = new ArrayList<>();
    public final List<PosEmvAppList> apps = new ArrayList<>();
    public final List<PosEmvCapk> capks = new ArrayList<>();
    public final List<PosEmvSmCapk> smCapks = new ArrayList<>();
    public final List<PosEmvRevocList> revocations = new ArrayList<>();
    public final List<IBinder> binders = new ArrayList<>();
    public final TreeMap<Integer, byte[]> tags = new TreeMap<>();
    public final Map<String, Integer> ints = new HashMap<>();
    public final Map<String, String> strings = new HashMap<>();
    public final Map<String, byte[]> bytes = new HashMap<>();
    public final EmvKernel kernel = new EmvKernel(this);
    public PosTermInfo termInfo = new PosTermInfo();
    public PosEmvParam emvParam = new PosEmvParam();
    public PosEmvQPbocParam qPbocParam = new PosEmvQPbocParam();
    public PosEmvTmecParam tmecParam = new PosEmvTmecParam();

    /** setAcquirerId */
    public void invokeA6(String value) {
        strings.put("acquirerId", value);
    }

    /** getStatusCode */
    public int queryA8() {
        return ints.getOrDefault("statusCode", 0);
    }

    /** getTagLength */
    public int queryB1(int value) {
        byte[] data = tags.get(value);
        return data == null ? -1 : data.length;
    }

    /** getLastError */
    public int queryB2() {
        return ints.getOrDefault("lastError", 0);
    }

    /** setTagValue */
    public void invokeB3(byte type, byte[] data) {
        tags.put(type & 0xFF, data);
    }

    /** setTimeout */
    public void invokeB4(int value) {
        ints.put("timeout", value);
    }

    /** setMerchantName */
    public int queryB7(String value) {
        strings.put("merchantName", value);
        return 0;
    }

    /** addCapk */
    public int queryC4(PosEmvCapk capk) {
        if (capk == null) {
            return -1;
        }
        capks.add(capk);
        return 0;
    }

    /** getTransactionStatus */
    public int queryC5() {
        return kernel.status;
    }

    /** setMerchantId */
    public int queryD1(String value) {
        strings.put("merchantId", value);
        return 0;
    }

    /** checkCardType */
    public int queryD3(int value) {
        return ints.containsValue(value) ? 0 : -1;
    }

    /** setSupportedMode */
    public int queryD6(int value) {
        ints.put("supportedMode", value);
        return 0;
    }

    /** setTagValueWithType */
    public int queryD7(int first, int second, String value) {
        tags.put(first, EmvKernel.hex(value));
        return 0;
    }

    /** setMerchantCategory */
    public int queryD8(String value) {
        strings.put("merchantCategory", value);
        return 0;
    }

    /** setCurrencyCode */
    public void invokeE7(int value) {
        ints.put("currencyCode", value);
    }

    /** getCardType */
    public int queryF1() {
        return kernel.cardKind;
    }

    /** addRevocList */
    public void invokeF2(PosEmvRevocList revocList) {
        revocations.add(revocList);
    }

    /** pinTryCount: from the card (GET DATA 9F17) */
    public int queryF5() {
        return kernel.pinTryCount();
    }

    /** getKernelId */
    public int queryF6() {
        return ints.getOrDefault("kernelId", 0);
    }

    /** getAmountValue */
    public long fetchLongF7(int value) {
        byte[] amount = tags.get(value == 1 ? 0x9F03 : 0x9F02);
        return amount == null ? -1 : Long.parseLong(EmvKernel.toHex(amount));
    }

    /** setOutputMode */
    public int queryF9(int value) {
        ints.put("outputMode", value);
        return 0;
    }

    /** setLanguageCode */
    public void invokeG6(String value) {
        strings.put("languageCode", value);
    }

    /** getStatus */
    public int queryG8() {
        return ints.getOrDefault("status", 0);
    }

    /** getCapkCount */
    public int queryI1() {
        return capks.size();
    }

    /** getAidCount */
    public int queryI7() {
        return apps.size();
    }

    /** setAmount */
    public int queryK1(int first, int second, int third) {
        tags.put(0x9F02, EmvKernel.bcd(first, 6));
        tags.put(0x9F03, EmvKernel.bcd(second, 6));
        tags.put(0x9C, new byte[] {(byte) third});
        return 0;
    }

    /** getSerialNumber */
    public byte[] fetchBytesK8() {
        return bytes.get("serialNumber");
    }

    /** gpo: GET PROCESSING OPTIONS */
    public int queryK9() {
        return kernel.gpo();
    }

    /** readRecords: reads the records of the AFL */
    public int queryL4() {
        return kernel.readRecords();
    }

    /** exceptionFile: the PAN is on no exception list */
    public int queryL6() {
        return 0;
    }

    /** cardAuth: offline data authentication */
    public int queryM6() {
        return kernel.cardAuth();
    }

    /** reset */
    public void invokeM8() {
        kernel.reset();
    }

    /** setTerminalCapability */
    public int queryN5(int value) {
        ints.put("terminalCapability", value);
        return 0;
    }

    /** online: the second GENERATE AC with the host's answer */
    public int queryN8(int mode, byte[] firstData, byte[] secondData, int firstLength, byte[] thirdData, int secondLength, byte[] fourthData, int thirdLength) {
        return kernel.online(mode, firstData, thirdData, fourthData);
    }

    /** restrictions: processing restrictions */
    public int queryO4() {
        return kernel.restrictions();
    }

    /** getFinalOutcome */
    public int queryO8() {
        return kernel.outcome;
    }

    /** findAid */
    public int queryP2(String value) {
        return kernel.findApp(value);
    }

    /** setTmecParam */
    public void invokeP8(PosEmvTmecParam tmecParam) {
        this.tmecParam = tmecParam;
    }

    /** getOutputData */
    public byte[] fetchBytesQ3() {
        return bytes.get("outputData");
    }

    /** checkLimit */
    public int queryQ6(int value) {
        return kernel.overFloorLimit(value) ? 1 : 0;
    }

    /** setSignData */
    public int queryQ7(byte[] data, int length, String value) {
        bytes.put("signData", data);
        return 0;
    }

    /** getTermInfo */
    public PosTermInfo fetchTermInfoQ8() {
        return termInfo;
    }

    /** getErrorMessage */
    public String fetchStringR2(int value) {
        return strings.get("errorMessage");
    }

    /** holderVerify: the result of the current CVM */
    public int queryS1() {
        return kernel.holderVerify();
    }

    /** checkExpiry */
    public int queryS3(int value) {
        return ints.containsValue(value) ? 0 : -1;
    }

    /** setTransactionMode */
    public void invokeS6(int value) {
        ints.put("transactionMode", value);
    }

    /** getCvmLimit */
    public int queryS7(int value) {
        return ints.getOrDefault("cvmLimit", 0);
    }

    /** plainPinResult */
    public void invokeT3(int value) {
        kernel.cvmResult = value;
    }

    /** getTagName */
    public String fetchStringT6(int value) {
        return strings.get("tagName");
    }

    /** riskManagement: terminal risk management */
    public int queryT7() {
        return kernel.riskManagement();
    }

    /** generateAc: the first GENERATE AC */
    public int queryU2() {
        return kernel.generateAc();
    }

    /** getTimestamp */
    public long fetchLongU3() {
        return System.currentTimeMillis();
    }

    /** ecBalance: the electronic cash balance (GET DATA 9F79) */
    public int queryU6() {
        return kernel.ecBalance();
    }

    /** onlinePinResult */
    public void invokeU8(int value) {
        kernel.cvmResult = value;
    }

    /** fillCvm: the CVM codes of the card */
    public int queryV1(byte[] data1) {
        return kernel.fillCvm(data1);
    }

    /** getAidFlags */
    public int queryV2(int value) {
        return ints.getOrDefault("aidFlags", 0);
    }

    /** getDataBlock */
    public byte[] fetchBytesV4() {
        return bytes.get("dataBlock");
    }

    /** getTrack2 */
    public byte[] fetchBytesV6() {
        return kernel.track2();
    }

    /** loadCapkBytes */
    public void invokeV7(byte[] data) {
        bytes.put("capkBytes", data);
    }

    /** checkAid */
    public int queryV8(String value) {
        return kernel.findApp(value) >= 0 ? 0 : -1;
    }

    /** getCardAction */
    public int queryW3() {
        return ints.getOrDefault("cardAction", 0);
    }

    /** getErrorText */
    public String fetchStringW4(int value) {
        return strings.get("errorText");
    }

    /** setTermInfo */
    public void invokeW5(PosTermInfo termInfo) {
        this.termInfo = termInfo;
    }

    /** getVersion */
    public String fetchStringX2() {
        return "EMV core 1.0";
    }

    /** getSupportFlags */
    public int queryX5() {
        return ints.getOrDefault("supportFlags", 0);
    }

    /** addSmCapk */
    public int queryY5(PosEmvSmCapk smCapk) {
        smCapks.add(smCapk);
        return 0;
    }

    /** getCapkStatus */
    public int queryY6(int value) {
        return ints.getOrDefault("capkStatus", 0);
    }

    /** getTagStatus */
    public int queryZ1(int value) {
        return tags.containsKey(value) ? 0 : -1;
    }

    /** addAppList */
    public int queryZ3(PosEmvAppList appList) {
        if (appList == null) {
            return -1;
        }
        apps.add(appList);
        return 0;
    }

    /** getMerchantType */
    public int queryZ5() {
        return ints.getOrDefault("merchantType", 0);
    }

    /** getAppCount */
    public int queryZ7(int value) {
        return ints.getOrDefault("appCount", 0);
    }

    /** getCode42 */
    public String fetchStringA5() {
        return strings.get("code42");
    }

    /** select: selects the application aid (hex) on the card */
    public int queryLowB7(String value) {
        return kernel.select(value);
    }

    /** getTerminalType */
    public int queryC3() {
        return ints.getOrDefault("terminalType", 0);
    }

    /** getCvmResult */
    public int queryC9() {
        return ints.getOrDefault("cvmResult", 0);
    }

    /** getIccData */
    public byte[] fetchBytesD2() {
        return kernel.iccData();
    }

    /** getTransactionType */
    public int queryLowD8() {
        return ints.getOrDefault("transactionType", 0);
    }

    /** idVerifyResult */
    public void invokeD9(int value) {
        kernel.cvmResult = value;
    }

    /** bindCallback */
    public void invokeE2(IBinder value) {
        binders.add(value);
    }

    /** compareVersion */
    public int queryE5(int first, int second) {
        ints.put("compareVersion", first);
        return 0;
    }

    /** registerCallback */
    public void invokeE6(PosEmvCoreListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** checkTagLength */
    public int queryE8(int value) {
        byte[] data = tags.get(value);
        return data == null ? -1 : data.length;
    }

    /** getTrace */
    public int queryE9() {
        return ints.getOrDefault("trace", 0);
    }

    /** updateTagValue */
    public void invokeLowF2(byte type, byte[] data) {
        tags.put(type & 0xFF, data);
    }

    /** getAcquirerData */
    public byte[] fetchBytesF6() {
        return bytes.get("acquirerData");
    }

    /** getOnlineOutcome */
    public int queryF7() {
        return kernel.onlineResult;
    }

    /** abort */
    public void invokeG3() {
        kernel.abort();
    }

    /** setKernelMode */
    public void invokeLowG6(int value) {
        ints.put("kernelMode", value);
    }

    /** track: track 1, 2 or 3 of the magnetic card detected */
    public byte[] fetchBytesH9(int value) {
        return kernel.track(value);
    }

    /** scriptResult: tag DF31 */
    public byte[] fetchBytesI4() {
        return kernel.scriptResult;
    }

    /** loadConfig */
    public void invokeJ6(byte[] data) {
        bytes.put("config", data);
    }

    /** checkMerchant */
    public int queryLowJ7(String value) {
        return strings.containsValue(value) ? 0 : -1;
    }

    /** getRetryCount */
    public int queryK5() {
        return ints.getOrDefault("retryCount", 0);
    }

    /** getCardStatus */
    public int queryLowK7() {
        return ints.getOrDefault("cardStatus", 0);
    }

    /** getMaxAmount */
    public int queryLowK9() {
        return ints.getOrDefault("maxAmount", 0);
    }

    /** readTag */
    public byte[] fetchBytesL2(int value) {
        return tags.get(value);
    }

    /** detect: searches second ms for a card of the kinds in first (1 chip, 2 magnetic, 4 contactless) */
    public int queryL3(int first, int second) {
        return kernel.detect(first, second);
    }

    /** setKeyValue */
    public int queryLowL6(String first, String second) {
        strings.put("keyValue", first);
        return 0;
    }

    /** getTermCapability */
    public int queryLowL8() {
        return ints.getOrDefault("termCapability", 0);
    }

    /** getEmvParam */
    public PosEmvParam fetchEmvParamM2() {
        return emvParam;
    }

    /** getAppLists */
    public PosEmvAppList[] fetchAppListsM4() {
        return apps.toArray(new PosEmvAppList[0]);
    }

    /** getVersionString */
    public String fetchStringM9() {
        return strings.get("versionString");
    }

    /** loadCapk */
    public int queryLowN5(String value) {
        strings.put("capk", value);
        return 0;
    }

    /** readTlvData */
    public int queryO5(byte[] data, int length, PosByteArray firstResult, PosByteArray secondResult) {
        return kernel.readTlv(data, length, firstResult, secondResult);
    }

    /** getSignature */
    public byte[] fetchBytesP2() {
        return bytes.get("signature");
    }

    /** setFloorLimit */
    public void invokeP5(int value) {
        ints.put("floorLimit", value);
    }

    /** getTmecParam */
    public PosEmvTmecParam fetchTmecParamQ4() {
        return tmecParam;
    }

    /** getAidStatus */
    public int queryLowQ8() {
        return ints.getOrDefault("aidStatus", 0);
    }

    /** getDeviceInfo */
    public String fetchStringQ9() {
        return strings.get("deviceInfo");
    }

    /** getChipStatus */
    public int queryR6() {
        return ints.getOrDefault("chipStatus", 0);
    }

    /** getPowerStatus */
    public int queryR8() {
        return ints.getOrDefault("powerStatus", 0);
    }

    /** unbindCallback */
    public void invokeR9(IBinder value) {
        binders.remove(value);
    }

    /** getQPbocParam */
    public PosEmvQPbocParam fetchQPbocParamS2() {
        return qPbocParam;
    }

    /** findCapk */
    public int queryS6(String value) {
        return kernel.findCapk(value);
    }

    /** getSwResult */
    public int queryS9() {
        return ints.getOrDefault("swResult", 0);
    }

    /** getCardAnswer */
    public int queryT2() {
        return ints.getOrDefault("cardAnswer", 0);
    }

    /** getLanguage */
    public String fetchStringT7() {
        return strings.get("language");
    }

    /** getDataStatus */
    public int queryU8() {
        return ints.getOrDefault("dataStatus", 0);
    }

    /** setCapkMode */
    public void invokeU9(int value) {
        ints.put("capkMode", value);
    }

    /** getResult */
    public int queryLowV1() {
        return ints.getOrDefault("result", 0);
    }

    /** setAidData */
    public void invokeV2(byte[] data) {
        bytes.put("aidData", data);
    }

    /** startTransaction */
    public void invokeV4() {
        kernel.start();
    }

    /** setEmvParam */
    public int queryV7(PosEmvParam emvParam) {
        this.emvParam = emvParam;
        return 0;
    }

    /** getAidOutcome */
    public int queryW2() {
        return ints.getOrDefault("aidOutcome", 0);
    }

    /** getEntryMode */
    public int queryW8() {
        return ints.getOrDefault("entryMode", 0);
    }

    /** getPosEntry */
    public int queryX2() {
        return ints.getOrDefault("posEntry", 0);
    }

    /** setSelectMode */
    public void invokeX7(int value) {
        ints.put("selectMode", value);
    }

    /** getOnlineFlag */
    public int queryY2() {
        return ints.getOrDefault("onlineFlag", 0);
    }

    /** unregisterCallback */
    public void invokeY3(PosEmvCoreListener listener) {
        listeners.remove(listener);
    }

    /** setSignature */
    public void invokeY8(byte[] data) {
        bytes.put("signature", data);
    }

    /** finishTransaction */
    public void invokeZ3() {
        kernel.finish();
    }

    /** setQPbocParam */
    public int queryZ8(PosEmvQPbocParam qPbocParam) {
        this.qPbocParam = qPbocParam;
        return 0;
    }

    /** setDrlParam */
    public int queryZ9(byte[] data, int length) {
        bytes.put("drlParam", data);
        return 0;
    }
}
