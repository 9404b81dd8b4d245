package com.selsalia.network.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJsonStr(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The key's value as text; "" when the key is missing or the JSON is bad.
     */
    public static String getNoteJson(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
