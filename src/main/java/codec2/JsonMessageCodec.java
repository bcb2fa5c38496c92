/*
 * Converts between JSON values and their text stored in ByteBuffers, using Utf8Codec for the bytes
 * and the org.json tokener for parsing. StandardMethodCodec builds its method calls and envelopes
 * on top of it.
 */
package codec2;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonMessageCodec implements MessageCodec<Object> {
    public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();

    @Nullable
    public ByteBuffer encodeMessage(@Nullable Object message) {
        if (message == null) {
            return null;
        } else {
            Object wrapped = NullWrapper.wrapNull(message);
            // A String is quoted so it becomes a JSON string literal, for example ab becomes "ab"
            // with the quotes. Any other value, such as a JSONObject or JSONArray, is written with
            // toString.
            return wrapped instanceof String ? Utf8Codec.INSTANCE.encode(JSONObject.quote((String)wrapped)) : Utf8Codec.INSTANCE.encode(wrapped.toString());
        }
    }

    @Nullable
    public Object decodeMessage(@Nullable ByteBuffer message) {
        if (message == null) {
            return null;
        } else {
            try {
                String json = Utf8Codec.INSTANCE.decode(message);
                JSONTokener tokener = new JSONTokener(json);
                Object value = tokener.nextValue();
                // nextValue reads only the first value, so leftover text, such as the second array
                // in [1][2], is rejected instead of being silently dropped. Parse failures also
                // surface as IllegalArgumentException.
                if (tokener.more()) {
                    throw new IllegalArgumentException("Invalid JSON");
                } else {
                    return value;
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("Invalid JSON", e);
            }
        }
    }
}
