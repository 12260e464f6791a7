/*
 * One preference file holds both the token and the user JSON under separate keys, and opening it
 * needs Utils to be initialized.
 */
package com.weldemex.kuozhi.core.module.user.dao.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The signed-in user's token and profile as the login leaves them in the app's storage.
 */
public class ApiTokenUtils {
    public static final String SP_USER = "user";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER = "user";

    public static String getToken() {
        // Gives an empty string, not null, when no token is stored, so callers test for emptiness.
        return preferences().getString(KEY_TOKEN, "");
    }

    public static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(SP_USER, Context.MODE_PRIVATE);
    }
}
