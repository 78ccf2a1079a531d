package com.account.login;

import M2.i_2;

public final class ContextChecker {
    public static final ContextChecker INSTANCE = new ContextChecker();

    private ContextChecker() {
    }

    /**
     * Does nothing beyond the single i_2.e call on the argument.
     */
    public final void checkContext(Object context) {
        i_2.e(context, "context");
    }
}
