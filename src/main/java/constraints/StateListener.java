/*
 * Generic callback with one method that receives each new value of type T.
 */
package constraints;

/**
 * Told each new state of a tracker that it listens to.
 */
public interface StateListener<T> {

    void onStateChanged(T newValue);
}
