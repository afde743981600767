/*
 * Decides, for tasks whose network type is METERED, whether a network status should hold them
 * back. The status comes from the network tracker obtained through TrackerRegistry. hasConstraint
 * selects matching tasks, and isConstrained judges each status, with weaker checks before API 26.
 */
package constraints.controllers;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import logging.Logger;
import model.TaskSpec;

/**
 * Constraint Controller that determines whether the device has a metered network. This controller
 * restricts work based on whether they are on a metered Internet connection.
 *
 */
public class MeteredNetworkController
        extends ConstraintController<constraints.NetworkStatus> {
    private static final String TAG = Logger.makeTag("NetworkMeteredCtrlr");

    public MeteredNetworkController(
            Context context,
            tasks.TaskRunner taskExecutor) {
        super(constraints.trackers.TrackerRegistry.getInstance(context, taskExecutor)
                .getNetworkTracker());
    }

    @Override
    boolean hasConstraint(TaskSpec workSpec) {
        return workSpec.requirements.getNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isConstrained(constraints.NetworkStatus networkState) {
        // Below API 26 only connectivity is checked, and a log line is written on every
        // evaluation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().log(TAG,
                    "Metered network constraint is not supported before API 26, "
                            + "only checking for connected state.");
            return !networkState.isConnected();
        }
        // Constrained unless connected and metered: connected and unmetered gives true,
        // disconnected gives true.
        return !(networkState.isConnected() && networkState.isMetered());
    }
}
