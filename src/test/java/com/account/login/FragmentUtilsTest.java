/*
 * A Robolectric test of FragmentUtils.handleBackPressed on a FragmentActivity. Page is a minimal
 * fragment whose back handler counts calls and consumes the press only when told to. The test
 * stacks two pages, with the top one on the back stack, then checks which visible page is asked
 * first, that a hidden one is skipped, and that the back stack pops when no page consumes the
 * press.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilsTest {

    /**
     * Public and static with an implicit no-argument constructor, as the fragment manager needs to
     * create fragments; presses counts each time it is asked.
     */
    public static class Page extends Fragment implements BackPressHandler {
        boolean consume;
        int presses;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public boolean onBackPressed() {
            presses++;
            return consume;
        }
    }

    @Test
    public void topmostVisibleHandlerTakesTheBackPressElseTheStackPops() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With no fragments at all the press is not handled.
        assertFalse(FragmentUtils.handleBackPressed(activity));

        Page bottom = new Page();
        Page top = new Page();
        bottom.consume = true;
        top.consume = true;
        // bottom is committed at once without a back stack entry; top goes on the back stack, and
        // executePendingTransactions applies that asynchronous commit before any assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bottom).commitNow();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, top)
                .addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        // Only the topmost visible page is asked, since bottom's count stays 0.
        assertTrue(FragmentUtils.handleBackPressed(activity));
        assertEquals(1, top.presses);
        assertEquals(0, bottom.presses);

        // a hidden handler is skipped; the one below it takes the press
        activity.getSupportFragmentManager().beginTransaction().hide(top).commitNow();
        assertTrue(FragmentUtils.handleBackPressed(activity));
        assertEquals(1, top.presses);
        assertEquals(1, bottom.presses);

        // nobody consumes: the back stack pops
        bottom.consume = false;
        // Nothing consumes, yet true is returned because a back stack entry was popped; the pop is
        // asynchronous, hence the executePendingTransactions.
        assertTrue(FragmentUtils.handleBackPressed(activity));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // With the back stack empty and bottom still not consuming, the press falls through.
        assertFalse(FragmentUtils.handleBackPressed(activity));
    }
}
