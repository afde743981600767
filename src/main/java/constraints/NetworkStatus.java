/*
 * Immutable snapshot of four network flags, set by the constructor and exposed through getters.
 * equals and hashCode both use all four flags, so snapshots taken at different moments compare
 * equal whenever every flag matches.
 */
package constraints;

/**
 * The device's network at one moment. Equal states are equal, so a tracker passes on only
 * changes.
 */
public class NetworkStatus {
    private final boolean connected;
    private final boolean validated;
    private final boolean metered;
    private final boolean notRoaming;

    public NetworkStatus(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isValidated() {
        return validated;
    }

    public boolean isMetered() {
        return metered;
    }

    public boolean isNotRoaming() {
        return notRoaming;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkStatus)) {
            return false;
        }
        NetworkStatus other = (NetworkStatus) o;
        return connected == other.connected && validated == other.validated
                && metered == other.metered && notRoaming == other.notRoaming;
    }

    @Override
    public int hashCode() {
        // Each flag owns one bit, giving a distinct hash 0..15 for each of the 16 states;
        // connected and metered alone give 1 | 4 = 5.
        return (connected ? 1 : 0) | (validated ? 2 : 0) | (metered ? 4 : 0) | (notRoaming ? 8 : 0);
    }

    @Override
    public String toString() {
        // Flags print as true or false in constructor order.
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]",
                connected, validated, metered, notRoaming);
    }
}
