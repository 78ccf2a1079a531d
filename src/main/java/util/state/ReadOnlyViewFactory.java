/*
 * Public entry point that hands off to ReadOnlyViewCreator.
 */
package util.state;

public abstract class ReadOnlyViewFactory {
    public static final ReadableState asReadOnly(MutableValue value) {
        return ReadOnlyViewCreator.createReadOnlyView(value);
    }
}
