/*
 * Carries no state or behaviour beyond its superclass; its only member is a constructor that hands
 * its targeting arguments to MediationAdConfiguration.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.rv;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This javax.annotation marker makes parameters in the class non-null by default, so callers are
 * expected to pass non-null values for every reference argument, including location and watermark.
 */
@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {

  /**
   * Forwards the targeting arguments unchanged, in the same order, to the MediationAdConfiguration
   * constructor.
   */
  public MediationNativeAdConfiguration(Context context, String bidResponse, Bundle serverParameters, Bundle mediationExtras, boolean isTesting, Location location, int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment, String maxAdContentRating, String watermark, rv nativeAdOptions) {
    super(context, bidResponse, serverParameters, mediationExtras, isTesting, location, taggedForChildDirectedTreatment, taggedForUnderAgeTreatment, maxAdContentRating, watermark);
  }
}
