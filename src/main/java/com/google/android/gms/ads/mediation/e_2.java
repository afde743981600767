package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.rv;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {

  /**
   * Forwards the targeting arguments unchanged, in the same order, to the a_2 constructor.
   */
  public e_2(Context context, String keyWord, Bundle clint, Bundle aid, boolean courseList, Location iid, int sublist, int installedApplications, String align, String fetch, rv extra) {
    super(context, keyWord, clint, aid, courseList, iid, sublist, installedApplications, align, fetch);
  }
}
