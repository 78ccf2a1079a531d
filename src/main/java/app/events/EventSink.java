package app.events;

/**
 * Receives the events of a running task.
 */
public interface EventSink {
}
