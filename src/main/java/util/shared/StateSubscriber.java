package util.shared;

/**
 * One subscriber slot of a state.
 */
public abstract class StateSubscriber {
}
