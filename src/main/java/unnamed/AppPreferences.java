/*
 * Wraps the default SharedPreferences. getPrefs builds a new wrapper on every call, and getConfig
 * returns the stored house-ad config string, or an empty string when nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's shared preferences: run count, rate status and the stored house-ad config. */
public final class AppPreferences {
    public final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getPrefs(Context context) {
        // The application context is used, so the wrapper holds no reference to the activity that
        // asked for it.
        return new AppPreferences(context.getApplicationContext());
    }

    public String getConfig() {
        return prefs.getString("custome_ads", "");
    }
}
