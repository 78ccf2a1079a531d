package util.state;

/**
 * A state that can be read.
 */
public interface ReadableState {
}
