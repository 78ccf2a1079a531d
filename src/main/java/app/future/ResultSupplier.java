/*
 * Adds a getter returning an untyped Object to a handle and event sink.
 */
package app.future;

import app.events.EventSink;

public interface ResultSupplier extends Handle, EventSink {
    Object get();
}
