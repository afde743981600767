package com.google.android.gms.common.internal;

import android.os.Bundle;

/**
 * Stand-in for the services client base; only its connection callbacks are used.
 */
public class BaseGmsClient {

    public interface BaseConnectionCallbacks {
        void onConnectionSuspended(int cause);

        void onConnected(Bundle connectionHint);
    }
}
