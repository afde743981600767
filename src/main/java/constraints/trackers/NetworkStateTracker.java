/*
 * Turns ConnectivityManager readings into NetworkStatus values. readInitialState builds a full
 * snapshot from the active network's info, capabilities and metered flag. Between startTracking
 * and stopTracking, a default-network callback rebuilds a snapshot on every capability change or
 * loss and passes it to setState. Both tracking methods use the one callback object, so each start
 * needs a matching stop before another start.
 */
package constraints.trackers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import constraints.NetworkStatus;

/**
 * Reads the device's current network from ConnectivityManager, and follows the default network
 * while it has listeners.
 */
class NetworkStateTracker extends ConstraintTracker<NetworkStatus> {

    private final ConnectivityManager connectivityManager;
    /**
     * Kept in a field because unregisterNetworkCallback must receive the same object that was
     * registered.
     */
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            setState(readInitialState());
        }

        @Override
        public void onLost(Network network) {
            setState(readInitialState());
        }
    };

    NetworkStateTracker(Context context, tasks.TaskRunner taskExecutor) {
        super(context, taskExecutor);
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public NetworkStatus readInitialState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network, info is null, so connected and notRoaming both come out false.
        boolean connected = info != null && info.isConnected();
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Null capabilities, as when there is no active network, give validated false.
        boolean validated = capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return new NetworkStatus(connected, validated, connectivityManager.isActiveNetworkMetered(),
                info != null && !info.isRoaming());
    }

    @Override
    public void startTracking() {
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    @Override
    public void stopTracking() {
        connectivityManager.unregisterNetworkCallback(callback);
    }
}
