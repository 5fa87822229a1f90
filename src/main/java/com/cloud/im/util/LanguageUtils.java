/*
 * Gives the language part of the JVM's default locale.
 */
package com.cloud.im.util;

import java.util.Locale;

/**
 * The device language code, e.g. "en" or "ar".
 */
public class LanguageUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
