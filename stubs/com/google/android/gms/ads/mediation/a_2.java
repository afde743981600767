package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Stand-in for the ads SDK's mediation configuration base: it keeps the targeting arguments.
 */
public class a_2 {
    final Context context;
    final String keyWord;
    final Bundle serverParameters;
    final Bundle extras;
    final boolean testing;
    final Location location;
    final int childDirected;
    final int underAge;
    final String maxContentRating;
    final String watermark;

    public a_2(Context context, String keyWord, Bundle serverParameters, Bundle extras, boolean testing, Location location,
               int childDirected, int underAge, String maxContentRating, String watermark) {
        this.context = context;
        this.keyWord = keyWord;
        this.serverParameters = serverParameters;
        this.extras = extras;
        this.testing = testing;
        this.location = location;
        this.childDirected = childDirected;
        this.underAge = underAge;
        this.maxContentRating = maxContentRating;
        this.watermark = watermark;
    }
}
