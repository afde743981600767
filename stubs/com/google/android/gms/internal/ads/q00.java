package com.google.android.gms.internal.ads;

import android.os.DeadObjectException;

/**
 * Stand-in for the ads SDK's service connection: a is the remote service.
 */
public class q00 {

    public interface Service {
        Object W() throws DeadObjectException;
    }

    public final Service a;

    public q00(Service service) {
        this.a = service;
    }
}
