/*
 * Keeps static, process-memory state keyed by DID: a temporary password string, a flag cache with
 * no expiry, and a validity cache whose entries expire 15 minutes after their last write, timed on
 * the elapsed-realtime clock. Both boolean getters treat an absent or expired key as false.
 * Nothing here persists across a process restart.
 */
package com.lanrotia.did_lib.utils;

import android.os.SystemClock;

import com.google.common.base.Ticker;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

public class CacheUtils {
    public static final int OVERTIME = 15;
    private static String tempPwd;
    private static Cache<String, Boolean> onBoardingCache = CacheBuilder.newBuilder().
            build();
    /**
     * Expiry counts from the last put, so each write restarts the window; set at minute 0 and
     * again at minute 10, the entry lives until minute 25.
     */
    private static Cache<String, Boolean> timeOverCache = CacheBuilder.newBuilder().
            expireAfterWrite(OVERTIME, TimeUnit.MINUTES).
            ticker(new ElapsedRealtimeTicker()).
            removalListener(new RemovalListener<String, Boolean>() {
                @Override
                public void onRemoval(RemovalNotification<String, Boolean> notification) {
                    // Guava calls this on expiry and on replacement by a new put, during its
                    // maintenance on later cache access, not exactly when the time runs out.
                    Logger.d("removalListener: did: %s, ifValid: %s", notification.getKey(), notification.getValue());
                }
            }).
            build();

    public static String getTempPwd() {
        return tempPwd;
    }

    public static void setTempPwd(String tempPwd) {
        CacheUtils.tempPwd = tempPwd;
    }

    public static void setNextFreePwd(String did, boolean ifFree) {
        onBoardingCache.put(did, ifFree);
        Logger.d("setNextFreePwd --> %s, %s", did, ifFree);
    }

    public static boolean getNextFreePwd(String did) {
        Boolean present = onBoardingCache.getIfPresent(did);
        Logger.d("getNextFreePwd --> %s, %s", did, present);
        // A missing key returns false, the same as a stored false, so callers cannot tell the two
        // apart.
        if (present == null) {
            return false;
        } else {
            return present;
        }
    }

    // Uses elapsed realtime so that expiry also counts time spent in deep sleep.
    private static class ElapsedRealtimeTicker extends Ticker {

        @Override
        public long read() {
            // Ticker reads nanoseconds, so the milliseconds since boot are converted.
            return TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        }
    }

    public static void setTimeValid(String did, Boolean ifValid) {
        timeOverCache.put(did, ifValid);
        Logger.d("setTimeValid --> %s, %s, %s", did, ifValid, timeOverCache.size());
    }

    public static Boolean getTimeValid(String did) {
        Boolean present = timeOverCache.getIfPresent(did);
        Logger.d("getTimeValid --> %s, %s", did, present);
        // An entry older than OVERTIME minutes reads as absent, so this returns false after
        // expiry.
        if (present == null) {
            return false;
        } else {
            return present;
        }
    }
}
