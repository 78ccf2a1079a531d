package util.state;

/**
 * A state that can be read.
 */
public interface ReadableState {
    /** The current value; null where StateNulls.NULL_VALUE is stored. */
    Object getValue();
}
