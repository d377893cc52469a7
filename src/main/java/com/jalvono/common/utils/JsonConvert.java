package com.jalvono.common.utils;

import com.google.gson.Gson;

/**
 * JSON to and from objects with Gson.
 */
public class JsonConvert {
    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return sGson.fromJson(json, classOfT);
    }
}
