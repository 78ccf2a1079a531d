/*
 * Posts a heartbeat to "/v1/auth/asyUonline" once a minute on the main looper. start schedules the
 * first run one interval later, and the runnable reschedules itself after every tick, so only stop
 * ends the loop. pause and resume only decide whether a tick sends the request. Calling start
 * twice queues two loops, and a single stop removes both.
 */
package com.account.login;

import android.os.Handler;
import android.os.Looper;

public final class HeartBeatHelper {

    public static final HeartBeatHelper INSTANCE = new HeartBeatHelper();
    private static final long HEARTBEAT_INTERVAL_MS = 60000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean paused;

    // Sends a heartbeat and reschedules itself every minute
    private static final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            HeartBeatHelper helper = HeartBeatHelper.INSTANCE;
            helper.tick();
            helper.getHandler().postDelayed(this, HEARTBEAT_INTERVAL_MS);
        }
    };

    private HeartBeatHelper() {
    }

    private final void tick() {
        // A paused tick sends nothing, but the runnable still reschedules, so resume takes effect
        // at the next one-minute tick rather than immediately.
        if (paused) {
            return;
        }
        ApiClient.post("/v1/auth/asyUonline", null, new HeartBeatCallback());
    }

    public final void start() {
        handler.postDelayed(heartBeatRunnable, HEARTBEAT_INTERVAL_MS);
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
    }

    public final void stop() {
        handler.removeCallbacks(heartBeatRunnable);
    }

    public final Handler getHandler() {
        return handler;
    }
}
