package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's provider type of a T; each provider class names its own getter.
 */
public interface xc3<T> {
}
