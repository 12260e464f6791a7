package com.weldemex.kuozhi.core.util.baidutrack;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.SPUtils;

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
        SPUtils sp = SPUtils.getInstance(SP_TRACK);
        if (sp.getBoolean(EVENT_APP_INSTALL)) {
            return;
        }
        StatService.onEvent(context, EVENT_APP_INSTALL, EVENT_APP_INSTALL);
        sp.put(EVENT_APP_INSTALL, true);
    }
}
