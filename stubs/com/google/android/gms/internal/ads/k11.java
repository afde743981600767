package com.google.android.gms.internal.ads;

import java.util.Set;

/**
 * Stand-in for the ads SDK's listener set with its configuration.
 */
public final class k11 {
    final Set a;
    final zc2 b;

    public k11(Set listeners, zc2 config) {
        this.a = listeners;
        this.b = config;
    }
}
