/*
 * Tests PlayGamesManager against GamesStore, a per-activity store whose fields (authenticated,
 * signInFailure, callFailure) steer each call and whose collections record what reached the games
 * service. Each test sets SDKImpl's context, builds an activity, calls PlayGamesManager and then
 * drains the main looper with idle(), so that queued task callbacks run before the assertions.
 * Calls turns LoginCallback results into text lines and Answer keeps DataCallBack results, so each
 * assertion compares one list or field. The snapshot tests chain race and resolve: several writes
 * to one name, an open that returns a DataOrConflict, then conflict resolution.
 */
package com.account.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.GamesStore;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.listener.DataCallBack;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric provides Activity, Bitmap and the main Looper on the JVM, and queued main-looper
 * work runs only when the tests drain it with idle().
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesManagerTest {

    /** Records what a LoginCallback is told, one line an event. */
    static class Calls extends LoginCallback {
        /**
         * Events are kept in arrival order. A success line joins all five arguments with spaces,
         * so a null accessToken shows as null and an empty appToken leaves two adjacent spaces, as
         * in "success g01 Player null  17".
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void onSuccess(String uid, String userName, String accessToken, String appToken, String openType) {
            seen.add("success " + uid + " " + userName + " " + accessToken + " " + appToken + " " + openType);
        }

        @Override
        public void onCancel(String openType) {
            seen.add("cancel " + openType);
        }

        @Override
        public void onError(String openType, String message) {
            seen.add("error " + openType + " " + message);
        }

        @Override
        public void onLogout() {
            seen.add("logout");
        }
    }

    /**
     * Keeps only the last success value or failure message. A field stays null when its branch was
     * never called, which lets tests tell the outcomes apart with assertNull.
     */
    static class Answer implements DataCallBack {
        Object data;
        String failure;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }
    }

    Activity activity;
    GamesStore store;
    /**
     * One-pixel bitmap passed as every snapshot's cover image; no test checks its content.
     */
    final Bitmap cover = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    /** Not a field: the class starts the games SDK when it loads, which needs the SDK's context. */
    static PlayGamesManager games() {
        return PlayGamesManager.INSTANCE;
    }

    /**
     * Runs everything queued on the main looper, so every assertion on a callback result comes
     * after a call to this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Runs before each test, so whichever test first loads PlayGamesManager finds the context
        // already set.
        SDKImpl.getInstance().setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // GamesStore.of(activity) ties the store to this activity, so flags set on it steer the
        // calls the manager makes with this activity.
        store = GamesStore.of(activity);
    }

    @Test
    public void signInUsesTheExistingSessionElseSignsInAndReportsFailuresAs17() {
        // The player already has a session, so the sign-in failure stored on the next line is
        // never reached and the existing session reports success.
        store.authenticated = true;
        store.signInFailure = new ApiException(8);
        Calls already = new Calls();
        PlayGamesManager.signIn(activity, already);
        idle();
        // openType is 17 in every outcome here; accessToken is null and appToken is empty, hence
        // the double space.
        assertEquals(List.of("success g01 Player null  17"), already.seen);

        // Without a session the manager must sign in, and that now fails, so the error message is
        // the ApiException status code, 8.
        store.authenticated = false;
        Calls failed = new Calls();
        PlayGamesManager.signIn(activity, failed);
        idle();
        assertEquals(List.of("error 17 8"), failed.seen);

        // With no sign-in failure stored, sign-in succeeds and leaves the store authenticated, so
        // later calls reuse that session.
        store.signInFailure = null;
        Calls interactive = new Calls();
        PlayGamesManager.signIn(activity, interactive);
        idle();
        assertEquals(List.of("success g01 Player null  17"), interactive.seen);
        assertTrue(store.authenticated);

        // signed in, but the player does not load
        store.callFailure = new java.io.IOException("offline");
        Calls offline = new Calls();
        PlayGamesManager.signIn(activity, offline);
        idle();
        // The message of callFailure becomes the error text.
        assertEquals(List.of("error 17 offline"), offline.seen);
    }

    @Test
    public void gameScreensStartForTheirRequestCodes() {
        store.authenticated = true;
        games().showAchievements(activity);
        idle();
        // Each screen is started for a result with its own request code: 9003 for achievements,
        // 9004 for a leaderboard and 9009 for snapshot selection.
        assertEquals(9003, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        games().showLeaderboard(activity, "board");
        idle();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, board.requestCode);
        // The leaderboard intent carries the requested id under the extra key leaderboardId.
        assertEquals("board", board.intent.getStringExtra("leaderboardId"));
        games().showSelectSnapshot(activity, "Saves", true, false, 3);
        idle();
        assertEquals(9009, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void achievementsScoresAndEventsReachTheServiceAndEventsLoadBack() {
        store.authenticated = true;
        // Incremental achievements add up, so steps 2 then 3 leave 5 in achievementSteps; with
        // false the achievement is unlocked instead, here with a count of 0.
        games().updateAchievement(activity, true, "steps", 2);
        games().updateAchievement(activity, true, "steps", 3);
        games().updateAchievement(activity, false, "badge", 0);
        games().submitScore(activity, "board", 120);
        games().incrementEvent(activity, "kills", 4);
        games().incrementEvent(activity, "deaths", 1);
        // These checks run before idle(), so achievement, score and event calls reach the store
        // without waiting for the looper.
        assertEquals(Integer.valueOf(5), store.achievementSteps.get("steps"));
        assertEquals(java.util.Set.of("badge"), store.unlocked);
        assertEquals(Long.valueOf(120), store.bestScores.get("board"));

        Answer all = new Answer();
        Answer some = new Answer();
        games().loadEvents(activity, all);
        // Ids with no recorded event are skipped: unknown yields nothing, and deaths yields one
        // event whose value is 1.
        games().loadEventsByIds(activity, new String[] {"deaths", "unknown"}, some);
        idle();
        assertEquals(2, ((EventBuffer) all.data).getCount());
        EventBuffer picked = (EventBuffer) some.data;
        assertEquals(1, picked.getCount());
        assertEquals(1, picked.get(0).getValue());

        // After sign-out the load fails with "Error loading events " followed by
        // GamesStore.SIGN_IN_REQUIRED.
        store.authenticated = false;
        Answer refused = new Answer();
        games().loadEvents(activity, refused);
        idle();
        assertEquals("Error loading events " + GamesStore.SIGN_IN_REQUIRED, refused.failure);
    }

    @Test
    public void writtenSnapshotLoadsBackAndOpensAsData() throws Exception {
        store.authenticated = true;
        // writeSnapshot returns its Task so the caller can check the commit, and that Task is
        // complete only after idle().
        Task written = games().writeSnapshot(activity, "slot", "hello".getBytes(), cover, "level 3");
        idle();
        assertTrue(written.isSuccessful());

        Answer bytes = new Answer();
        // The bytes read back equal the bytes written, and the open returns a DataOrConflict whose
        // data carries the description given to writeSnapshot.
        games().loadSnapshotBytes(activity, "slot", -1, bytes);
        Answer opened = new Answer();
        games().openSnapshot(activity, "slot", -1, opened);
        idle();
        assertArrayEquals("hello".getBytes(), (byte[]) bytes.data);
        Snapshot snapshot = (Snapshot) ((SnapshotsClient.DataOrConflict) opened.data).getData();
        assertEquals("level 3", snapshot.getMetadata().description);
    }

    /** Writes that race on one snapshot: the first is saved, each other one a conflict. */
    SnapshotsClient.DataOrConflict race(String name, String... contents) {
        for (String content : contents) {
            games().writeSnapshot(activity, name, content.getBytes(), cover, content);
        }
        // All the writes are queued first and drained by a single idle(), so they run as one batch
        // against the same snapshot.
        idle();
        Answer opened = new Answer();
        // The open after the batch returns the DataOrConflict that resolve takes.
        games().openSnapshot(activity, name, -1, opened);
        idle();
        return (SnapshotsClient.DataOrConflict) opened.data;
    }

    /**
     * Runs resolveSnapshotConflicts and drains the looper, so the Answer holds the outcome: data
     * is the kept Snapshot and failure is the error text.
     */
    Answer resolve(SnapshotsClient.DataOrConflict result) {
        Answer resolved = new Answer();
        games().resolveSnapshotConflicts(activity, result, resolved);
        idle();
        return resolved;
    }

    @Test
    public void racingWritesConflictAndResolveToTheNewerSnapshotWithinTenRounds() throws Exception {
        store.authenticated = true;
        // Three racing writes leave the slot in conflict.
        SnapshotsClient.DataOrConflict conflict = race("slot", "A", "B", "C");
        assertTrue(conflict.isConflict());
        // While the conflict is unresolved, a new write fails with "result data is null" and a
        // byte load fails with the message "null".
        Task blocked = games().writeSnapshot(activity, "slot", "D".getBytes(), cover, "D");
        Answer unread = new Answer();
        games().loadSnapshotBytes(activity, "slot", -1, unread);
        idle();
        assertEquals("result data is null", blocked.getException().getMessage());
        assertEquals("null", unread.failure);

        // A is saved; B is newer than A and wins; C, committed before B was saved, loses.
        Snapshot kept = (Snapshot) resolve(conflict).data;
        assertEquals("B", new String(kept.getSnapshotContents().readFully()));
        // A service call that fails during resolution reaches the callback as its message.
        SnapshotsClient.DataOrConflict pending = race("offline", "A", "B");
        store.callFailure = new java.io.IOException("offline");
        assertEquals("offline", resolve(pending).failure);
        store.callFailure = null;

        // Eleven writes give one saved snapshot and ten conflicts, which fit within ten rounds of
        // resolution. Twelve writes need an eleventh round and fail with "Could not resolve
        // snapshot conflicts".
        String[] eleven = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        assertNull(resolve(race("eleven", eleven)).failure);
        String[] twelve = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        assertEquals("Could not resolve snapshot conflicts", resolve(race("twelve", twelve)).failure);
    }
}
