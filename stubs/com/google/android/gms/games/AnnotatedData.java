/*
 * Stand-in for Play Games v2's AnnotatedData: a loaded value.
 */
package com.google.android.gms.games;

public final class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
