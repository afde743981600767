/*
 * Base for constraint checks: construction registers the controller with its tracker,
 * onStateChanged records each pushed value, and subclasses judge from the task and that value
 * whether the task is held back.
 */
package constraints.controllers;

import constraints.StateListener;
import constraints.trackers.ConstraintTracker;

import model.TaskSpec;

/**
 * Listens to its tracker, keeps the latest state, and tells whether a task that has this
 * controller's constraint is held back by it now.
 */
public abstract class ConstraintController<T> implements StateListener<T> {

    private T currentValue;

    ConstraintController(ConstraintTracker<T> tracker) {
        tracker.addListener(this);
    }

    abstract boolean hasConstraint(TaskSpec workSpec);

    abstract boolean isConstrained(T currentValue);

    @Override
    public void onStateChanged(T newValue) {
        currentValue = newValue;
    }

    /**
     * A task without this constraint, or a state not known yet, is never held back here.
     */
    public boolean isTaskConstrained(TaskSpec task) {
        // The field is read once, so the null check and isConstrained see the same value even if
        // onStateChanged replaces it in between.
        T value = currentValue;
        return value != null && hasConstraint(task) && isConstrained(value);
    }
}
