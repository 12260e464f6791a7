package com.weldemex.kuozhi.core.module.user.dao.helper;

import com.blankj.utilcode.util.SPUtils;

/**
 * The signed-in user's token and profile as the login leaves them in the app's storage.
 */
public class ApiTokenUtils {
    public static final String SP_USER = "user";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER = "user";

    public static String getToken() {
        return SPUtils.getInstance(SP_USER).getString(KEY_TOKEN, "");
    }
}
