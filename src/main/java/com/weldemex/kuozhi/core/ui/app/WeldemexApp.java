/*
 * Sets the app up at process start and makes itself reachable through a static field.
 */
package com.weldemex.kuozhi.core.ui.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;

/**
 * The application. It keeps the signed-in user's token, read from the app's storage at start.
 */
public class WeldemexApp extends Application {

    public static WeldemexApp app;

    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Must come before getToken, since the token preferences are opened through
        // Utils.getApp().
        Utils.init(this);
        // Read once at start, so later changes to the stored token do not reach this field.
        token = ApiTokenUtils.getToken();
    }
}
