package com.xiaomi.mimobile.authentication;

import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SIM behind TelephonyManager's logical channels: it holds the card's files,
 * answers SELECT (A4), READ BINARY (B0) and UPDATE BINARY (D6), and takes the IMSI from EF_IMSI
 * (6F07) when that file is written.
 */
@Implements(TelephonyManager.class)
public class ShadowSimCard extends ShadowTelephonyManager {
    public static String imsi = "";
    public static final Map<Integer, String> files = new HashMap<>();
    private static int selected;

    public static void insert(String blankImsi) {
        imsi = blankImsi;
        files.clear();
        selected = 0;
    }

    @Implementation
    protected IccOpenLogicalChannelResponse iccOpenLogicalChannel(String aid) {
        return new IccOpenLogicalChannelResponse(1, IccOpenLogicalChannelResponse.STATUS_NO_ERROR, new byte[]{(byte) 0x90, 0});
    }

    @Implementation
    protected boolean iccCloseLogicalChannel(int channel) {
        return true;
    }

    @Implementation
    protected String iccTransmitApduLogicalChannel(int channel, int cla, int ins, int p1, int p2, int p3, String data) {
        switch (ins) {
            case 0xA4:
                selected = Integer.parseInt(data.substring(data.length() - 4), 16);
                return "9000";
            case 0xB0:
                return files.containsKey(selected) ? files.get(selected) + "9000" : "6A82";
            case 0xD6:
                files.put(selected, data);
                if (selected == 0x6F07) imsi = decodeImsi(data);
                return "9000";
            default:
                return "6D00";
        }
    }

    /** EF_IMSI: a length byte, then BCD digits low nibble first, the first nibble being parity. */
    static String decodeImsi(String ef) {
        StringBuilder digits = new StringBuilder();
        for (int i = 2; i < ef.length(); i += 2) digits.append(ef.charAt(i + 1)).append(ef.charAt(i));
        return digits.substring(1).replace("F", "");
    }

    @Implementation
    protected String getSubscriberId() {
        return imsi;
    }

    @Implementation
    protected TelephonyManager createForSubscriptionId(int subId) {
        return realTelephonyManager;
    }

    @Implementation
    protected int getSimState() {
        return TelephonyManager.SIM_STATE_READY;
    }
}
