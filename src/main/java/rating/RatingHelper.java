/*
 * Decides when to show a rating prompt from launch data kept in private shared preferences.
 * appLaunched counts launches and stamps the first one, shouldShowRateDialog checks the
 * thresholds, and showRateDialog offers choices that either stop prompting or reset the count. The
 * constructor must run before showRateDialog, because the dialog text and store link read the
 * static names it sets.
 */
package rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating once the app was launched often enough over enough days. The launch count,
 * the first launch time and whether the user declined for good are kept on the device.
 */
public class RatingHelper {

    static final String PREFS = "rating";
    static final String LAUNCHES = "launches";
    static final String FIRST_LAUNCH = "first_launch";
    static final String NEVER = "never";
    static final int LAUNCHES_UNTIL_PROMPT = 7;
    static final long DAYS_UNTIL_PROMPT = 3;

    /**
     * Static fields shared by every instance, so the last constructor call wins; both stay null
     * until one runs.
     */
    static String packageName;
    static String appName;

    public RatingHelper(String packageName, String appName) {
        RatingHelper.packageName = packageName;
        RatingHelper.appName = appName;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Counts one launch, and keeps the time of the first one.
     */
    public static void appLaunched(Context context) {
        SharedPreferences p = prefs(context);
        // The count is read and incremented in one edit; a missing key counts as 0, so the first
        // launch stores 1.
        SharedPreferences.Editor editor = p.edit().putInt(LAUNCHES, p.getInt(LAUNCHES, 0) + 1);
        // 0 means no first-launch time is stored, so only the first call, or the first call after
        // Later, sets it.
        if (p.getLong(FIRST_LAUNCH, 0) == 0) {
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.apply();
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences p = prefs(context);
        long first = p.getLong(FIRST_LAUNCH, 0);
        // All four must hold: not declined, a first launch stored, at least 7 launches, and at
        // least 3 days since the first launch, which is 259,200,000 ms.
        return !p.getBoolean(NEVER, false) && first != 0
                && p.getInt(LAUNCHES, 0) >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() - first >= DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000;
    }

    /**
     * Rate opens the store page and, like never, stops asking; later starts the count again.
     */
    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(context).edit().putBoolean(NEVER, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing both keys keeps shouldShowRateDialog false until 7 more
                        // launches and 3 more days have passed.
                        prefs(context).edit().remove(LAUNCHES).remove(FIRST_LAUNCH).apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(context).edit().putBoolean(NEVER, true).apply();
                    }
                })
                .show();
    }
}
