/*
 * Routes a back press through the fragments of a FragmentManager, from the top down, and falls
 * back to popping the back stack. The walk stops at the first visible fragment that reports it
 * handled the press. A true result means the press was consumed here.
 */
package com.account.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class FragmentUtils {
    public static boolean dismissOverlayStack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return false;
        }
        // Topmost fragments get the back press first
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (handleBackPressed(fragments.get(i))) {
                return true;
            }
        }
        // With an empty back stack there is nothing left to pop, so false tells the caller to
        // handle the press itself.
        if (fm.getBackStackEntryCount() <= 0) {
            return false;
        }
        fm.popBackStack();
        return true;
    }

    /**
     * Invokes the fragment's onBackPressed, so it can act. Hidden or non-handler fragments return
     * false.
     */
    public static boolean handleBackPressed(Fragment fragment) {
        if (fragment == null || !fragment.isVisible() || !(fragment instanceof BackPressHandler)) {
            return false;
        }
        return ((BackPressHandler) fragment).onBackPressed();
    }

    /**
     * Same result as dismissOverlayStack on the activity's support fragment manager.
     */
    public static boolean handleBackPressed(FragmentActivity activity) {
        return dismissOverlayStack(activity.getSupportFragmentManager());
    }
}
