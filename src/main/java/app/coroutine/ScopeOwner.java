package app.coroutine;

/**
 * The scope a state view is tied to.
 */
public interface ScopeOwner {
}
