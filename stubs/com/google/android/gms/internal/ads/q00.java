package com.google.android.gms.internal.ads;

import android.os.DeadObjectException;

/**
 * Stand-in for the ads SDK's service connection: a is the remote service.
 */
public class q00 {

    public interface a_2 {
        Object W() throws DeadObjectException;
    }

    public final a_2 a;

    public q00(a_2 service) {
        this.a = service;
    }
}
