/*
 * Parses the stored user JSON on every call, so each call returns a new User.
 */
package com.weldemex.kuozhi.core.module.user.service;

import com.blankj.utilcode.util.GsonUtils;
import com.weldemex.kuozhi.core.bean.user.User;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;

public class UserServiceImpl {

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public User getUserInfo() {
        String json = ApiTokenUtils.preferences().getString(ApiTokenUtils.KEY_USER, null);
        // Gson also returns null for an empty stored string.
        return json == null ? null : GsonUtils.fromJson(json, User.class);
    }
}
