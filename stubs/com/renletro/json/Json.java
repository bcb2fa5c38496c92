// Stand-in for the reader vendor's small JSON library (com.renletro.json), over Android's org.json.
package com.renletro.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
    public static JsonArray parseArray(String text) {
        try {
            return new JsonArray(new JSONArray(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JsonObject parseObject(String text) {
        try {
            return new JsonObject(new JSONObject(text));
        } catch (JSONException e) {
            return new JsonObject();
        }
    }

    static Object wrap(Object value) {
        if (value instanceof JSONArray) return new JsonArray((JSONArray) value);
        if (value instanceof JSONObject) return new JsonObject((JSONObject) value);
        return value == JSONObject.NULL ? null : value;
    }

    static Object unwrap(Object value) {
        if (value instanceof JsonArray) return ((JsonArray) value).array;
        if (value instanceof JsonObject) return ((JsonObject) value).object;
        return value == null ? JSONObject.NULL : value;
    }
}
