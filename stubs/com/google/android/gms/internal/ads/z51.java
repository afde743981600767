package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's listener holder: a listener that is only handed on.
 */
public class z51<T> {
    final T listener;

    public z51(T listener) {
        this.listener = listener;
    }
}
