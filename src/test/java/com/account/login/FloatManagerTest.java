/*
 * Robolectric tests of the FloatManager singleton on a 1080 x 2400 px screen, driving it only
 * through its public calls, the page's touch dispatch and view clicks. start() resets the shared
 * manager and the signed-in user before each case, and wait() advances the paused main looper so
 * the ball's timers fire at exact moments. shown() and floatAt() read back what is attached to the
 * decor view. The cases cover collapsing to the half ball after 3000 ms, the red dot for guests,
 * menu clicks, dragging and snapping to a side, pause and resume, and close versus reset.
 */
package com.account.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.UserData;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The floating ball on a 1080 x 2400 px screen (3 px a dp): whole, half, menu, drag, pause, close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class FloatManagerTest {
    /**
     * A singleton shared by every test in the class, so any listener or config a test sets must be
     * undone, and start() must reset its position and timers.
     */
    private final FloatManager floats = FloatManager.INSTANCE;
    private Activity activity;

    /** A fresh page with the ball back at its start, and a signed-in user (or none). */
    private void start(String guest) {
        // The SDK gets its context and current activity before the manager is reset, so the floats
        // attach to this fresh page and not to one from an earlier test.
        SDKImpl.getInstance().setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKImpl.getInstance().setCurrentActivity(activity);
        floats.reset();
        // Clearing first means a null guest leaves no user signed in; "true" or "false" is spliced
        // raw into the JSON as the user's guest flag.
        AgreementHolder.clear();
        if (guest != null) {
            AgreementHolder.setUser(new Gson().fromJson(
                    "{\"uid\":\"1\",\"username\":\"a@b.c\",\"guest\":" + guest + "}", UserData.class), "token");
        }
        // Runs whatever the reset or sign-in posted to the main looper before the test starts
        // timing.
        wait(0);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs each task due by then; 0 runs
     * only tasks that are already due.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The floats over the page: whole, half, menu-left or menu-right, with the side for the balls. */
    private String shown() {
        List<String> found = new ArrayList<>();
        for (View v : floatViews()) {
            ImageView icon = v.findViewById(R.id.iv_icon);
            // A float with no iv_icon is taken to be the open menu; the id of the first child of
            // its first child tells which side it opened on.
            if (icon == null) {
                View menu = ((ViewGroup) v).getChildAt(0);
                found.add(((ViewGroup) menu).getChildAt(0).getId() == R.id.icon ? "menu-left" : "menu-right");
            } else {
                // 500 px is just left of the 1080 px screen's middle, so the ball's left edge
                // gives its side; a GradientDrawable icon marks the half ball.
                String side = location(v)[0] > 500 ? "-right" : "-left";
                found.add((icon.getDrawable() instanceof GradientDrawable ? "half" : "whole") + side);
            }
        }
        return String.join(",", found);
    }

    private List<View> floatViews() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View v = decor.getChildAt(i);
            // Only decor children holding the ball's icon or the first menu item count as floats;
            // the page's own content is skipped.
            if (v.findViewById(R.id.iv_icon) != null || v.findViewById(R.id.ll_menu1) != null) {
                found.add(v);
            }
        }
        return found;
    }

    private static int[] location(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    private int[] floatAt() {
        // Throws if no float is shown, so callers must show the ball first.
        return location(floatViews().get(0));
    }

    /** A finger on the page's window, (dx, dy) px from a point just inside the ball's top left. */
    private void touch(int action, int dx, int dy) {
        int[] at = floatAt();
        // Adding 20 px to the float's current top left lands inside the ball; since the float is
        // re-read on every call, each move is relative to where the ball is now.
        MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + 20 + dx, at[1] + 20 + dy, 0);
        // Dispatching through the decor view sends the event down the same path a real finger
        // would take to the float.
        activity.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
        wait(0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        wait(0);
    }

    @Test
    public void wholeBallNeedsAUserThenCollapsesAfter3sAndATouchOnTheHalfBallBringsItBack() {
        start(null);
        floats.showWhole(activity);
        // With no user signed in, showWhole adds nothing.
        assertEquals("", shown());

        start("false");
        floats.showWhole(activity);
        assertEquals("whole-left", shown());
        // The start place is the left edge, 800 px down.
        assertArrayEquals(new int[] {0, 800}, floatAt());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_bind_red_tips).getVisibility());
        // Waiting 2999 ms and then 1 ms pins the collapse to exactly 3000 ms.
        wait(2999);
        assertEquals("whole-left", shown());
        wait(1);
        assertEquals("half-left", shown());
        assertArrayEquals(new int[] {0, 800}, floatAt());

        // A finger going down on the half ball is enough to bring the whole ball back.
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals("whole-left", shown());
    }

    @Test
    public void aGuestSeesTheRedDotOnTheWholeAndTheHalfBall() {
        start("true");
        floats.showWhole(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bind_red_tips).getVisibility());
        wait(3000);
        assertEquals("half-left", shown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bind_red_tips).getVisibility());
    }

    @Test
    public void aTapOpensTheMenuEachItemClosesItAndReportsItsIndexTheIconJustClosesIt() {
        start("false");
        floats.showWhole(activity);
        List<String> picked = new ArrayList<>();
        // The listener gets the tapped item's view and a 1-based index, so item i is reported as i
        // + 1.
        floats.setActionListener((view, index) -> picked.add(index + ":" + view.getId()));
        int[] items = {R.id.ll_menu1, R.id.ll_menu2, R.id.ll_menu3, R.id.ll_menu4};
        for (int i = 0; i < items.length; i++) {
            click(R.id.iv_icon);
            assertEquals("menu-left", shown());
            click(items[i]);
            assertEquals("whole-left", shown());
            assertEquals((i + 1) + ":" + items[i], picked.get(i));
        }
        // Tapping the menu's own icon closes the menu without a report, so the count stays at 4.
        click(R.id.iv_icon);
        click(R.id.icon);
        assertEquals("whole-left", shown());
        assertEquals(4, picked.size());
    }

    @Test
    public void withTheMenuOffATapGoesToTheClickListener() {
        start("false");
        floats.showWhole(activity);
        View[] tapped = new View[1];
        floats.setClickListener(v -> tapped[0] = v);
        AppConfig config = AppConfig.getInstance();
        // The private flag is flipped by reflection and restored in finally, because AppConfig is
        // a singleton that later tests also read.
        ReflectionHelpers.setField(config, "floatMenuEnabled", false);
        try {
            click(R.id.iv_icon);
        } finally {
            ReflectionHelpers.setField(config, "floatMenuEnabled", true);
            // Cleared here so the shared manager keeps no listener from this test.
            floats.setClickListener(null);
        }
        assertEquals("whole-left", shown());
        assertEquals(R.id.iv_icon, tapped[0].getId());
    }

    @Test
    public void draggingMovesTheBallToTheNearerSideStoresItAndRestartsTheTimer() {
        start("false");
        floats.showWhole(activity);
        // 2000 ms of the timer are spent before the drag; the 3000 ms wait afterwards shows the
        // release restarted it.
        wait(2000);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        // Each move is measured from the ball's new place, so the expected y is 800 + 100 + 200 =
        // 1100, and x ends past the middle, so the ball snaps right.
        touch(MotionEvent.ACTION_MOVE, 300, 100);
        touch(MotionEvent.ACTION_MOVE, 400, 200);
        touch(MotionEvent.ACTION_UP, 0, 0);
        assertEquals("whole-right", shown());
        // Snapped right means the ball's right edge touches the 1080 px edge.
        int right = 1080 - floatViews().get(0).getWidth();
        assertArrayEquals(new int[] {right, 1100}, floatAt());
        wait(2999);
        assertEquals("whole-right", shown());
        wait(1);
        assertEquals("half-right", shown());
        // Integer division gives 1080 - 82 = 998 px for the half ball's left edge.
        assertArrayEquals(new int[] {1080 - 165 / 2, 1100}, floatAt());

        // the stored place is where the ball comes back and where its menu opens
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        assertArrayEquals(new int[] {right, 1100}, floatAt());
        click(R.id.iv_icon);
        assertEquals("menu-right", shown());
        // The open menu is placed at 1080 - 945 = 135 px, at the stored height.
        assertArrayEquals(new int[] {1080 - 945, 1100}, floatAt());
    }

    @Test
    public void pauseStopsTheTimerAndClosesAnOpenMenuResumeRestartsTheTimer() {
        start("false");
        floats.showWhole(activity);
        floats.onPause(activity);
        // While paused, 5000 ms pass with no collapse.
        wait(5000);
        assertEquals("whole-left", shown());
        floats.onResume(activity);
        // Resume starts a full 3000 ms again.
        wait(3000);
        assertEquals("half-left", shown());

        touch(MotionEvent.ACTION_DOWN, 0, 0);
        click(R.id.iv_icon);
        // Pausing with the menu open brings back the whole ball; wait(0) runs the posted close.
        floats.onPause(activity);
        wait(0);
        assertEquals("whole-left", shown());
    }

    @Test
    public void closeRemovesEveryFloatResetAlsoPutsTheBallBackAndInitPositionReadsDp() {
        start("false");
        // The static setters set the place the ball is shown at.
        FloatManager.setFloatX(700);
        FloatManager.setFloatY(100);
        floats.showWhole(activity);
        floats.close();
        // Waiting 3000 ms proves no timer left behind by close brings a float back.
        wait(3000);
        assertEquals("", shown());
        floats.showWhole(activity);
        // close keeps the stored place, while reset below puts the ball back at (0, 800).
        assertArrayEquals(new int[] {700, 100}, floatAt());

        floats.reset();
        wait(0);
        assertEquals("", shown());
        floats.showWhole(activity);
        assertArrayEquals(new int[] {0, 800}, floatAt());

        // FloatOffsetY is read in dp, so 100 dp at 3 px a dp gives the 300 px asserted below.
        testsupport.Sdk.metaData().putString("FloatOffsetY", "100");
        floats.initPosition(activity);
        // The float is closed and shown again so the newly read position applies.
        floats.close();
        wait(0);
        floats.showWhole(activity);
        assertArrayEquals(new int[] {0, 300}, floatAt());
    }
}
