/*
 * Sends the install event to Baidu statistics at most once per app data. A boolean in the track
 * SharedPreferences file serves as the record.
 */
package com.weldemex.kuozhi.core.util.baidutrack;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobstat.StatService;

/**
 * Tracks the app's one-off events with Baidu's statistics SDK.
 */
public class TrackEventHelper {
    public static final String SP_TRACK = "track";
    public static final String EVENT_APP_INSTALL = "app_install";

    /**
     * Sends the install event on the first start only; storage remembers that it went.
     */
    public static void trackAppInstall(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TRACK, Context.MODE_PRIVATE);
        if (sp.getBoolean(EVENT_APP_INSTALL, false)) {
            return;
        }
        StatService.onEvent(context, EVENT_APP_INSTALL, EVENT_APP_INSTALL);
        // Written after the send. apply writes to disk later, but the in-memory value is already
        // true, so a second call in the same process returns early.
        sp.edit().putBoolean(EVENT_APP_INSTALL, true).apply();
    }
}
