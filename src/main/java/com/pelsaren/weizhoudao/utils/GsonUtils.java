/*
 * Wraps one shared Gson instance. The Class overload casts the result to the caller's T without a
 * check, so a mismatch only shows up where the result is assigned. The Type overload serves
 * generic targets such as lists.
 */
package com.pelsaren.weizhoudao.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(JsonReader reader, Class<?> cls) {
        return (T) gson.fromJson(reader, cls);
    }

    public static <T> T fromJson(JsonReader reader, Type type) {
        return gson.fromJson(reader, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
