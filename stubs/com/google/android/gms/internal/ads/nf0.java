package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the ads SDK's settable future: e completes it, f fails it.
 */
public class nf0 extends CompletableFuture<Object> {

    public boolean e(Object value) {
        return complete(value);
    }

    public boolean f(Throwable error) {
        return completeExceptionally(error);
    }
}
