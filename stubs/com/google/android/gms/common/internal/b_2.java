package com.google.android.gms.common.internal;

import android.os.Bundle;

/**
 * Stand-in for the services client base; only its connection callbacks are used.
 */
public class b_2 {

    public interface a_2 {
        void a(int cause);

        void b(Bundle connectionHint);
    }
}
