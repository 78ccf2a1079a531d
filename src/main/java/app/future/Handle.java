package app.future;

/**
 * A handle to a running task.
 */
public interface Handle {
}
