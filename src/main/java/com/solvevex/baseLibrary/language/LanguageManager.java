/*
 * Eagerly built singleton that reports the default locale's language code; getInstance always
 * returns the one instance created at class load.
 */
package com.solvevex.baseLibrary.language;

import java.util.Locale;

public class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    /**
     * The device's language code, for example "zh" or "en".
     */
    public String getSystemLanguage() {
        // The value follows Locale.getDefault at each call, so a locale change shows up on the
        // next call.
        return Locale.getDefault().getLanguage();
    }
}
