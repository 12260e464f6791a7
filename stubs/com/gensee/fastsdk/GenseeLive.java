package com.gensee.fastsdk;

import android.app.Application;

/**
 * Stand-in for Gensee's live-class SDK, which no package registry serves. SDKUtils only hands it
 * the application at start; no live class is held in this part of the app.
 */
public class GenseeLive {
    private static Application sApplication;

    public static void initConfiguration(Application application) {
        sApplication = application;
    }
}
