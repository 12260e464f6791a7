package com.weldemex.kuozhi.core;

import com.blankj.utilcode.util.SPUtils;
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
        SPUtils.getInstance(SchoolServiceImpl.SP_SCHOOL).put(SchoolServiceImpl.KEY_CURRENT, schoolJson, true);
    }

    public static void school(String version, String url) {
        school("{\"name\":\"测试网校\",\"version\":\"" + version + "\",\"url\":\"" + url + "\",\"site\":{\"host\":\"school.test\"}}");
    }

    /** Signs a user in: the token and the profile in storage, the token on the app. */
    public static void user(String token, String userJson) {
        SPUtils sp = SPUtils.getInstance(ApiTokenUtils.SP_USER);
        sp.put(ApiTokenUtils.KEY_TOKEN, token, true);
        sp.put(ApiTokenUtils.KEY_USER, userJson, true);
        WeldemexApp.app.token = token;
    }
}
