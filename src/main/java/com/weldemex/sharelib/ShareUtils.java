/*
 * Stores the application context rather than the passed one, so holding it statically does not
 * keep an activity alive.
 */
package com.weldemex.sharelib;

import android.content.Context;

/**
 * The share module's entry. This part of the app makes no share call, so it only keeps what
 * init hands it.
 */
public class ShareUtils {
    private static Context sContext;
    private static boolean sDebug;

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext();
        sDebug = debug;
    }
}
