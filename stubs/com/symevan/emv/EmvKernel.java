// Stand-in for the reader SDK's native EMV kernel (libJNIEMV, the native methods of EMVHandler), which cannot be
// had. It runs the contact EMV steps for real against whatever card answers its APDUs: application selection by
// the added AIDs, GET PROCESSING OPTIONS, READ RECORD over the AFL, GENERATE AC for an online request and, after
// the host's answer, for the final decision. Offline data authentication and offline PIN are not performed.
// APDUs leave through getApduCommand and answers come back through setApduResult, as with the native kernel.
// Tests route EMVHandler's native methods here.
package com.symevan.emv;

import emv.data.EmvConstants;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class EmvKernel {
    private final EMVHandler handler;
    private final List<EMVApp> apps = new ArrayList<>();
    private final List<EMVApp> candidates = new ArrayList<>();
    public final Map<Integer, String> tlv = new LinkedHashMap<>();
    private final LinkedBlockingQueue<Apdu_Send> outbox = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<String> inbox = new LinkedBlockingQueue<>();
    private volatile boolean aborted;
    private String afl = "";

    public EmvKernel(EMVHandler handler) {
        this.handler = handler;
    }

    /** Sends one APDU through the handler's pump and waits for the card's answer (data and status word). */
    private String exchange(String apdu) {
        if (aborted) return null;
        Apdu_Send send = new Apdu_Send();
        send.command = apdu;
        outbox.add(send);
        try {
            String resp = inbox.poll(20, TimeUnit.SECONDS);
            return resp == null || resp.isEmpty() ? null : resp.toUpperCase();
        } catch (InterruptedException e) {
            return null;
        }
    }

    private static boolean ok(String resp) {
        return resp != null && resp.endsWith("9000");
    }

    private void status(int status) {
        handler.status = status;
    }

    public Apdu_Send getApduCommand() {
        return outbox.poll();
    }

    public void setApduResult(Apdu_Resp resp) {
        inbox.add(resp == null || resp.response == null ? "" : resp.response);
    }

    public void finishExchangeAPDU() {
        aborted = true;
        inbox.add("");
    }

    public void kernelInit(EMV_Param param, EMV_TransData trans) {
        aborted = false;
        apps.clear();
        tlv.clear();
        tlv.put(0x9F02, String.format("%012d", trans.amount));
        tlv.put(0x9F03, String.format("%012d", trans.otherAmount));
        tlv.put(0x9A, trans.date);
        tlv.put(0x9F21, trans.time);
        tlv.put(0x5F2A, param.currencyCode);
        tlv.put(0x9F1A, param.countryCode);
        tlv.put(0x9F16, param.merchantId);
        tlv.put(0x9F1C, param.terminalId);
        tlv.put(0x9F33, param.terminalCapabilities);
        tlv.put(0x9F37, "12345678");
        status(EmvConstants.EMV_OK);
    }

    public void addApp(EMVApp app) {
        apps.add(app);
    }

    private static String select(String aid) {
        return "00A40400" + String.format("%02X", aid.length() / 2) + aid + "00";
    }

    /** Selects each added AID; the candidates come back as JSON. */
    public List appSelect(int flag) {
        aborted = false;
        candidates.clear();
        List<String> out = new ArrayList<>();
        for (EMVApp app : apps) {
            String resp = exchange(select(app.aid));
            if (ok(resp)) {
                candidates.add(app);
                Map<Integer, String> fci = parse(resp.substring(0, resp.length() - 4));
                String label = fci.containsKey(0x50) ? new String(hex(fci.get(0x50))) : app.appName;
                out.add("{\"aid\":\"" + app.aid + "\",\"appLabel\":\"" + label + "\",\"priorityExistFlg\":0,\"priority\":0}");
            }
        }
        status(out.isEmpty() ? EmvConstants.codeI : EmvConstants.EMV_OK);
        return out;
    }

    public void finalSelect(int index) {
        EMVApp app = candidates.get(index);
        status(ok(exchange(select(app.aid))) ? EmvConstants.EMV_OK : EmvConstants.EMV_APP_RESELECT);
        tlv.put(0x4F, app.aid);
        tlv.put(0x84, app.aid);
    }

    public void getFinalApp() {
        status(EmvConstants.EMV_OK);
    }

    public void getProcessOption() {
        String resp = exchange("80A8000002830000");
        if (resp != null && resp.startsWith("6985")) {
            status(EmvConstants.EMV_GPO_NOT_SATISFIED);
            return;
        }
        if (!ok(resp) || !resp.startsWith("80")) {
            status(EmvConstants.codeI);
            return;
        }
        String body = resp.substring(4, resp.length() - 4);
        tlv.put(0x82, body.substring(0, 4));
        afl = body.substring(4);
        status(EmvConstants.EMV_OK);
    }

    public void readAppData() {
        for (int i = 0; i + 8 <= afl.length(); i += 8) {
            int sfi = Integer.parseInt(afl.substring(i, i + 2), 16) >> 3;
            int first = Integer.parseInt(afl.substring(i + 2, i + 4), 16);
            int last = Integer.parseInt(afl.substring(i + 4, i + 6), 16);
            for (int rec = first; rec <= last; rec++) {
                String resp = exchange(String.format("00B2%02X%02X00", rec, (sfi << 3) | 4));
                if (!ok(resp)) {
                    status(EmvConstants.codeI);
                    return;
                }
                tlv.putAll(parse(resp.substring(0, resp.length() - 4)));
            }
        }
        status(tlv.containsKey(0x5A) || tlv.containsKey(0x57) ? EmvConstants.EMV_OK : EmvConstants.codeI);
    }

    public void cardAuth() {
        status(EmvConstants.EMV_OK);
    }

    public int transProcess() {
        status(EmvConstants.EMV_OK);
        return 0;
    }

    private String generateAc(int p1) {
        String data = tlv.get(0x9F02) + tlv.get(0x9F03) + tlv.get(0x9F1A) + "0000000000" + tlv.get(0x5F2A) + tlv.get(0x9A) + "00" + tlv.get(0x9F37);
        String resp = exchange(String.format("80AE%02X00%02X%s00", p1, data.length() / 2, data));
        if (!ok(resp)) return null;
        Map<Integer, String> out = parse(resp.substring(0, resp.length() - 4));
        tlv.putAll(out);
        return out.get(0x9F27);
    }

    /** First GENERATE AC asking for an ARQC: the card's answer decides approve offline, decline or go online. */
    public int actionAnalyse() {
        String cid = generateAc(0x80);
        if (cid == null) {
            status(EmvConstants.EMV_NOT_ACCEPTED);
            return EmvConstants.ACTION_DECLINED;
        }
        int type = Integer.parseInt(cid, 16) & 0xC0;
        status(type == 0 ? EmvConstants.EMV_DECLINED : EmvConstants.EMV_OK);
        return type == 0x40 ? EmvConstants.ACTION_APPROVED : type == 0x80 ? EmvConstants.ACTION_ONLINE : EmvConstants.ACTION_DECLINED;
    }

    /** Second GENERATE AC: a TC when the host approved, else an AAC. */
    public void onlineDataProcess(String response, int tranResult, int onlineType) {
        String cid = generateAc(onlineType == EmvConstants.ONLINE_APPROVE ? 0x40 : 0x00);
        status(cid != null && (Integer.parseInt(cid, 16) & 0xC0) == 0x40 ? EmvConstants.EMV_OK : EmvConstants.EMV_DECLINED);
    }

    public String getTLVDataByTag(int tag) {
        String v = tlv.get(tag);
        return v == null ? null : v.toLowerCase();
    }

    public void setTLVData(int tag, String value) {
        tlv.put(tag, value);
    }

    public void pinVerify(int type, String pin) {
        status(EmvConstants.EMV_OK);
    }

    public void addCapk(EMVCapk capk) {
    }

    public void addRevoc(EMVRevoc revoc) {
    }

    /** SHA-1 over RID, index, modulus and exponent, as the CAPK checksum is defined. */
    public String getCapkCheckSum(EMVCapk capk) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(hex(capk.rid + String.format("%02X", capk.index) + capk.modulus + capk.exponent));
            StringBuilder sb = new StringBuilder();
            for (byte b : sha) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public String getScriptResult() {
        return null;
    }

    private static byte[] hex(String h) {
        byte[] out = new byte[h.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    /** BER-TLV of hex data; constructed templates are opened and their primitives kept. */
    public static Map<Integer, String> parse(String data) {
        Map<Integer, String> out = new LinkedHashMap<>();
        int i = 0;
        while (i + 4 <= data.length()) {
            int first = Integer.parseInt(data.substring(i, i + 2), 16);
            int tag = first;
            i += 2;
            if ((first & 0x1F) == 0x1F) {
                tag = (tag << 8) | Integer.parseInt(data.substring(i, i + 2), 16);
                i += 2;
            }
            int len = Integer.parseInt(data.substring(i, i + 2), 16);
            i += 2;
            if (len == 0x81) {
                len = Integer.parseInt(data.substring(i, i + 2), 16);
                i += 2;
            }
            String value = data.substring(i, Math.min(data.length(), i + len * 2));
            i += len * 2;
            if ((first & 0x20) != 0) out.putAll(parse(value));
            else out.put(tag, value);
        }
        return out;
    }
}
