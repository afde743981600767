package constraints.trackers;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import logging.Logger;

/**
 * A generic class that can listen for changes and then broadcast them to a set of {@code
 * StateListener<T>}s.
 */

public abstract class ConstraintTracker<T> {
    private static final String LOG_TAG = Logger.makeTag("ConstraintTracker");

    protected final Context context;
    protected final tasks.TaskRunner taskExecutor;
    /**
     * Guards both listeners and state.
     */
    private final Object lock = new Object();

    /**
     * A LinkedHashSet ignores duplicate listeners and notifies them in the order they registered.
     */
    private final Set<constraints.StateListener<T>> listeners = new LinkedHashSet<>();
    T state;

    /**
     * Keeps the application context so the tracker does not hold on to the caller's context.
     */
    ConstraintTracker(Context context, tasks.TaskRunner taskExecutor) {
        this.context = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /**
     * Adds a {@link constraints.StateListener} to the tracker.
     *
     * @param listener The constraint listener to add.
     */
    public void addListener(constraints.StateListener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                // Only the first listener reads the initial state and starts tracking. Later
                // listeners just receive the current state.
                if (listeners.size() == 1) {
                    state = readInitialState();
                    Logger.get().log(LOG_TAG, String
                            .format("%s: initial state = %s", getClass().getSimpleName(), state));
                    startTracking();
                }
                // A newly added listener is notified at once on the calling thread while the lock
                // is held. A duplicate add does nothing.
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Removes a {@link constraints.StateListener} from the tracker.
     *
     * @param listener The listener to remove.
     */
    public void removeListener(constraints.StateListener<T> listener) {
        synchronized (lock) {
            // Tracking stops only when the last listener leaves. Removing an unknown listener does
            // nothing.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Updates the state held by the {@code ConstraintTracker}.
     *
     * @param state The state to set.
     */
    public void setState(final T state) {
        synchronized (lock) {
            // States that are the same object or equal are ignored, including null to null. A
            // change from a value to null is applied.
            if (this.state != state && (this.state == null || !this.state.equals(state))) {
                this.state = state;

                // Notify a snapshot of the listeners on the executor.
                final List<constraints.StateListener<T>> currentListeners = new ArrayList<>(listeners);
                taskExecutor.getExecutor()
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                for (constraints.StateListener<T> listener : currentListeners) {
                                    // The field is read when the task runs, so listeners may get a
                                    // newer state than the one that queued this task.
                                    listener.onStateChanged(ConstraintTracker.this.state);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Reads the initial state on the current thread.
     *
     * @return The initial state.
     */
    public abstract T readInitialState();

    /**
     * Starts listening for state changes on the current thread.
     */
    public abstract void startTracking();

    /**
     * Stops listening for state changes on the current thread.
     */
    public abstract void stopTracking();
}
