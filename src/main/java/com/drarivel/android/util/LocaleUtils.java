/*
 * Turns the stored language index into a Locale or a display name, and keeps the in-memory locale
 * of LanguageSettings in step with the system or a configuration. Both the system path and the
 * configuration path reduce English to plain English unless the default country is US or IN. Other
 * languages pass through unchanged.
 */
package com.drarivel.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.drarivel.android.prefs.AppPrefs;
import com.github.jokar.multilanguages.library.MultiLanguage;

import java.util.Locale;

public class LocaleUtils {



    public static Locale getLocale(Context context) {
        return LanguageSettings.getInstance(context).getLocale();
    }

    public static String getLanguageName(Context context){
        int index = LanguageSettings.getInstance(context).getLanguageIndex();
        // An index past the end of the name list, such as the default 10 when the list is shorter,
        // falls back to the first name.
        if(index >= AppPrefs.languageNames.size()){
            return AppPrefs.languageNames.get(0);
        }
        return AppPrefs.languageNames.get(LanguageSettings.getInstance(context).getLanguageIndex());
    }

    public static Locale getSelectedLocale(Context context){
        // Indices 0 to 6 give fixed locales. Any other index returns the locale last set by
        // applySystemLocale or updateLocale, or English if neither has run.
        switch (LanguageSettings.getInstance(context).getLanguageIndex()){
            case 0:
                return Locale.ENGLISH;
            case 1:
                return new Locale("hi","IN");
            case 2:
                return new Locale("en","IN");
            case 3:
                return new Locale("ar");
            case 4:
                return new Locale("in","ID");
            case 5:
                return new Locale("tr","TR");
            case 6:
                return Locale.TAIWAN;
             default: return getLocale(context);
        }

    }

    public static void applySystemLocale(Context context) {
        // Sets only the in-memory locale and leaves the saved index as it is.
        LanguageSettings.getInstance(context).setLocale(getSystemLocale(context));
    }

    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context, Configuration config) {
        LanguageSettings.getInstance(context).setLocale(getLocaleFromConfiguration(config));
    }


    /**
     * The index is committed synchronously before the multi-language library is called.
     */
    public static void setLanguageIndex(Context context,int index) {
      LanguageSettings.getInstance(context).saveLanguageIndex(index);
      MultiLanguage.setApplicationLanguage(context);
    }


    public static Locale getSystemLocale(Context context) {
        Locale locale = null;
        // Below API 24 the default Locale is used; from 24 it is the first entry of the default
        // LocaleList, the user's top preference.
        if (Build.VERSION.SDK_INT < 24) {
            locale = Locale.getDefault();
        } else {
            locale = LocaleList.getDefault().get(0);
        }

        Locale systemLocale=null;
        String country = locale.getLanguage();
        // The region test reads the default Locale's country, not the chosen locale's: en_GB with
        // default country GB gives plain English, while en_IN with default country IN stays en_IN.
        String country2 = Locale.getDefault().getCountry();
        // English keeps its region only when the default country matches "US" or "IN"; every other
        // English locale becomes plain English.
        if ("en".equalsIgnoreCase(country)) {
            // getCountry() normally returns upper case, so these labels are upper case to match
            // the default country.
            switch (country2){
                case "US":
                case "IN":
                    systemLocale = locale;
                    break;
                default:
                    systemLocale = Locale.ENGLISH;
                    break;
            }
            return systemLocale;
        }
        return locale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getLocaleFromConfiguration(Configuration config) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT < 24) {
            locale = config.locale;
        } else {
            locale = config.getLocales().get(0);
        }

        Locale systemLocale=null;
        String country = locale.getLanguage();
        String country2 = Locale.getDefault().getCountry();
        // Unlike getSystemLocale, this language comparison is case-sensitive, and the
        // configuration's first locale takes the place of the system default.
        if ("en".equals(country)) {
            switch (country2){
                case "US":
                case "IN":
                    systemLocale = locale;
                    break;
                default:
                    systemLocale = Locale.ENGLISH;
                    break;
            }
            return systemLocale;
        }
        return locale;
    }


}
