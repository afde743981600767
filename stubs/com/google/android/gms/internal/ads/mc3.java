package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's factory type: a() makes the value.
 */
public interface mc3 {

    Object a();
}
