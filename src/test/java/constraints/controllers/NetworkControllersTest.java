/*
 * Checks that the four network controllers hold back a task only when it carries their own
 * NetworkType and the current NetworkStatus lacks what that type needs. The first test moves the
 * state through Robolectric's ConnectivityManager shadow. The second sets the state on the
 * registry's network tracker and checks a table of states against all four controllers.
 */
package constraints.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.work.NetworkType;

import constraints.NetworkStatus;
import constraints.trackers.ConstraintTracker;
import constraints.trackers.TrackerRegistry;

import model.TaskSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkControllersTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The runner hands back Runnable::run as its executor, so tracker work runs on the calling
     * thread at once and each new state is in place before the next assertion.
     */
    final TaskRunner runner = () -> Runnable::run;

    static final TaskSpec CONNECTED = new TaskSpec(NetworkType.CONNECTED);
    static final TaskSpec METERED = new TaskSpec(NetworkType.METERED);
    static final TaskSpec UNMETERED = new TaskSpec(NetworkType.UNMETERED);
    static final TaskSpec NOT_ROAMING = new TaskSpec(NetworkType.NOT_ROAMING);

    @Test
    public void aControllerAnswersFromTheDevicesNetworkAndFollowsItsChanges() {
        // Robolectric's device starts on a connected, metered mobile network
        MeteredNetworkController controller = new MeteredNetworkController(context, runner);
        // The starting state is connected, not validated, metered and not roaming. That is enough
        // for a metered task, because this controller does not need validation.
        assertFalse(controller.isTaskConstrained(METERED));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network active = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing the info and telling every registered callback of the loss leaves the tracker
        // reading a disconnected network, so the same metered task is now held back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(active);
        }
        assertTrue(controller.isTaskConstrained(METERED));
    }

    @Test
    public void eachControllerHoldsBackItsOwnTasksOnTheNetworksItCannotUse() {
        ConstraintTracker<NetworkStatus> tracker = TrackerRegistry.getInstance(context, runner).getNetworkTracker();
        ConnectedNetworkController connected = new ConnectedNetworkController(context, runner);
        MeteredNetworkController metered = new MeteredNetworkController(context, runner);
        UnmeteredNetworkController unmetered = new UnmeteredNetworkController(context, runner);
        NotRoamingNetworkController notRoaming = new NotRoamingNetworkController(context, runner);

        // connected, validated, metered, not roaming -> connected, metered, unmetered, not roaming held back
        Object[][] cases = {
                {new NetworkStatus(false, false, false, true), true, true, true, true},
                {new NetworkStatus(true, false, false, true), true, true, false, false},
                {new NetworkStatus(true, true, false, true), false, true, false, false},
                {new NetworkStatus(true, true, true, true), false, false, true, false},
                {new NetworkStatus(true, true, false, false), false, true, false, true},
        };
        for (Object[] c : cases) {
            // All four controllers answer from this shared tracker, so one setState changes every
            // answer, and the state's text labels a failing row. In the fourth row, a validated
            // metered network lets a METERED task run but holds back an UNMETERED one.
            tracker.setState((NetworkStatus) c[0]);
            String state = c[0].toString();
            assertEquals(state, c[1], connected.isTaskConstrained(CONNECTED));
            assertEquals(state, c[2], metered.isTaskConstrained(METERED));
            assertEquals(state, c[3], unmetered.isTaskConstrained(UNMETERED));
            assertEquals(state, c[4], notRoaming.isTaskConstrained(NOT_ROAMING));
        }

        // a task without the controller's constraint is never held back by it
        tracker.setState(new NetworkStatus(false, false, false, false));
        // The all-false state would hold back any matching task, so these false answers come from
        // the type mismatch alone.
        assertFalse(connected.isTaskConstrained(UNMETERED));
        assertFalse(metered.isTaskConstrained(CONNECTED));
        assertFalse(unmetered.isTaskConstrained(NOT_ROAMING));
        assertFalse(notRoaming.isTaskConstrained(METERED));
    }
}
