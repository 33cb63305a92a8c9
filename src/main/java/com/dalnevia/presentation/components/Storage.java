package com.dalnevia.presentation.components;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the preferred locale code (a Locale language, e.g. "en", "es"). Every call reads the
 * shared preferences, so the application's instance and the ones activities create agree. Unset,
 * it is the device's own language, the same one the "system default" choice resolves to.
 */
public class Storage {
  private static final String PREFERENCES_NAME = "storage";

  private static final String PREFERRED_LOCALE_KEY = "preferred_locale";

  private final Context context;

  public Storage(Context context) {
    this.context = context;
  }

  private SharedPreferences preferences() {
    return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  public String getPreferredLocale() {
    String defaultCode = LocaleUtil.INSTANCE.getLocaleFromPrefCode("sys_def").getLanguage();
    return preferences().getString(PREFERRED_LOCALE_KEY, defaultCode);
  }

  public void setPreferredLocale(String preferredLocale) {
    preferences().edit().putString(PREFERRED_LOCALE_KEY, preferredLocale).apply();
  }
}
