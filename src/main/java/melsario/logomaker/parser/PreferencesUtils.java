/*
 * A single process-wide object over the "logomaker_prefs" file that stores and reads strings only.
 */
package melsario.logomaker.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the app, kept in one SharedPreferences file so that the cached catalog
 * answers outlast a restart.
 */
public class PreferencesUtils {
    private static PreferencesUtils instance;
    private SharedPreferences preferences;

    /**
     * One instance, bound to the preferences of the given context's application.
     */
    public static PreferencesUtils getInstance(Context context) {
        // The instance is created on the first call; later calls reuse it.
        if (instance == null) {
            instance = new PreferencesUtils();
        }
        // The file is rebound on every call from the application context, so the static instance
        // never holds on to an activity.
        instance.preferences = context.getApplicationContext().getSharedPreferences("logomaker_prefs", Context.MODE_PRIVATE);
        return instance;
    }

    /**
     * Returns the empty string when the key was never set.
     */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getPrefString right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
