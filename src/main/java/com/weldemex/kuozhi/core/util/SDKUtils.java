/*
 * Starts the third-party SDKs at app start: Baidu statistics, sharing, the X5 web core, Sentry,
 * the crash handler and the Gensee live SDK. init runs them in a fixed order. Sentry is set up
 * before CrashHandler registers, so the handler's reports go to a configured client.
 */
package com.weldemex.kuozhi.core.util;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.weldemex.kuozhi.core.util.baidutrack.StatServiceManager;
import com.weldemex.kuozhi.core.util.baidutrack.TrackEventHelper;
import com.weldemex.sharelib.ShareUtils;
import com.gensee.fastsdk.GenseeLive;
import com.tencent.smtt.sdk.QbSdk;

import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroid;

public class SDKUtils {

    public static void init(Context context) {
        initBaidu(context);
        initShare(context);
        initX5Environment(context);
        initSentry(context);
        CrashHandler.getInstance().register();
        // The Application is taken from the current top activity, so init expects an activity to
        // be showing.
        GenseeLive.initConfiguration(ActivityUtils.getTopActivity().getApplication());

    }


    private static void initBaidu(Context context) {
        StatServiceManager.init(context);
        // Opens an "app_start" event, then records the install event.
        StatServiceManager.onEventStart(context, "app_start");
        TrackEventHelper.trackAppInstall(context);
    }

    private static void initShare(Context context) {
        ShareUtils.init(context, true);
    }

    private static void initX5Environment(Context context) {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                LogUtils.d("QbSdk", " onViewInitFinished is " + isX5Core + "->x5Version:" + QbSdk.getTbsVersion(context) + "->sdkVersion:" + QbSdk.getTbsSdkVersion());
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.d("QbSdk", " onCoreInitFinished->x5Version:" + QbSdk.getTbsVersion(context) + "->sdkVersion:" + QbSdk.getTbsSdkVersion());
            }
        };
        // Set before init so the X5 core may download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        // X5 initialisation runs on a single background thread, off the calling thread; the
        // callbacks only log the X5 and SDK versions, and onSuccess does nothing.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                QbSdk.initX5Environment(context, callback);
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    private static void initSentry(Context context) {
        SentryAndroid.init(context, options -> {
            LogUtils.d("sentry","initSentry:setDsn");
            options.setDsn("https://YOUR_SENTRY_KEY@sentry.example/0");
            // Returning null drops the breadcrumb, so DEBUG-level breadcrumbs never reach Sentry
            // while all others pass unchanged.
            options.setBeforeBreadcrumb((breadcrumb, hint) -> {
                if (SentryLevel.DEBUG.equals(breadcrumb.getLevel())) {
                    return null;
                }
                return breadcrumb;
            });
        });
    }
}
