/*
 * Encodes method calls and their reply envelopes as JSON through JsonMessageCodec. A call is an
 * object with method and args fields, and a success reply is a one-element array holding the
 * result. An error reply is an array of code, message and details, optionally followed by a
 * stacktrace. Java nulls go through NullWrapper.wrapNull when encoding and come back from
 * JSONObject.NULL through unwrapNull when decoding, so both directions must keep these shapes in
 * step.
 */
package codec2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.FlutterException;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    @NonNull
    public ByteBuffer encodeMethodCall(@NonNull MethodCall methodCall) {
        try {
            JSONObject object = new JSONObject();
            object.put("method", methodCall.methodName);
            object.put("args", NullWrapper.wrapNull(methodCall.arguments));
            return JsonMessageCodec.INSTANCE.encodeMessage(object);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @NonNull
    public MethodCall decodeMethodCall(@NonNull ByteBuffer message) {
        try {
            // get throws JSONException when the method field is missing, which becomes Invalid
            // JSON, while a missing args field decodes to null. A method that is not a string, or
            // a top-level value that is not an object, falls through to Invalid method call.
            Object decoded = JsonMessageCodec.INSTANCE.decodeMessage(message);
            if (decoded instanceof JSONObject) {
                JSONObject object = (JSONObject)decoded;
                Object method = object.get("method");
                Object arguments = this.unwrapNull(object.opt("args"));
                if (method instanceof String) {
                    return new MethodCall((String)method, arguments);
                }
            }

            throw new IllegalArgumentException("Invalid method call: " + decoded);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @NonNull
    public ByteBuffer encodeSuccessEnvelope(@Nullable Object result) {
        // For example, a result of 5 is sent as [5], the one-element shape that decodeEnvelope
        // treats as success.
        return JsonMessageCodec.INSTANCE.encodeMessage((new JSONArray()).put(NullWrapper.wrapNull(result)));
    }

    @NonNull
    public Object decodeEnvelope(@NonNull ByteBuffer envelope) {
        try {
            Object decoded = JsonMessageCodec.INSTANCE.decodeMessage(envelope);
            if (decoded instanceof JSONArray) {
                JSONArray array = (JSONArray)decoded;
                if (array.length() == 1) {
                    return this.unwrapNull(array.opt(0));
                }

                // Three or four elements mean an error. It is thrown as FlutterException only when the
                // code is a string and the message is a string or null. Any other length or shape
                // is reported as an invalid envelope.
                if (array.length() == 3 || array.length() == 4) {
                    // A four-element envelope is read the same way as a three-element one, so
                    // index 3, the stacktrace, is not passed on. For example, ["E1", null,
                    // {"a":1}] throws FlutterException with code E1, a null message and the
                    // JSONObject as details.
                    Object code = array.get(0);
                    Object errorMessage = this.unwrapNull(array.opt(1));
                    Object errorDetails = this.unwrapNull(array.opt(2));
                    if (code instanceof String && (errorMessage == null || errorMessage instanceof String)) {
                        throw new FlutterException((String)code, (String)errorMessage, errorDetails);
                    }
                }
            }

            throw new IllegalArgumentException("Invalid envelope: " + decoded);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * Maps the JSON null sentinel to Java null and returns every other value unchanged.
     */
    public Object unwrapNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    @NonNull
    public ByteBuffer encodeErrorEnvelopeWithStacktrace(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails, @Nullable String errorStacktrace) {
        // Produces the four-element error shape; decodeEnvelope accepts it but drops the
        // stacktrace.
        return JsonMessageCodec.INSTANCE.encodeMessage((new JSONArray()).put(errorCode).put(NullWrapper.wrapNull(errorMessage)).put(NullWrapper.wrapNull(errorDetails)).put(NullWrapper.wrapNull(errorStacktrace)));
    }

    @NonNull
    public ByteBuffer encodeErrorEnvelope(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        // Produces the three-element error shape of code, message and details.
        return JsonMessageCodec.INSTANCE.encodeMessage((new JSONArray()).put(errorCode).put(NullWrapper.wrapNull(errorMessage)).put(NullWrapper.wrapNull(errorDetails)));
    }
}
