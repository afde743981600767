package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's form: showing it closes it at once with no error.
 */
public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        // Shows nothing, while the SDK displays the form first.
        onDismissed.onConsentFormDismissed(null);
    }
}
