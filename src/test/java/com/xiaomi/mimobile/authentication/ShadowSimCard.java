package com.xiaomi.mimobile.authentication;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSecureElementService;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SIM behind TelephonyManager's logical channels: it holds the card's files,
 * answers SELECT (A4), READ BINARY (B0) and UPDATE BINARY (D6), and takes the IMSI from EF_IMSI
 * (6F07) when that file is written. The same card answers on the secure-element (OMAPI) reader SIM1
 * and keeps the records written to its phone book (ADN).
 */
@Implements(TelephonyManager.class)
public class ShadowSimCard extends ShadowTelephonyManager {
    public static String imsi = "";
    public static final Map<Integer, String> files = new HashMap<>();
    /** The phone book's records, each {tag, number}. */
    public static final List<String[]> phoneBook = new ArrayList<>();
    /** The logical channels opened and not yet closed. */
    public static final Set<Integer> openChannels = new HashSet<>();
    private static int selected;

    public static void insert(String blankImsi) {
        imsi = blankImsi;
        files.clear();
        phoneBook.clear();
        openChannels.clear();
        selected = 0;
    }

    @Implementation
    protected IccOpenLogicalChannelResponse iccOpenLogicalChannel(String aid) {
        openChannels.add(1);
        return new IccOpenLogicalChannelResponse(1, IccOpenLogicalChannelResponse.STATUS_NO_ERROR, new byte[]{(byte) 0x90, 0});
    }

    @Implementation
    protected boolean iccCloseLogicalChannel(int channel) {
        return openChannels.remove(channel);
    }

    @Implementation
    protected String iccTransmitApduLogicalChannel(int channel, int cla, int ins, int p1, int p2, int p3, String data) {
        return transmit(ins, data);
    }

    static String transmit(int ins, String data) {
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

    /** The card's applet behind reader SIM1 of Robolectric's secure-element (OMAPI) service. */
    public static class SimApplet extends ShadowSecureElementService.MockApplet {
        public SimApplet(byte[] aid) {
            super("SIM1", aid);
        }

        /** Header CLA INS P1 P2, then Lc and the data when the command has them. */
        @Override
        public byte[] processRequestApdu(byte[] command) {
            StringBuilder data = new StringBuilder();
            for (int i = 5; command.length > 5 && i < 5 + (command[4] & 0xFF); i++) data.append(String.format("%02X", command[i]));
            String reply = transmit(command[1] & 0xFF, data.toString());
            byte[] out = new byte[reply.length() / 2];
            for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(reply.substring(2 * i, 2 * i + 2), 16);
            return out;
        }
    }

    /** The SIM's phone book (content://icc/adn/subId/N): a record inserted there is kept on the card. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!"adn".equals(uri.getPathSegments().get(0))) return null;
            phoneBook.add(new String[]{values.getAsString("tag"), values.getAsString("number")});
            return Uri.withAppendedPath(uri, String.valueOf(phoneBook.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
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
