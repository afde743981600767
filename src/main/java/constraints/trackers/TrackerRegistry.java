/*
 * Process-wide holder of the network tracker, created by a synchronized getInstance. The registry
 * is tied to one application context; a call from a different one replaces it and so builds a new
 * tracker.
 */
package constraints.trackers;

import android.content.Context;

import constraints.NetworkStatus;

/**
 * Holds one tracker of each kind for the application.
 */
public class TrackerRegistry {
    private static TrackerRegistry instance;

    private final Context context;
    private final ConstraintTracker<NetworkStatus> networkTracker;

    private TrackerRegistry(Context context, tasks.TaskRunner taskExecutor) {
        // Only the application context is stored, so getInstance can compare it against any
        // context from the same app.
        this.context = context.getApplicationContext();
        networkTracker = new NetworkStateTracker(context, taskExecutor);
    }

    /**
     * A new application context gets a new registry.
     */
    public static synchronized TrackerRegistry getInstance(Context context, tasks.TaskRunner taskExecutor) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TrackerRegistry(context, taskExecutor);
        }
        return instance;
    }

    public ConstraintTracker<NetworkStatus> getNetworkTracker() {
        return networkTracker;
    }
}
