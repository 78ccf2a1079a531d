/*
 * Wraps a MutableValue in a view that exposes only getValue, with no owner.
 */
package util.state;

abstract class ReadOnlyViewCreator {
    public static final ReadableState createReadOnlyView(MutableValue source) {
        return new ReadOnlyViewImpl(source, null);
    }
}
