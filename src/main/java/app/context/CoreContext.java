package app.context;

/**
 * The context an element such as an exception handler belongs to.
 */
public interface CoreContext {
}
