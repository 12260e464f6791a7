/*
 * Wraps the Baidu statistics SDK's start call and event timing. onEventStart sends the event id as
 * its label too, so each event is labelled by its own id.
 */
package com.weldemex.kuozhi.core.util.baidutrack;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * The app's entry to Baidu's statistics SDK.
 */
public class StatServiceManager {

    public static void init(Context context) {
        StatService.start(context);
    }

    public static void onEventStart(Context context, String eventId) {
        StatService.onEventStart(context, eventId, eventId);
    }
}
