/*
 * A value printed by its name, so NULL_VALUE shows as "NULL".
 */
package util.markers;

/**
 * A named sentinel value.
 */
public final class Marker {
    private final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
