package com.account.login;

import kotlin.jvm.internal.Intrinsics;

public final class ContextChecker {
    public static final ContextChecker INSTANCE = new ContextChecker();

    private ContextChecker() {
    }

    /**
     * Does nothing beyond the single Intrinsics.checkNotNullParameter call on the argument.
     */
    public final void checkContext(Object context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
