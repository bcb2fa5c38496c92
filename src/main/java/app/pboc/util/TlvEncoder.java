package app.pboc.util;

/**
 * Card-number helpers over track 2 data (ASCII "PAN=YYMMSSS..." or "PAN" 'D' "YYMM...").
 */
public class TlvEncoder {
    private static int separator(byte[] track2, int length) {
        for (int i = 0; i < Math.min(length, track2.length); i++) {
            if (track2[i] == '=' || track2[i] == 'D' || track2[i] == 'd') {
                return i;
            }
        }
        return Math.min(length, track2.length);
    }

    /** The PAN: the digits before the separator. */
    public static String getCardNumber(byte[] track2, int length) {
        return new String(track2, 0, separator(track2, length)).replaceAll("[^0-9]", "");
    }

    /** YYMM, the four digits after the separator; null when the track is too short. */
    public static String getExpiryDate(byte[] track2) {
        int at = separator(track2, track2.length) + 1;
        return track2.length >= at + 4 ? new String(track2, at, 4) : null;
    }

    /** The three digits after the expiry date; null when the track is too short. */
    public static String getServiceCode(byte[] track2) {
        int at = separator(track2, track2.length) + 5;
        return track2.length >= at + 3 ? new String(track2, at, 3) : null;
    }

    /** Keeps the first six and last four digits, the rest as '*'; masked false leaves it whole. */
    public static String maskCardNumber(String pan, boolean masked) {
        if (pan == null || !masked || pan.length() <= 10) {
            return pan;
        }
        StringBuilder sb = new StringBuilder(pan.substring(0, 6));
        for (int i = 6; i < pan.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(pan.substring(pan.length() - 4)).toString();
    }
}
