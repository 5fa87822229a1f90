// Stand-in for MultiLanguages (not served by the registry).
package com.github.jokar.multilanguages.library;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the locale the LanguageLocalListener names to contexts and to the application's
 * resources; before init it is the default locale.
 */
public class MultiLanguage {

    private static LanguageLocalListener languageLocalListener;

    public static void init(LanguageLocalListener listener) {
        languageLocalListener = listener;
    }

    /**
     * For attachBaseContext: a context whose configuration carries the chosen locale.
     */
    public static Context setLocal(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getSetLanguageLocale(context));
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(getSetLanguageLocale(context));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A system configuration change resets the application resources' locale; this restores it.
     */
    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    private static Locale getSetLanguageLocale(Context context) {
        return languageLocalListener != null ? languageLocalListener.getSetLanguageLocale(context) : Locale.getDefault();
    }
}
