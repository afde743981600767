/*
 * Persists one boolean in the consent shared preferences file: accept stores true and isAccepted
 * reads it back, giving false until accept has run.
 */
package consent;

import android.app.Activity;
import android.content.Context;

/**
 * Remembers on the device that the privacy screen was accepted.
 */
public class ConsentHelper {

    static final String PREFS = "consent";
    static final String ACCEPTED = "accepted";

    public static void accept(Activity activity) {
        // apply updates memory at once and disk later, so isAccepted sees true right away.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(ACCEPTED, true).apply();
    }

    public static boolean isAccepted(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(ACCEPTED, false);
    }
}
