package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.common.api.ApiException;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.listener.DataCallBack;

import java.util.Arrays;

/**
 * Google Play Games Services v2 manager.
 */

public final class PlayGamesManager {
    /**
     * Singleton. Until the static block sets initialized, every public method returns without
     * doing anything, except writeSnapshot, which returns a failed task.
     */
    public static final PlayGamesManager INSTANCE = new PlayGamesManager();
    private static boolean initialized;
    private static final int ACHIEVEMENTS_REQUEST_CODE;
    private static final int LEADERBOARD_REQUEST_CODE;

    static {
        // Runs once, on first use of the class. Any Exception is logged and swallowed, which
        // leaves initialized false so later calls become no-ops instead of throwing.
        try {
            // first check the class is loaded otherwise it will crash on init
            Class.forName("com.google.android.gms.games.PlayGamesSdk");
            PlayGamesSdk.initialize(SDKImpl.getInstance().getContext());
            // Reached only if initialize returned without throwing.
            initialized = true;
            Log.w("GSPlayGameV2Manager", "init finish");
        } catch (Exception e) {
            Log.w("GSPlayGameV2Manager", "init ex "+e.getMessage());
        }

        // Assigned after the try block so the request codes are set even when initialization
        // fails. Callers match onActivityResult against these values.
        ACHIEVEMENTS_REQUEST_CODE = 9003;
        LEADERBOARD_REQUEST_CODE = 9004;
  }

    private PlayGamesManager() {}

    public static final int getLeaderboardRequestCode() {
        // Return the constant value
        return LEADERBOARD_REQUEST_CODE;
      }

    public static final int getAchievementsRequestCode() {
        return ACHIEVEMENTS_REQUEST_CODE;
    }

    /**
   * Shows all achievements for the player
   * @param activity The activity context.
   */
   public final void showAchievements(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!initialized) return;
        Task<Intent> achievementsIntent = PlayGames.getAchievementsClient(activity).getAchievementsIntent();
        Function1 launcher = new AchievementsIntentLauncher(activity);
        // Only success is handled. If the intent task fails, no UI is shown and nothing is
        // reported.
        achievementsIntent.addOnSuccessListener(it -> invokeAchievementsIntentCallback(launcher, it));
      }



    /**
   * Resolves snapshot conflicts
   * @param activity The activity context.
   * @param result The data or conflict from snapshot operation.
   * @param callBack The callback for data loading events.
   */
    public final void resolveSnapshotConflicts(Activity activity, final SnapshotsClient.DataOrConflict result, final DataCallBack callBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        if (!initialized) return;
        // The retry count starts at 0. With the limit in onConflictResolved, at most 11
        // resolveConflict calls are made (counts 0 through 10).
        this.resolveSnapshotConflict(activity, result, 0, callBack);
    }


    /**
   * Loads events associated with the player
   * @param activity The activity context.
   * @param callBack The callback for data loading events.
   */
  public final void loadEvents(Activity activity, final DataCallBack callBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if(!initialized) return;
        // Passing true asks for a fresh load rather than cached data.
        Task<AnnotatedData<EventBuffer>> task = PlayGames.getEventsClient(activity).load(true)
          .addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
              // callBack may be null. Delivery is then skipped, but failures are still logged.
              if (callBack != null) {
                AnnotatedData<EventBuffer> result = task1.getResult();

                EventBuffer events = null;
                if (result != null) {
                  events = result.get();
                }
                // This throws inside the listener when the result or its buffer is null, so
                // onSuccess never receives null.
                Intrinsics.checkNotNull(events);
                callBack.onSuccess(events);
              }
            } else {
              // This value is kept when the exception is null or is not an ApiException. Otherwise
              // the API status code replaces it.
              int statusCode = 10; // Default error code
              Exception exception = task1.getException();
              if (exception instanceof ApiException) {
                Exception apiException = task1.getException();
                Intrinsics.checkNotNull(apiException, "null cannot be cast to non-null type com.google.android.gms.common.api.ApiException");
                statusCode = ((ApiException)apiException).getStatusCode();
              }

              if (callBack != null) {
                callBack.onFailure("Error loading events " + statusCode);
              }

              Log.d("GSPlayGameV2Manager", "Error loading events " + statusCode);
            }
          });
  }

    /**
   * Loads events by specific IDs associated with the player
   * @param activity The activity context.
   * @param eventIds Array of event IDs to load.
   * @param callBack The callback for data loading events.
   */
    public final void loadEventsByIds(Activity activity, String[] eventIds, final DataCallBack callBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(eventIds, "eventIds");
        if(!initialized) return;
        EventsClient eventsClient = PlayGames.getEventsClient(activity);
        // Arrays.copyOf hands the client a new array, not the caller's array.
        Task<AnnotatedData<EventBuffer>> task = eventsClient.loadByIds(true, Arrays.copyOf(eventIds, eventIds.length))
          .addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
              if (callBack != null) {
                AnnotatedData<EventBuffer> result = task1.getResult();

                EventBuffer events = null;
                if (result != null) {
                  events = result.get();
                }
                Intrinsics.checkNotNull(events);
                callBack.onSuccess(events);
              }
            } else {
              int statusCode = 10; // Default error code
              Exception exception = task1.getException();
              if (exception instanceof ApiException) {
                Exception apiException = task1.getException();
                Intrinsics.checkNotNull(apiException, "null cannot be cast to non-null type com.google.android.gms.common.api.ApiException");
                statusCode = ((ApiException)apiException).getStatusCode();
              }

              if (callBack != null) {
                callBack.onFailure("Error loading events " + statusCode);
              }

              Log.d("GSPlayGameV2Manager", "Error loading events " + statusCode);
            }
          });
  }

    /**
   * Shows the snapshot UI for selecting or creating snapshots
   * @param activity The activity context.
   * @param title The title for the snapshot UI.
   * @param allowAddButton Whether to allow add button.
   * @param allowDelete Whether to allow deletion of snapshots.
   * @param maxSnapshots Maximum number of snapshots.
   */
