package constraints.controllers;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import logging.Logger;
import model.TaskSpec;

/**
 * Constraint Controller that determines whether the device is on a roaming network.
 * This controller restricts work based on whether it is scheduled while on a
 * roaming network.
 *
 */
public class NotRoamingNetworkController
        extends ConstraintController<constraints.NetworkStatus> {
    private static final String TAG = Logger.makeTag("NetworkNotRoamingCtrlr");

    public NotRoamingNetworkController(
            Context context,
            tasks.TaskRunner taskExecutor) {
        super(
                constraints.trackers.TrackerRegistry.getInstance(context, taskExecutor)
                        .getNetworkTracker());
    }

    @Override
    boolean hasConstraint(TaskSpec workSpec) {
        return workSpec.requirements.getNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isConstrained(constraints.NetworkStatus networkState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().log(TAG,
                    "Not-roaming network constraint is not supported before API 24, "
                            + "only checking for connected state.");
            return !networkState.isConnected();
        }

        return !(networkState.isConnected() && networkState.isNotRoaming());
    }
}
