/*
 * Decides whether a feature is available by comparing the school's server version with a minimum
 * version per feature code. The one-argument form reads the version from the school service and
 * delegates to the two-argument form. That form picks the minimum in a switch and asks
 * CheckVersionUtils whether the school version is equal or higher.
 */
package com.weldemex.kuozhi.core.util;

import android.text.TextUtils;

import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CompatibleUtils {

    /**
     * 功能版本控制
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportType {
        int SMS_SUPPORT=1;
        int TASK_SUPPORT=2;
        int TASKGAMMA_SUPPORT=3;
        int ALLTYPE_SUPPORT=4;
        int QUICKLOGIN_SUPPORT=5;
        int NEW_V3_API=6;
        int TESTPAPER_SUPPORT=7;
        int BINDING_SUPPORT=8;
        int THREAD_SUPPORT=9;
        int OPTIMIZE_PAGE_PATH=10;
        int DESTROY_ACCOUNT_SUPPORT=11;
        int STUDY_UPLOAD_SUPPORT=12;
        int QUESTION_MARKER_AND_ITEM_BANK_SUPPORT =13;
        int ITEM_BANK_FAVORITE_SUPPORT=14;
        int ITEM_BANK_EXERCISE_SUPPORT=15;
        int CERTIFICATE_SUPPORT=16;
        int GOODS_SUPPORT=17;
        int STUDY_TIME_UP=18;
        int PASS_SDK_SUPPORT=19;
        int DATA_VISUALIZE =20;
        int VIP_MARKET=21;
        int API_SIGN=22;
        int UGC_SETTING=23;
        int ASSESSMENT_RESULT_SHOW=24;
        int OPEN_LIVE_REPLAY_VIDEO=25;
        int ERROR_BOOK=26;
        int BIND_MOBILE=27;
        int STUDY_PAGE_OPTIMIZATION=28;
        int APP_UI_OPTIMIZE=29;
        int FILL_USER_INFO=30;
    }

    public static boolean isSupportVersion(@SupportType int type) {
        // A new service object is made on each call, so nothing is cached here and every check
        // reads the version again.
        String schoolVersion=new SchoolServiceImpl().getSchoolVersion();
        return isSupportVersion(type, schoolVersion);
    }

    public static boolean isSupportVersion(@SupportType int type, String schoolVersion) {
        // With no known school version every feature counts as unsupported.
        if (TextUtils.isEmpty(schoolVersion)) {
            return false;
        }

        String targetVersion = "";
        switch (type) {
            case SupportType.SMS_SUPPORT:
                targetVersion = "8.2.35";
                break;
            case SupportType.TASK_SUPPORT:
                targetVersion = "8.3.5";
                break;
            case SupportType.TASKGAMMA_SUPPORT:
                targetVersion = "8.3.36";
                break;
            case SupportType.TESTPAPER_SUPPORT:
                targetVersion = "8.3.2";
                break;
            case SupportType.ALLTYPE_SUPPORT:
                targetVersion = "8.3.37";
                break;
            case SupportType.QUICKLOGIN_SUPPORT:
                targetVersion = "8.3.40";
                break;
            case SupportType.NEW_V3_API:
                targetVersion = "8.6.2";
                break;
            case SupportType.BINDING_SUPPORT:
                targetVersion = "8.2.4";
                break;
            case SupportType.THREAD_SUPPORT:
                // The threshold becomes "2147483647.0.0", so a school version passes only if its
                // first segment is exactly Integer.MAX_VALUE, since a larger one cannot be parsed
                // as an int.
                targetVersion = Integer.MAX_VALUE + ".0.0";
                break;
            case SupportType.OPTIMIZE_PAGE_PATH:
                targetVersion = "8.6.5";
                break;
            case SupportType.DESTROY_ACCOUNT_SUPPORT:
                targetVersion = "8.6.8";
                break;
            case SupportType.QUESTION_MARKER_AND_ITEM_BANK_SUPPORT:
                targetVersion = "8.7.5";
                break;
            case SupportType.ITEM_BANK_FAVORITE_SUPPORT:
                targetVersion = "8.7.11";
                break;
            case SupportType.ITEM_BANK_EXERCISE_SUPPORT:
                targetVersion = "8.8.0";
                break;
            case SupportType.CERTIFICATE_SUPPORT:
                targetVersion = "8.8.4";
                break;
            case SupportType.GOODS_SUPPORT:
                targetVersion = "20.4.3";
                break;
            case SupportType.STUDY_TIME_UP:
                targetVersion = "20.4.6";
                break;
            case SupportType.PASS_SDK_SUPPORT:
                targetVersion = "20.4.8";
                break;
            case SupportType.DATA_VISUALIZE:
                targetVersion = "21.1.3";
                break;
            case SupportType.VIP_MARKET:
                targetVersion = "21.1.7";
                break;
            case SupportType.API_SIGN:
                targetVersion = "99.2.1";
                break;
            case SupportType.UGC_SETTING:
                targetVersion = "21.2.1";
                break;
            case SupportType.ASSESSMENT_RESULT_SHOW:
                targetVersion = "21.2.2";
                break;
            case SupportType.OPEN_LIVE_REPLAY_VIDEO:
                targetVersion = "21.2.7";
                break;
            case SupportType.BIND_MOBILE:
                targetVersion = "21.3.1";
                break;
            case SupportType.ERROR_BOOK:
                targetVersion = "21.3.2";
                break;
            case SupportType.STUDY_PAGE_OPTIMIZATION:
                targetVersion = "21.3.5";
                break;
            case SupportType.APP_UI_OPTIMIZE:
                targetVersion = "21.4.9";
                break;
            case SupportType.FILL_USER_INFO:
                targetVersion = "23.1.9";
                break;
            default:
                // Codes without a case, STUDY_UPLOAD_SUPPORT among them, get the same
                // Integer.MAX_VALUE threshold as THREAD_SUPPORT.
                targetVersion = Integer.MAX_VALUE + ".0.0";
                break;
        }

        // True when the school version is equal to or above the threshold: "8.3.10" against
        // TESTPAPER's "8.3.2" compares 8=8, 3=3, 10>2, gives 1 and passes, while "8.3.1" gives -1
        // and fails. A malformed school version such as "8.3.2-beta" makes compareVersion throw
        // IllegalArgumentException rather than return false.
        return CheckVersionUtils.compareVersion(schoolVersion, targetVersion) == 0 ||
                (CheckVersionUtils.compareVersion(schoolVersion, targetVersion) == 1);
    }
}
