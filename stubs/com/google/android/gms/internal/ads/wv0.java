package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's provider of a configuration.
 */
public final class wv0 implements xc3<zc2> {
    private final zc2 config;

    public wv0(zc2 config) {
        this.config = config;
    }

    public zc2 b() {
        return config;
    }
}
