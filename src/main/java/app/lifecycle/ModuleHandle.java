package app.lifecycle;

/**
 * The handle a module receives when it is attached.
 */
public interface ModuleHandle {
}
