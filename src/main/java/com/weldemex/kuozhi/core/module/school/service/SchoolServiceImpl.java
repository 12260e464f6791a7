/*
 * Every getter goes through getCurrentSchool, which reads and parses the stored JSON on each call
 * with no cache, so a change in storage shows at the next call. Because of the empty fallback
 * school, the flag getters still work when no school is stored.
 */
package com.weldemex.kuozhi.core.module.school.service;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.weldemex.kuozhi.core.bean.school.School;

/**
 * Reads the current school from the app's storage, where the school choice leaves it.
 */
public class SchoolServiceImpl implements ISchoolService {
    /**
     * The file and key must match the ones the school choice writes to.
     */
    public static final String SP_SCHOOL = "school";
    public static final String KEY_CURRENT = "current";

    /**
     * Never null: with no school stored, an empty school with no site.
     */
    @Override
    public School getCurrentSchool() {
        String json = Utils.getApp().getSharedPreferences(SP_SCHOOL, Context.MODE_PRIVATE).getString(KEY_CURRENT, null);
        // Gson returns null for an empty string, which is why the result is checked for null
        // again.
        School school = json == null ? null : GsonUtils.fromJson(json, School.class);
        return school != null ? school : new School();
    }

    @Override
    public String getSchoolVersion() {
        // Null for the empty fallback school.
        return getCurrentSchool().version;
    }

    @Override
    public boolean isShowCourseStudentHitNum() {
        return getCurrentSchool().setting.showCourseStudentHitNum;
    }

    @Override
    public boolean isShowCourseStudentNum() {
        return getCurrentSchool().setting.showCourseStudentNum;
    }

    @Override
    public boolean isShowClassroomStudentHitNum() {
        return getCurrentSchool().setting.showClassroomStudentHitNum;
    }

    @Override
    public boolean isShowClassroomStudentNum() {
        return getCurrentSchool().setting.showClassroomStudentNum;
    }
}
