/*
 * Base class holding one object that subclasses read through getValue and that clear sets to null.
 */
package com.account.login;

public abstract class ObjectHolder {
    private Object value;

    public ObjectHolder(Object obj) {
        this.value = obj;
    }

    public final void clear() {
        this.value = null;
    }

    protected final Object getValue() {
        return this.value;
    }
}
