package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for StatService of Baidu's statistics SDK (com.baidu.mobstat:mtj-sdk:4.0.7.6, still a
 * dependency). The served class is Java 7 bytecode without stack map frames, which no current JVM
 * verifies, so it cannot load under Robolectric; this one takes its place on the class path. It
 * sends nothing: it keeps the start and each event in memory, in the order they came.
 */
public class StatService {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void start(Context context) {
        EVENTS.add("start");
    }

    /**
     * Both event methods drop the context and the label and keep only the event id, whereas the
     * SDK reports the label along with the event.
     */
    public static void onEventStart(Context context, String eventId, String label) {
        EVENTS.add("eventStart:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add("event:" + eventId);
    }

    /** What was recorded so far. */
    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
