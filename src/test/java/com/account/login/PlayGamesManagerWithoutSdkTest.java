/*
 * Checks that PlayGamesManager, when loaded before SDKImpl has a context, turns every call into a
 * no-op: sign-in reports nothing, no screen starts, no event reaches GamesStore, and writeSnapshot
 * returns a Task that failed with "not init". The Config below instruments the games package so
 * that this test gets its own loaded copy of those classes.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import com.google.android.gms.games.GamesStore;
import com.google.android.gms.tasks.Task;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * PlayGamesManager starts the games SDK once, when the class loads; a sandbox of its own lets it
 * load here before the SDK has a context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.games")
public class PlayGamesManagerWithoutSdkTest {
    @Test
    public void withoutTheSdkEveryCallDoesNothingAndWriteSnapshotFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The store claims a session, so the silence checked below comes from the missing SDK
        // context and not from a signed-out player.
        GamesStore.of(activity).authenticated = true;
        PlayGamesManagerTest.Calls calls = new PlayGamesManagerTest.Calls();
        PlayGamesManager.signIn(activity, calls);
        PlayGamesManager.INSTANCE.showAchievements(activity);
        PlayGamesManager.INSTANCE.incrementEvent(activity, "kills", 1);
        Task written = PlayGamesManager.INSTANCE.writeSnapshot(activity, "slot", new byte[1],
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "d");
        // The looper is drained first, so any queued callback would already have run before the
        // emptiness checks.
        PlayGamesManagerTest.idle();

        assertTrue(calls.seen.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(GamesStore.of(activity).events.isEmpty());
        // Only writeSnapshot reports the failure, and it does so through its returned Task.
        assertEquals("not init", written.getException().getMessage());
    }
}
