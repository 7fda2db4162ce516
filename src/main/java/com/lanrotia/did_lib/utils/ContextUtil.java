/*
 * Holds the application Context set by init for static helpers. It is null until init runs.
 */
package com.lanrotia.did_lib.utils;

import android.app.Application;
import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void init(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
