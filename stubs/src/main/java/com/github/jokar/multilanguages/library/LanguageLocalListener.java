// Stand-in for MultiLanguages (not served by the registry).
package com.github.jokar.multilanguages.library;

import android.content.Context;

import java.util.Locale;

/**
 * Gives the locale the user has chosen for the app.
 */
public interface LanguageLocalListener {

    Locale getSetLanguageLocale(Context context);
}
