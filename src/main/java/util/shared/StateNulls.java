/*
 * Holds the single NULL_VALUE marker, which has no equals override and so equals only itself.
 */
package util.shared;

import util.markers.Marker;

/**
 * Stands for null inside a state, which never holds null itself.
 */
public final class StateNulls {
    public static final Marker NULL_VALUE = new Marker("NULL");

    private StateNulls() {
    }
}
