package net.calnovan;

import android.net.Uri;

import androidx.core.net.ParseException;
import androidx.core.util.s_2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A representation of the parameters of a Mailto URI.
 */
public final class MailtoUri {

    public static final String KEY_BODY = "body";

    public static final String KEY_CC = "cc";

    public static final String KEY_BCC = "bcc";

    public static final String KEY_SUBJECT = "subject";

    public static final String KEY_TO = "to";

    public static final String SCHEME = "mailto";

    public static final String SCHEME_PREFIX = SCHEME + ":";

    /**
     * Keys are lower-cased header names. After parse, the recipient is always stored under "to".
     */
    public HashMap<String, String> params = new HashMap<>();

    /**
     * Returns {@code true} if the specified Uri has the mailto scheme.
     */
    public static boolean isMailtoUri(Uri uri) {
        return uri != null && SCHEME.equals(uri.getScheme());
    }

    /**
     * Returns {@code true} if the specified String starts with the mailto prefix.
     */
    public static boolean hasMailtoPrefix(String uriAsString) {
        return uriAsString != null && uriAsString.startsWith(SCHEME_PREFIX);
    }

    public static MailtoUri parse(Uri uri) throws ParseException {
        return parse(uri.toString());
    }

    /**
     * Parses a mailto Uri string into its parameters.
     *
     * @throws ParseException if {@code uriAsString} is not a mailto Uri.
     */
    public static MailtoUri parse(String uriAsString) throws ParseException {
        s_2.l(uriAsString);

        if (!hasMailtoPrefix(uriAsString))
            throw new ParseException("Not a mailto scheme");

        // Extract the recipient
        int pos = uriAsString.indexOf('#'); // strip the fragment if one exists
        // The fragment is cut first so that a '?' inside it is not taken as the query start.
        String subStr = (pos == -1) ? uriAsString : uriAsString.substring(0, pos);

        String recipient;
        String query = null;
        pos = subStr.indexOf('?'); // get the recipient and the query
        if (pos == -1) {
            recipient = Uri.decode(subStr.substring(SCHEME_PREFIX.length()));
        } else {
            recipient = Uri.decode(subStr.substring(SCHEME_PREFIX.length(), pos));
            query = subStr.substring(pos + 1);
        }

        MailtoUri parsed = new MailtoUri();

        // Extract the additional query parameters if they exist
        if (query != null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // Limit 2 keeps any '=' inside the value, e.g. "body=a=b" gives "a=b".
                String[] fields = pair.split("=", 2);
                if (fields.length == 0)
                    continue;
                // Lower-cased with Locale.ROOT so "To" and "TO" share a key; a later duplicate
                // overwrites an earlier one.
                String hfn = Uri.decode(fields[0]).toLowerCase(Locale.ROOT);
                // A name with no '=' is stored with a null value.
                String hfv = (fields.length > 1) ? Uri.decode(fields[1]) : null;
                parsed.params.put(hfn, hfv);
            }
        }

        // If there is any recipient data in the query, ensure everything is
        // included in one recipient field
        String originalTo = parsed.getTo();
        // Example: "mailto:a@x?to=b@x" yields to "a@x, b@x".
        if (originalTo != null)
            recipient = recipient + ", " + originalTo;
        parsed.params.put(KEY_TO, recipient);

        return parsed;
    }

    public String getBcc() {
        return params.get(KEY_BCC);
    }

    public String getBody() {
        return params.get(KEY_BODY);
    }

    public String getCc() {
        return params.get(KEY_CC);
    }

    public Map<String, String> getParameters() {
        return params;
    }

    public String getSubject() {
        return params.get(KEY_SUBJECT);
    }

    public String getTo() {
        return params.get(KEY_TO);
    }

    @Override
    public String toString() {
        StringBuilder uri = new StringBuilder(SCHEME_PREFIX);
        uri.append('?');
        // Output order follows HashMap iteration, and the recipient is written as a "to"
        // parameter. Every pair, including the last, is followed by '&'.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uri.append(Uri.encode(entry.getKey()));
            uri.append('=');
            uri.append(Uri.encode(entry.getValue()));
            uri.append('&');
        }
        return uri.toString();
    }
}
