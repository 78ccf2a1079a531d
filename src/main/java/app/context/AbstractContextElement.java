/*
 * Holds the key a context element is stored under; it is set once at construction and getKey
 * returns it unchanged.
 */
package app.context;

/**
 * A context element stored under its key.
 */
public abstract class AbstractContextElement implements CoreContext {
    private final Object key;

    protected AbstractContextElement(Object key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
