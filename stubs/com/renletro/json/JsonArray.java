// Stand-in for the reader vendor's small JSON library (com.renletro.json), over Android's org.json.
package com.renletro.json;

import org.json.JSONArray;

public class JsonArray {
    final JSONArray array;

    public JsonArray() {
        this(new JSONArray());
    }

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public JsonObject getObject(int index) {
        return (JsonObject) Json.wrap(array.opt(index));
    }

    public JsonArray add(Object value) {
        array.put(Json.unwrap(value));
        return this;
    }

    public String toJsonString() {
        return array.toString();
    }
}
