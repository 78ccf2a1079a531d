/*
 * Its one static method wraps Resources.getIdentifier with the context's own package, so type
 * "layout" and name "main" give the id of R.layout.main.
 */
package com.account.login;

import android.content.Context;

/**
 * Looks up the host app's resources by name.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The id of the resource of this type and name in the app's package, or 0 when it has none.
     */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
