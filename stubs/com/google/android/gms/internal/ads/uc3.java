package com.google.android.gms.internal.ads;

import java.util.Set;

/**
 * Stand-in for the ads SDK's provider of a set.
 */
public final class uc3<T> implements xc3<Set<T>> {
    private final Set<T> set;

    public uc3(Set<T> set) {
        this.set = set;
    }

    public Set<T> a() {
        return set;
    }
}
