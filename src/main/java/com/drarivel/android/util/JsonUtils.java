/*
 * Parses JSON into the given class with a new Gson, returning null if parsing throws.
 */
package com.drarivel.android.util;

public class JsonUtils {
  public static <T> T fromJson(String json, Class<T> classOfT) {
    com.google.gson.Gson gson = new com.google.gson.Gson();
    T data = null;
    try {
      data = gson.fromJson(json, classOfT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }
}
