/*
 * Exposes one Executor on which callers run the work they hand on.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Runs the work that trackers hand on, such as telling listeners of a new state.
 */
public interface TaskRunner {

    Executor getExecutor();
}
