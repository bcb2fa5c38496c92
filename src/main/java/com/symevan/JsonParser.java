package com.symevan;

import com.google.gson.Gson;

/**
 * Reads the kernel's JSON descriptions (such as an application candidate) into objects.
 */
public final class JsonParser {
    public final Gson gson = new Gson();

    public Object fromJson(String json, Class type) {
        return gson.fromJson(json, type);
    }
}
