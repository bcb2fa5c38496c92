package tlv;

import java.util.LinkedHashMap;

/**
 * Named settings that travel as one flattened string, "key=value;key=value".
 */
public class ParameterSet {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public String flatten() {
        StringBuilder sb = new StringBuilder();
        for (String key : values.keySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(key).append('=').append(values.get(key));
        }
        return sb.toString();
    }

    public void unflatten(String flattened) {
        values.clear();
        if (flattened == null) {
            return;
        }
        for (String pair : flattened.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    /** -1 when the key is missing or not a number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setInt(String key, int value) {
        values.put(key, Integer.toString(value));
    }

    public boolean getBoolean(String key) {
        return "true".equals(values.get(key));
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value ? "true" : "false");
    }
}
