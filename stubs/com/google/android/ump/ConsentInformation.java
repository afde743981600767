package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's consent information. An update answers at once that it
 * succeeded; no form is available and consent is not required, so the game's own privacy screen
 * is what asks.
 */
public class ConsentInformation {

    public @interface ConsentStatus {
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    /**
     * The SDK reports the status its last update found, which can also be UNKNOWN or OBTAINED.
     */
    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }
}
