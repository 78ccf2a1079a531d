/*
 * Holds a single value shared across threads. Writes go through compareAndSet, which calls
 * makePending on each subscriber slot outside the lock. Null is stored as StateNulls.NULL_VALUE.
 * The version counter is even while idle and odd while some thread is notifying, so concurrent
 * writers hand the notification work to that thread.
 */
package util.state;


import kotlin.jvm.internal.Intrinsics;

import util.shared.AbstractStateBase;
import util.shared.StateNulls;
import util.shared.StateSubscriber;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

final class MutableStateImpl extends AbstractStateBase implements MutableValue {
    private static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(MutableStateImpl.class, Object.class, "_state");
    private volatile Object _state;
    private int version;

    public MutableStateImpl(Object initialState) {
        this._state = initialState;
    }

    /**
     * A null expect means an unconditional write, and an equal value returns true without
     * notifying. For example, version 4 becomes 5 and the slots are marked pending; if it is still
     * 5 afterwards it becomes 6 and the method ends. If another writer raised it to 7 meanwhile,
     * the loop collects the subscribers again and repeats with 7.
     */
    private final boolean compareAndSet(Object expect, Object update) {
        int newSequence;
        StateSubscriber[] subscribers;
        synchronized (this) {
            Object oldValue = STATE_UPDATER.get(this);
            if (expect != null && !Intrinsics.areEqual(oldValue, expect)) {
                return false;
            }
            if (Intrinsics.areEqual(oldValue, update)) {
                return true;
            }
            STATE_UPDATER.set(this, update);
            int curSequence = this.version;
            // an odd version means another update is still running
            if ((curSequence & 1) != 0) {
                // Adding 2 keeps the version odd and signals the notifying thread that a newer
                // value has arrived.
                this.version = curSequence + 2;
                return true;
            }
            newSequence = curSequence + 1;
            this.version = newSequence;
            subscribers = collectSubscribers();
        }
        while (true) {
            StateSlot[] slots = (StateSlot[]) subscribers;
            if (slots != null) {
                for (StateSlot slot : slots) {
                    if (slot != null) {
                        slot.makePending();
                    }
                }
            }
            synchronized (this) {
                int curSequence2 = this.version;
                if (curSequence2 == newSequence) {
                    this.version = newSequence + 1;
                    return true;
                }
                subscribers = collectSubscribers();
                newSequence = curSequence2;
            }
        }
    }

    @Override
    public Object getValue() {
        Object value = STATE_UPDATER.get(this);
        return value == StateNulls.NULL_VALUE ? null : value;
    }

    @Override
    public void setValue(Object value) {
        // The boolean result is dropped, since an unconditional write always succeeds.
        compareAndSet(null, value == null ? StateNulls.NULL_VALUE : value);
    }
}
