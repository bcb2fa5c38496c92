/*
 * Holds a method name and its arguments, and reads single named arguments when the arguments are a
 * Map or a JSONObject.
 */
package codec2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

public final class MethodCall {
    public final String methodName;
    public final Object arguments;

    public MethodCall(@NonNull String methodName, @Nullable Object arguments) {
        this.methodName = methodName;
        this.arguments = arguments;
    }

    /**
     * The cast to T is unchecked, so a wrong type only fails where the caller uses the result. A
     * missing key yields null for both Map and JSONObject. Any argument type other than those two
     * throws ClassCastException.
     */
    @Nullable
    public <T> T getArgument(@NonNull String key) {
        if (this.arguments == null) {
            return null;
        } else if (this.arguments instanceof Map) {
            return (T)((Map)this.arguments).get(key);
        } else if (this.arguments instanceof JSONObject) {
            return (T)((JSONObject)this.arguments).opt(key);
        } else {
            throw new ClassCastException();
        }
    }

    @Nullable
    public <T> T getArguments() {
        return (T)this.arguments;
    }

    /**
     * Follows the same type rules as getArgument. Null arguments count as having no keys.
     */
    public boolean hasArgument(@NonNull String key) {
        if (this.arguments == null) {
            return false;
        } else if (this.arguments instanceof Map) {
            return ((Map)this.arguments).containsKey(key);
        } else if (this.arguments instanceof JSONObject) {
            return ((JSONObject)this.arguments).has(key);
        } else {
            throw new ClassCastException();
        }
    }
}
