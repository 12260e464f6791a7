/*
 * Reports each uncaught exception to Sentry with the current user and site host, then passes it
 * on. getInstance gives a lazily made singleton. register saves the previous default handler for
 * chaining, and unregister restores it.
 */
package com.weldemex.kuozhi.core.util;

import com.blankj.utilcode.util.NetworkUtils;
import com.weldemex.kuozhi.core.bean.school.SiteInfo;
import com.weldemex.kuozhi.core.bean.user.User;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * volatile keeps the double-checked creation in getInstance from handing out a partly built
     * object.
     */
    private static volatile CrashHandler INSTANCE;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    public void register() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void unregister() {
        if (mDefaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        }
        mDefaultHandler = null;
        // Clearing the instance lets a later getInstance build a fresh handler with no saved
        // delegate.
        INSTANCE = null;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        User currentUser = new UserServiceImpl().getUserInfo();
        SiteInfo siteInfo = new SchoolServiceImpl().getCurrentSchool().getSite();
        // Without site info the report still goes out, tagged "unknown host".
        String host = siteInfo != null ? siteInfo.host : "unknown host";
        if (currentUser != null) {
            SentryUtils.captureExceptionWithUser(new Exception(e), currentUser.nickname, String.valueOf(currentUser.id), NetworkUtils.getIPAddress(true), host);
        } else {
            // Crashes while logged out are reported as user "guest" with id "0".
            SentryUtils.captureExceptionWithUser(new Exception(e), "guest", "0", NetworkUtils.getIPAddress(true), host);
        }
        if (mDefaultHandler != null) {
            // Delegating afterwards keeps whatever the previous handler did with the crash.
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
