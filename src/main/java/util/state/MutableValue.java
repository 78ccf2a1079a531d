/*
 * Writable state: adds setValue to ReadableState's read access.
 */
package util.state;

public interface MutableValue extends ReadableState {
    void setValue(Object value);
}
