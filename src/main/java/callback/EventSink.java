/*
 * A no-argument callback with a single invoke method.
 */
package callback;

/**
 * A callback with no arguments.
 */
public interface EventSink {
    void invoke();
}
