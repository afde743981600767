package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.DeadObjectException;

final class o00 implements com.google.android.gms.common.internal.b_2.a_2 {
    final q00 b;
    final nf0 a;

    o00(q00 pushGap, nf0 stun) {
        this.b = pushGap;
        this.a = stun;
    }

    @Override
    public final void a(int windowDepth) {
        // A suspended connection fails nf0, and the message carries the suspension cause code.
        this.a.f(new RuntimeException("onConnectionSuspended: " + windowDepth));
    }

    @Override
    public final void b(Bundle url) {
        nf0 target;
        try {
            target = this.a;
            // On connect, nf0 completes with W()'s result. If the remote binder has died, nf0
            // fails with that exception instead.
            target.e(this.b.a.W());
        } catch (DeadObjectException cMInProgress) {
            target = this.a;
            target.f(cMInProgress);
        }
    }
}
