package util.state;

import util.shared.StateSubscriber;

/**
 * The type the update loop casts collected subscribers to.
 */
abstract class StateSlot extends StateSubscriber {
    /**
     * Tells the subscriber that a new value is waiting.
     */
    abstract void makePending();
}
