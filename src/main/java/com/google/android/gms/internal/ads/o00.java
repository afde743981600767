/*
 * Connection callbacks that report to a: on connect they pass the result of W() on the
 * connection's a field to a.e, and on suspension they pass an exception to a.f.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.internal.BaseGmsClient;

final class o00 implements BaseGmsClient.BaseConnectionCallbacks {
    final q00 b;
    final nf0 a;

    o00(q00 connection, nf0 future) {
        this.b = connection;
        this.a = future;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.a.f(new RuntimeException("onConnectionSuspended: " + cause));
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        nf0 target;
        try {
            target = this.a;
            target.e(this.b.a.W());
        } catch (DeadObjectException e) {
            target = this.a;
            target.f(e);
        }
    }
}
