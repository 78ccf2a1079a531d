/*
 * Creates a MutableStateImpl, storing a null initial value as StateNulls.NULL_VALUE, which
 * getValue maps back to null.
 */
package util.state;

import util.markers.Marker;
import util.shared.StateNulls;

public abstract class MutableStateFactory {
    private static final Marker NONE = new Marker("NONE");
    private static final Marker PENDING = new Marker("PENDING");

    public static final MutableValue create(Object initialValue) {
        return new MutableStateImpl(initialValue == null ? StateNulls.NULL_VALUE : initialValue);
    }
}
