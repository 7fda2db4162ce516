/*
 * Tracks whether the app is in the foreground by counting its started activities. One lifecycle
 * callback adds one on each start and subtracts one on each stop. Because init registers this
 * callback, it must run before any activity starts.
 */
package com.lanrotia.did_lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app is in the foreground while at least one of its activities is started.
 */
public class AppUtils {
    private static final AtomicInteger startedActivities = new AtomicInteger();

    /** Counts the app's activities from its start, which calls this. */
    public static void init(Application app) {
        // Starting from zero assumes no activity has started yet.
        startedActivities.set(0);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities.incrementAndGet();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities.decrementAndGet();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Android starts the next activity before stopping the one it replaces. So when A opens B, the
     * count goes 1, then 2 when B starts, then 1 when A stops, and never reaches 0 during the
     * switch.
     */
    public static boolean isAppForeground() {
        return startedActivities.get() > 0;
    }
}
