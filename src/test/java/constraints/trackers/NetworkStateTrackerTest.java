/*
 * Checks the network tracker's listener lifecycle against the network callbacks that Robolectric's
 * ConnectivityManager shadow records. The first listener registers one callback, the last removal
 * unregisters it, and a state equal to the current one reaches no listener.
 */
package constraints.trackers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import constraints.NetworkStatus;
import constraints.StateListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTrackerTest {

    @Test
    public void theTrackerStartsOnItsFirstListenerStopsAfterItsLastAndIgnoresAnEqualState() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConstraintTracker<NetworkStatus> tracker = TrackerRegistry.getInstance(context, () -> Runnable::run).getNetworkTracker();
        List<NetworkStatus> first = new ArrayList<>();
        List<NetworkStatus> second = new ArrayList<>();
        StateListener<NetworkStatus> a = first::add;
        StateListener<NetworkStatus> b = second::add;

        assertEquals(0, shadowOf(cm).getNetworkCallbacks().size());
        tracker.addListener(a);
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        // A new listener is given the current state at once; Robolectric's default network reads
        // as connected, not validated, metered and not roaming.
        assertEquals(new NetworkStatus(true, false, true, true), first.get(0));
        tracker.addListener(b);
        // The second listener shares the one callback yet still gets the current state on joining.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        assertEquals(1, second.size());

        // This state is equal by value to the one already held, so no listener hears it.
        tracker.setState(new NetworkStatus(true, false, true, true));
        assertEquals(1, first.size());
        tracker.setState(new NetworkStatus(false, false, false, false));
        assertEquals(2, first.size());
        assertEquals(2, second.size());

        tracker.removeListener(a);
        // The callback is unregistered only once no listener is left.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        tracker.removeListener(b);
        assertEquals(0, shadowOf(cm).getNetworkCallbacks().size());
    }
}
