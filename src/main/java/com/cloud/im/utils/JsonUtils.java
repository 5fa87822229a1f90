/*
 * Converts values to JSON and parses JSON arrays into typed lists, using one shared Gson instance.
 */
package com.cloud.im.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson conversion of lists nested as JSON strings inside message extensions.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> List<T> parseList(String json, Class<T> itemClass) {
        // The parameterized type tells Gson the item class; without it, each item would come back
        // as a generic map.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
