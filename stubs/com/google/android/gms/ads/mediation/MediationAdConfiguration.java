package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Stand-in for the ads SDK's mediation configuration base: it keeps the targeting arguments.
 */
public class MediationAdConfiguration {
    final Context context;
    final String bidResponse;
    final Bundle serverParameters;
    final Bundle mediationExtras;
    final boolean isTesting;
    final Location location;
    final int taggedForChildDirectedTreatment;
    final int taggedForUnderAgeTreatment;
    final String maxAdContentRating;
    final String watermark;

    /**
     * Only stores the arguments, while the SDK's class also exposes them through getters such as
     * getContext and getServerParameters.
     */
    public MediationAdConfiguration(Context context, String bidResponse, Bundle serverParameters, Bundle mediationExtras,
                                    boolean isTesting, Location location, int taggedForChildDirectedTreatment,
                                    int taggedForUnderAgeTreatment, String maxAdContentRating, String watermark) {
        this.context = context;
        this.bidResponse = bidResponse;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.isTesting = isTesting;
        this.location = location;
        this.taggedForChildDirectedTreatment = taggedForChildDirectedTreatment;
        this.taggedForUnderAgeTreatment = taggedForUnderAgeTreatment;
        this.maxAdContentRating = maxAdContentRating;
        this.watermark = watermark;
    }
}
