// Stand-in for the reader vendor's small JSON library (com.renletro.json), over Android's org.json.
package com.renletro.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    final JSONObject object;

    public JsonObject() {
        this(new JSONObject());
    }

    JsonObject(JSONObject object) {
        this.object = object;
    }

    public JsonObject put(String key, Object value) {
        try {
            object.put(key, Json.unwrap(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Object get(String key) {
        return Json.wrap(object.opt(key));
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public Integer getInteger(String key) {
        Object value = get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) return Integer.valueOf((String) value);
        return null;
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public String toJsonString() {
        return object.toString();
    }
}
