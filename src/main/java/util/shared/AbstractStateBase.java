/*
 * collectSubscribers hands out the slots array itself, not a copy, so callers see it as stored.
 */
package util.shared;

/**
 * Holds the subscribers of a state; an update walks the ones collected here.
 */
public abstract class AbstractStateBase {
    private StateSubscriber[] slots;

    /**
     * Returns the current subscribers, or null when there are none.
     */
    protected final StateSubscriber[] collectSubscribers() {
        return slots;
    }
}
