package constraints.controllers;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import model.TaskSpec;

/**
 * Constraint Controller that determines whether the device has a connected network.
 */
public class ConnectedNetworkController
        extends ConstraintController<constraints.NetworkStatus> {

    /**
     * Uses the network tracker from TrackerRegistry, as the other network controllers do.
     */
    public ConnectedNetworkController(
            Context context,
            tasks.TaskRunner taskExecutor) {
        super(constraints.trackers.TrackerRegistry.getInstance(context, taskExecutor)
                .getNetworkTracker());
    }

    /**
     * Applies only when the required network type is exactly CONNECTED.
     */
    @Override
    boolean hasConstraint(TaskSpec workSpec) {
        return workSpec.requirements.getNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isConstrained(constraints.NetworkStatus networkState) {
        // From API 26 on, the network must also be validated.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? (!networkState.isConnected() || !networkState.isValidated())
                : !networkState.isConnected();
    }
}
