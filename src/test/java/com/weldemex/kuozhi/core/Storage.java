/*
 * Lets tests arrange the app's state without the UI: it writes the current school into the school
 * preferences, writes the token and profile into the token preferences, and sets the token on the
 * app object. commit() writes synchronously, so code that runs right after the call already reads
 * the new values.
 */
package com.weldemex.kuozhi.core;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

/**
 * Seeds the app's storage as the larger app's school choice and login leave it.
 */
public final class Storage {
    private Storage() {
    }

    public static void school(String schoolJson) {
        Utils.getApp().getSharedPreferences(SchoolServiceImpl.SP_SCHOOL, Context.MODE_PRIVATE).edit()
                .putString(SchoolServiceImpl.KEY_CURRENT, schoolJson).commit();
    }

    /**
     * Builds a school with a fixed name and site host around the given version and URL; both are
     * inserted without escaping, so they must not contain quotes.
     */
    public static void school(String version, String url) {
        school("{\"name\":\"测试网校\",\"version\":\"" + version + "\",\"url\":\"" + url + "\",\"site\":{\"host\":\"school.test\"}}");
    }

    /** Signs a user in: the token and the profile in storage, the token on the app. */
    public static void user(String token, String userJson) {
        ApiTokenUtils.preferences().edit().putString(ApiTokenUtils.KEY_TOKEN, token)
                .putString(ApiTokenUtils.KEY_USER, userJson).commit();
        // Writes the token into the app object as well as storage, so code that reads either
        // source sees the same signed-in user.
        WeldemexApp.app.token = token;
    }
}
