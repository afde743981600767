/*
 * Each a() call builds a new k11 from a set read from the listeners provider and a value read from
 * the config provider, both fixed at construction.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class l11 implements mc3 {
    private final xc3<zc2> configProvider;
    private final xc3<Set<z51<m11>>> listenersProvider;

    @Override
    public final Object a() {
        // The providers are cast to concrete types, so a() throws ClassCastException if other
        // implementations were supplied.
        Set set = ((uc3) this.listenersProvider).a();
        zc2 config = ((wv0) this.configProvider).b();
        return new k11(set, config);
    }

    public l11(xc3<Set<z51<m11>>> listenersProvider, xc3<zc2> configProvider) {
        this.listenersProvider = listenersProvider;
        this.configProvider = configProvider;
    }
}
