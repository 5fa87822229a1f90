/*
 * Keeps the chosen language index in private shared preferences and a current Locale in memory,
 * behind one lazily created shared instance.
 */
package com.drarivel.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageSettings {

  private final String prefsName = "language_setting";
  private final String selectKey = "language_select";
  private final String systemKey = "system_language";
  private final SharedPreferences preferences;

  /**
   * The locale lives only in memory, so it starts as English on each process start until
   * LocaleUtils sets it.
   */
  private Locale locale = Locale.ENGLISH;


  private static volatile LanguageSettings instance = null;

  public LanguageSettings(Context context) {
    preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  public void saveLanguageIndex(int index) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(selectKey, index);
    editor.commit();

  }

  public int getLanguageIndex() {
    // Returns 10 when nothing has been saved, and LocaleUtils maps that value to the in-memory
    // locale.
    return preferences.getInt(selectKey, 10);
  }


  public Locale getLocale() {
    return locale;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /**
   * Double-checked locking on the volatile field creates a single instance, and later calls ignore
   * the context they pass.
   */
  public static LanguageSettings getInstance(Context context) {
    if (instance == null) {
      synchronized (LanguageSettings.class) {
        if (instance == null) {
          instance = new LanguageSettings(context);
        }
      }
    }

    return instance;
  }




}
