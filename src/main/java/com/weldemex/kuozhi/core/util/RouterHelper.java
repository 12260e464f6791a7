/*
 * Chooses which screen to open for category lists, the VIP market and item-bank exercises. Most
 * routes check OPTIMIZE_PAGE_PATH through CompatibleUtils against the school's server version. A
 * new enough server gets a native or web page, an older one a Flutter page, while the VIP route
 * checks login instead.
 */
package com.weldemex.kuozhi.core.util;

import android.app.Activity;
import android.content.Context;

import com.weldemex.kuozhi.core.module.user.dao.helper.UserHelper;
import com.weldemex.kuozhi.core.ui.app.webview.HTML5WebViewActivity;
import com.weldemex.kuozhi.core.ui.study.goods.CategoryClassroomActivity;
import com.weldemex.kuozhi.core.ui.study.goods.CategoryCourseActivity;
import com.weldemex.kuozhi.core.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.core.ui.vip.main.VIPMarketActivity;

public class RouterHelper {
    /**
     * Built eagerly; the class has no other fields, so every caller shares one stateless object.
     */
    private static final RouterHelper instance = new RouterHelper();


    public static RouterHelper getInstance() {
        return instance;
    }

    /**
     * On older servers the title and id are not used and the generic "normal" course-set list
     * opens.
     */
    public void toCourseListPage(Context mContext, String title, int id) {
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.OPTIMIZE_PAGE_PATH)) {
            CategoryCourseActivity.launch(id, title);
        } else {
            FlutterRouterHelper.openMoreCourseSets("normal");
        }
    }

    public void toClassRoomListPage(String title, int id) {
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.OPTIMIZE_PAGE_PATH)) {
            CategoryClassroomActivity.launch(id, title);
        } else {
            FlutterRouterHelper.openMoreClassrooms();
        }
    }

    public void toVipPage(Context mContext, int id) {
        if (!UserHelper.isLogin()) {
            // The context is cast to Activity here, so callers that can reach this while logged
            // out pass an Activity.
            LoginActivity.startLogin((Activity) mContext);
            return;
        }
        // A positive id opens the market for that id; zero or negative opens the default market
        // page.
        if (id > 0) {
            VIPMarketActivity.launch(mContext, id);
        } else {
            VIPMarketActivity.launch(mContext);
        }
    }

    public void toItemBankExerciseListPage(Context mContext, String title, int id) {
        // Opens the exercise page in a WebView only on new enough servers; otherwise nothing
        // opens.
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.OPTIMIZE_PAGE_PATH)) {
            HTML5WebViewActivity.toActivity(mContext, H5RouterHelper.getItemBankExerciseUrl());
        }
    }

}
