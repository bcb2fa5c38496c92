package codec2;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Makes a value fit for org.json: null becomes JSONObject.NULL, maps and collections and arrays
 * become JSON objects and arrays with their members wrapped the same way.
 */
public final class NullWrapper {
    private NullWrapper() {
    }

    public static Object wrapNull(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value == JSONObject.NULL) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            try {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), wrapNull(entry.getValue()));
                }
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException("Invalid JSON", e);
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(wrapNull(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(wrapNull(Array.get(value, i)));
            }
            return array;
        }
        return value;
    }
}
