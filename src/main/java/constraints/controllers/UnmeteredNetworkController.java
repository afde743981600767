package constraints.controllers;

import android.content.Context;

import androidx.work.NetworkType;

import model.TaskSpec;

/**
 * Constraint Controller that determines whether the device is on an unmetered network. This
 * controller restricts work based on whether it is scheduled while on a metered network.
 */
public class UnmeteredNetworkController
        extends ConstraintController<constraints.NetworkStatus> {

    public UnmeteredNetworkController(
            Context context,
            tasks.TaskRunner taskExecutor) {
        super(constraints.trackers.TrackerRegistry.getInstance(context, taskExecutor)
                .getNetworkTracker());
    }

    @Override
    boolean hasConstraint(TaskSpec workSpec) {
        return workSpec.requirements.getNetworkType() == NetworkType.UNMETERED;
    }

    @Override
    boolean isConstrained(constraints.NetworkStatus networkState) {
        return !networkState.isConnected() || networkState.isMetered();
    }

}
