/*
 * Read access to the current school and to its flags for showing student and hit counts on courses
 * and classrooms.
 */
package com.weldemex.kuozhi.core.module.school.service;

import com.weldemex.kuozhi.core.bean.school.School;

public interface ISchoolService {

    School getCurrentSchool();

    String getSchoolVersion();

    boolean isShowCourseStudentHitNum();

    boolean isShowCourseStudentNum();

    boolean isShowClassroomStudentHitNum();

    boolean isShowClassroomStudentNum();
}
