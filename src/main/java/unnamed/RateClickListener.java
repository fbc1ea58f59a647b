/*
 * The flag is written before the store opens, so it is kept even if openRating finds no app;
 * apply() updates the preferences in memory at once and writes them to disk later.
 */
package unnamed;

import android.content.DialogInterface;

import com.elveren.videocompressor.activity.HomeActivity;

/** "Rate": the prompt never shows again, and the store page opens. */
public final class RateClickListener implements DialogInterface.OnClickListener {
    private final HomeActivity activity;

    public RateClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.getPrefs(activity).prefs.edit().putBoolean("rate_dialog_status", true).apply();
        ViewUtils.openRating(activity);
    }
}
