package androidx.work;

/**
 * Stand-in for the work library's network kinds that a task can require.
 */
public enum NetworkType {
    /**
     * Lacks WorkManager's NOT_REQUIRED and TEMPORARILY_UNMETERED.
     */
    CONNECTED,
    METERED,
    NOT_ROAMING,
    UNMETERED
}
