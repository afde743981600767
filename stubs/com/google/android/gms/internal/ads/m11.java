package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK listener type that is only handed on.
 */
public interface m11 {
}
