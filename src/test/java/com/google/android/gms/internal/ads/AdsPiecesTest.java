/*
 * Exercises three pieces of the ads package only through what they produce. These are a status
 * object's JSON, connection callbacks that settle a future, and a provider whose value holds its
 * two providers' values.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.DeadObjectException;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsPiecesTest {

    @Test
    public void theStatusJsonHasItsKeysAndLeavesANullStringOut() throws Exception {
        JSONObject json = new ll1("com.example.Adapter", "1.2", 1, "ready", 250).a();
        assertEquals("com.example.Adapter", json.getString("adapterClassName"));
        assertEquals("1.2", json.getString("version"));
        assertEquals(1, json.get("status"));
        assertEquals("ready", json.getString("description"));
        assertEquals(250, json.get("initializationLatencyMillis"));

        // With a null version and description those keys are absent, while the zero status and
        // zero latency still count, which leaves three keys.
        JSONObject partial = new ll1("com.example.Adapter", null, 0, null, 0).a();
        assertFalse(partial.has("version"));
        assertFalse(partial.has("description"));
        assertEquals(3, partial.length());
    }

    @Test
    public void theConnectionCallbacksCompleteOrFailTheFuture() throws Exception {
        Object service = new Object();
        nf0 connected = new nf0();
        // onConnected receives a null bundle, and the future must then hold the very object the
        // supplier returned.
        new o00(new q00(() -> service), connected).onConnected(null);
        assertSame(service, connected.get());

        nf0 dead = new nf0();
        DeadObjectException died = new DeadObjectException();
        // When the supplier throws, the future fails with that same exception as its cause rather
        // than completing.
        new o00(new q00(() -> {
            throw died;
        }), dead).onConnected(null);
        assertSame(died, cause(dead));

        nf0 suspended = new nf0();
        // A suspension with cause code 2 fails the future with a message that carries the code.
        new o00(new q00(() -> service), suspended).onConnectionSuspended(2);
        assertEquals("onConnectionSuspended: 2", cause(suspended).getMessage());
    }

    /**
     * First requires exceptional completion, then unwraps the ExecutionException from get() to
     * return the underlying cause; a normal return from get() fails the test.
     */
    static Throwable cause(nf0 future) throws InterruptedException {
        assertTrue(future.isCompletedExceptionally());
        try {
            future.get();
            throw new AssertionError("not failed");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void theProviderBuildsItsValueFromItsTwoProviders() {
        Set<z51<m11>> listeners = Collections.singleton(new z51<m11>(new m11() { }));
        zc2 config = new zc2();
        // assertSame shows that both values pass through by identity, not as copies.
        k11 value = (k11) new l11(new uc3<>(listeners), new wv0(config)).a();
        assertSame(listeners, value.a);
        assertSame(config, value.b);
    }
}