public final void showSelectSnapshot(Activity activity, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      if(!initialized) return;
      SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
      Task<Intent> selectIntentTask = snapshotsClient.getSelectSnapshotIntent(title, allowAddButton, allowDelete, maxSnapshots);

      Intrinsics.checkNotNullExpressionValue(selectIntentTask, "getSelectSnapshotIntent(...)");
      Task<Intent> intentTask = selectIntentTask;
      Function1 launcher = new SelectSnapshotIntentLauncher(activity);
      // Only success is handled. A failed intent task shows nothing and reports nothing.
      intentTask.addOnSuccessListener((intent) -> invokeSelectSnapshotIntentCallback(launcher, intent));
  }

    /**
   * Loads snapshot data as bytes
   * @param activity The activity context.
   * @param fileName The name of the snapshot to load.
   * @param conflictPolicy The conflict resolution policy.
   * @param callBack The callback for data loading events.
   */
    public final void loadSnapshotBytes(Activity activity, String fileName, int conflictPolicy, final DataCallBack callBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        if(!initialized) return;

        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        Intrinsics.checkNotNullExpressionValue(snapshotsClient, "getSnapshotsClient(...)");
        // The failure listener only logs. A failed open still flows into SnapshotBytesReader,
        // whose getResult call throws, so the complete listener reports onFailure. A conflict
        // result yields null bytes, which is also reported as failure. Passing true to open
        // creates the snapshot if it is missing.
        snapshotsClient.open(fileName, true, conflictPolicy)
          .addOnFailureListener(new SnapshotOpenFailureListener())
          .continueWith(new SnapshotBytesReader())
          .addOnCompleteListener(new SnapshotLoadCompleteListener(callBack));
      }


      /**
   * Writes snapshot data
   * @param activity The activity context.
   * @param fileName The name of the snapshot to save as.
   * @param snapshotContent The byte array representing the snapshot content.
   * @param coverImage Cover image for the snapshot.
   * @param desc The description for the snapshot.
   */
    public final Task writeSnapshot(Activity activity, String fileName, byte[] snapshotContent, Bitmap coverImage, String desc) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(coverImage, "coverImage");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Task task;
        if(!initialized) {
            // Returns a failed task rather than null, so callers can chain on the result
            // unconditionally.
            task =  Tasks.forException(new Exception("not init"));
            return task;
        }
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        Intrinsics.checkNotNullExpressionValue(snapshotsClient, "getSnapshotsClient(...)");
        // Uses the open overload without a conflict policy, unlike loadSnapshotBytes and
        // openSnapshot. If open reports a conflict, getData is null and the write fails with
        // "result data is null".
        task = snapshotsClient.open(fileName, true).continueWithTask((it) ->
                commitSnapshotWrite(snapshotContent, coverImage, desc, snapshotsClient, it)
        ).addOnFailureListener(e -> logSnapshotWriteError(e));
        Intrinsics.checkNotNullExpressionValue(task, "addOnFailureListener(...)");
        return task;
    }

    /**
   * Signs in the user
   * @param activity The activity context.
   * @param userCallback The callback for login events.
   */
    public static void signIn(Activity activity, LoginCallback userCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if(!initialized) return;
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        Intrinsics.checkNotNullExpressionValue(gamesSignInClient, "getGamesSignInClient(...)");
        // Checks for existing authentication first. The interactive signIn runs only when that
        // check fails or reports not authenticated. userCallback may be null.
        Task<AuthenticationResult> isAuthenticatedTask = gamesSignInClient.isAuthenticated();
        isAuthenticatedTask.addOnCompleteListener((task) -> onAuthenticationChecked(activity, gamesSignInClient, userCallback, task));
  }
    /**
   * Shows the leaderboard UI for a specific leaderboard ID
   * @param activity The activity context.
   * @param leaderboardId The ID of the leaderboard to show.
   */
    public final void showLeaderboard(Activity activity, String leaderboardId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(leaderboardId, "leaderboardId");
        if (!initialized) return;

        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
        Task<Intent> leaderboardIntentTask = leaderboardsClient.getLeaderboardIntent(leaderboardId);

        Function1 launcher = new LeaderboardIntentLauncher(activity);
        // Only success is handled. A failed intent task shows nothing.
        leaderboardIntentTask.addOnSuccessListener(it -> invokeLeaderboardIntentCallback(launcher, it));
    }


      /**
   * Increments an event by a certain count
   * @param activity The activity context.
   * @param eventId The ID of the event to increment.
   * @param count The amount to increment the event by.
   */
  public final void incrementEvent(Activity activity,String eventId, int count) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        if(!initialized) return;
        EventsClient eventsClient = PlayGames.getEventsClient(activity);
        // The returned task is ignored, so failures to increment are never reported.
        eventsClient.increment(eventId, count);
  }

    /**
   * Opens a snapshot and passes the open result to the callback
   * @param activity The activity context.
   * @param fileName The name of the snapshot to open.
   * @param conflictPolicy The conflict resolution policy.
   * @param callBack The callback for data loading events.
   */
  public final void openSnapshot(Activity activity, String fileName, int conflictPolicy, final DataCallBack callBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        if(!initialized) return;

        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        Intrinsics.checkNotNullExpressionValue(snapshotsClient, "getSnapshotsClient(...)");

        Task openResult = snapshotsClient.open(fileName, true, conflictPolicy);
        Intrinsics.checkNotNullExpressionValue(openResult, "open(...)");
        Task openTask = openResult;
        Function1 openCallback = new SnapshotOpenCallback(callBack);
        // On success the DataOrConflict is delivered as is, even when it is a conflict. Callers
        // can pass it to resolveSnapshotConflicts.
        openTask.addOnSuccessListener((result)->invokeSnapshotOpenCallback(openCallback, result)).addOnFailureListener((e)->onSnapshotOpenFailed(callBack, e));

  }

    /**
   * Submits a score to a specific leaderboard
   * @param activity The activity context.
   * @param leaderBoardID The ID of the leaderboard.
   * @param score The score to submit.
   */
  public final void submitScore(Activity activity, String leaderBoardID, long score) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(leaderBoardID, "leaderBoardID");
        if(!initialized) return;
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
        // The returned task is ignored, so submit failures are never reported.
        leaderboardsClient.submitScore(leaderBoardID, score);
  }

    /**
   * Updates an achievement
   * @param activity The activity context.
   * @param achieved Whether to increment the achievement by the given amount instead of unlocking it.
   * @param achievementsID The ID of the achievement.
   * @param incrementalAmount The incremental amount for incremental achievements.
   */
  public final void updateAchievement(Activity activity, boolean achieved,String achievementsID, int incrementalAmount) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(achievementsID, "achievementsID");
        if(!initialized) return;

        AchievementsClient achievementsClient = PlayGames.getAchievementsClient(activity);

        if (achieved) {
            // Note the inversion: true increments and false unlocks. Neither task result is
            // observed.
            achievementsClient.increment(achievementsID, incrementalAmount);
        } else {
            achievementsClient.unlock(achievementsID);
        }

  }

    /**
     * These four adapters forward a task result to the given Function1, which must be non-null.
     */
    private static final void invokeAchievementsIntentCallback(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    private static final void invokeLeaderboardIntentCallback(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    private static final void invokeSnapshotOpenCallback(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    private static final void invokeSelectSnapshotIntentCallback(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    /**
   * Handles the result of the silent authentication check; starts an interactive sign-in when not authenticated.
   */
    private static final void onAuthenticationChecked(Activity activity, GamesSignInClient gamesSignInClient, LoginCallback userCallback,
            Task isAuthenticatedTask) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(gamesSignInClient, "$gamesSignInClient");
        Intrinsics.checkNotNullParameter(isAuthenticatedTask, "isAuthenticatedTask");
        // getResult is read only after isSuccessful, so a failed check falls through to
        // interactive sign-in instead of throwing.
        if (isAuthenticatedTask.isSuccessful() && ((AuthenticationResult) isAuthenticatedTask.getResult()).isAuthenticated()) {
            INSTANCE.loadCurrentPlayer(activity, gamesSignInClient, userCallback);
        } else {
            gamesSignInClient.signIn().addOnCompleteListener(task -> onSignInCompleted(activity, gamesSignInClient, userCallback, task));
        }
    }

    private static final void onSignInCompleted(Activity activity, GamesSignInClient gamesSignInClient, LoginCallback userCallback,
            Task signInTask) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(gamesSignInClient, "$gamesSignInClient");
        Intrinsics.checkNotNullParameter(signInTask, "signInTask");
        // There are three outcomes. If authenticated, the player is loaded. If there is an
        // exception, its message goes to onError. If the task completes without an exception
        // but is not authenticated, fixed text is reported. Both failure paths pass "17".
        if (signInTask.isSuccessful() && ((AuthenticationResult) signInTask.getResult()).isAuthenticated()) {
            INSTANCE.loadCurrentPlayer(activity, gamesSignInClient, userCallback);
        } else if (signInTask.getException() != null) {
            Exception exception = signInTask.getException();
            Log.e("GSPlayGameV2Manager", "Sign-in failed: " + (exception != null ? exception.getMessage() : null));
            if (userCallback != null) {
                Exception failure = signInTask.getException();
                userCallback.onError("17", failure != null ? failure.getMessage() : null);
            }
        } else {
            Log.e("GSPlayGameV2Manager", "Sign-in failed: Unknown error");
            if (userCallback != null) {
                userCallback.onError("17", "failed: Unknown error");
            }
        }
    }

    private final void loadCurrentPlayer(Activity activity, GamesSignInClient client, LoginCallback userCallback) {
        PlayGames.getPlayersClient(activity).getCurrentPlayer().addOnCompleteListener(task -> onPlayerLoaded(userCallback, task));
    }

    private static final void onPlayerLoaded(LoginCallback userCallback, Task playerTask) {
        Intrinsics.checkNotNullParameter(playerTask, "playerTask");
        // A failed load reports its message as "17", like a failed sign-in.
        if (!playerTask.isSuccessful()) {
            Exception failure = playerTask.getException();
            if (userCallback != null) {
                userCallback.onError("17", failure != null ? failure.getMessage() : null);
            }
            return;
        }
        Log.d("GSPlayGameV2Manager", "login success " + ((Player) playerTask.getResult()).getPlayerId());
        Player player = (Player) playerTask.getResult();
        if (userCallback != null) {
            // Only the player id and display name vary. The other three arguments are always
            // "null", "" and "17".
            userCallback.onSuccess(player.getPlayerId(), player.getDisplayName(), "null", "", "17");
        }
    }

    /**
   * Resolves a snapshot conflict by keeping the most recently modified snapshot, retrying while new conflicts appear.
   */
    private final void resolveSnapshotConflict(Activity activity, SnapshotsClient.DataOrConflict result, int retryCount, DataCallBack callBack) {
        if (!initialized) {
            return;
        }
        // Non-conflict case: the data is wrapped in an already-completed TaskCompletionSource and
        // read straight back. A null result throws here instead of reaching onSuccess.
        if (!result.isConflict()) {
            TaskCompletionSource source = new TaskCompletionSource();
            source.setResult(result.getData());
            Object data = source.getTask().getResult();
            Intrinsics.checkNotNullExpressionValue(data, "getResult(...)");
            callBack.onSuccess(data);
            return;
        }
        SnapshotsClient.SnapshotConflict conflict = result.getConflict();
        Intrinsics.checkNotNull(conflict);
        Snapshot snapshot = conflict.getSnapshot();
        Intrinsics.checkNotNullExpressionValue(snapshot, "getSnapshot(...)");
        Snapshot conflictingSnapshot = conflict.getConflictingSnapshot();
        Intrinsics.checkNotNullExpressionValue(conflictingSnapshot, "getConflictingSnapshot(...)");
        // Keeps the snapshot with the later last-modified timestamp. On a tie, getSnapshot wins.
        // Example: 1000 vs 2000 keeps the conflicting snapshot.
        Snapshot resolvedSnapshot = snapshot.getMetadata().getLastModifiedTimestamp()
                < conflictingSnapshot.getMetadata().getLastModifiedTimestamp() ? conflictingSnapshot : snapshot;
        // Resolving can surface another conflict. onConflictResolved feeds the new result back in
        // with the count raised by one.
        PlayGames.getSnapshotsClient(activity).resolveConflict(conflict.getConflictId(), resolvedSnapshot)
                .continueWith(task -> onConflictResolved(retryCount, activity, callBack, task));
    }

    private static final Unit onConflictResolved(int retryCount, Activity activity, DataCallBack callBack, Task task) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed resolve reports its message. Counts 0 through 9 recurse. At count 10 the task
        // result is not inspected and onFailure is reported.
        if (!task.isSuccessful()) {
            Exception failure = task.getException();
            callBack.onFailure(failure != null ? failure.getMessage() : null);
        } else if (retryCount < 10) {
            PlayGamesManager manager = INSTANCE;
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
            manager.resolveSnapshotConflict(activity, (SnapshotsClient.DataOrConflict) result, retryCount + 1, callBack);
        } else {
            Log.d("GSPlayGameV2Manager", "Could not resolve snapshot conflicts");
            callBack.onFailure("Could not resolve snapshot conflicts");
        }
        return Unit.INSTANCE;
    }

    /**
     * If open failed, getResult throws and the returned chain fails with that error. A null
     * snapshotContent keeps the existing contents and only updates the metadata.
     */
    private static final Task commitSnapshotWrite(byte[] snapshotContent, Bitmap coverImage, String desc, SnapshotsClient snapshotsClient,
            Task task) {
        Intrinsics.checkNotNullParameter(coverImage, "$coverImage");
        Intrinsics.checkNotNullParameter(desc, "$desc");
        Intrinsics.checkNotNullParameter(snapshotsClient, "$snapshotsClient");
        Intrinsics.checkNotNullParameter(task, "task");
        SnapshotsClient.DataOrConflict result = (SnapshotsClient.DataOrConflict) task.getResult();
        if (result == null) {
            return Tasks.forException(new Exception("snapshotsClient open result is null"));
        }
        Snapshot snapshot = (Snapshot) result.getData();
        Task commitTask;
        if (snapshot != null) {
            if (snapshotContent != null) {
                snapshot.getSnapshotContents().writeBytes(snapshotContent);
            }
            SnapshotMetadataChange change = new SnapshotMetadataChange.Builder().setCoverImage(coverImage)
                    .setDescription(desc).build();
            Intrinsics.checkNotNullExpressionValue(change, "build(...)");
            commitTask = snapshotsClient.commitAndClose(snapshot, change);
            if (commitTask != null) {
                return commitTask;
            }
        }
        // Reached when the open result holds a conflict instead of data, or when commitAndClose
        // returns null.
        commitTask = Tasks.forException(new Exception("result data is null"));
        return commitTask;
    }

    /**
     * Runs for any failure in the write chain, whether from open, the conflict check or commit.
     */
    private static final void logSnapshotWriteError(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        Log.e("GSPlayGameV2Manager", "Error while writeSnapshot opening Snapshot.", e);
    }

    private static final void onSnapshotOpenFailed(DataCallBack callBack, Exception exception) {
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Log.e("GSPlayGameV2Manager", "Error while loadSnapshot opening Snapshot.", exception);
        // String.valueOf turns a missing message into the text "null".
        callBack.onFailure(String.valueOf(exception.getMessage()));
    }

}
