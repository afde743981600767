package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the consent SDK's entry point: the consent information, and loading a form.
 */
public class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
                                       OnConsentFormLoadFailureListener onFailure) {
        // Succeeds at once with a new form, while the SDK loads one from the network.
        onLoaded.onConsentFormLoadSuccess(new ConsentForm());
    }
}
