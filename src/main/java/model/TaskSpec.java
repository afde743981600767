/*
 * Holds one WorkManager network type inside a nested Requirements object, read as
 * requirements.getNetworkType(); neither object changes after construction.
 */
package model;

import androidx.work.NetworkType;

/**
 * A task as the constraint controllers see it: what it requires to run.
 */
public class TaskSpec {

    public final Requirements requirements;

    public TaskSpec(NetworkType networkType) {
        requirements = new Requirements(networkType);
    }

    public static class Requirements {
        private final NetworkType networkType;

        /**
         * Package-private, so outside model a Requirements only comes from a TaskSpec.
         */
        Requirements(NetworkType networkType) {
            this.networkType = networkType;
        }

        public NetworkType getNetworkType() {
            return networkType;
        }
    }
}
