/*
 * Read-only wrapper whose getValue reads straight from upstream, so holders always see the current
 * value but cannot call setValue.
 */
package util.state;

import app.coroutine.ScopeOwner;

final class ReadOnlyViewImpl implements ReadableState {
    private final ScopeOwner owner;
    private final ReadableState upstream;

    public ReadOnlyViewImpl(ReadableState upstream, ScopeOwner owner) {
        this.owner = owner;
        this.upstream = upstream;
    }

    @Override
    public Object getValue() {
        return upstream.getValue();
    }
}
