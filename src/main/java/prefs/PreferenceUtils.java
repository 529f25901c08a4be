/*
 * Reads and writes booleans and strings in one private SharedPreferences file, chosen by name
 * through the application instance. Writes use apply, which updates memory at once and saves to
 * disk in the background, so a read right after a write sees the new value.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.app.App;

/**
 * One named preferences file of the app.
 */
public class PreferenceUtils {
    private final SharedPreferences preferences;

    public PreferenceUtils(String name) {
        preferences = App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
