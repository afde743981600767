package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK value type that is only handed on.
 */
public class rv {
}
