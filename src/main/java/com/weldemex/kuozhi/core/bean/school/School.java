/*
 * Serializable beans for the chosen school, kept as JSON and passable in intents.
 */
package com.weldemex.kuozhi.core.bean.school;

import java.io.Serializable;

/**
 * The school the app is set to, as the school choice stores it.
 */
public class School implements Serializable {
    public String name;
    /** Base address of the school's API, ending in "/". */
    public String url;
    /** The school's web version, such as "21.4.9". */
    public String version;
    public SiteInfo site;
    /**
     * Starts non-null, so a stored school without settings, or the empty fallback school, reads
     * every flag as false.
     */
    public Setting setting = new Setting();

    public SiteInfo getSite() {
        return site;
    }

    public static class Setting implements Serializable {
        public boolean showCourseStudentHitNum;
        public boolean showCourseStudentNum;
        public boolean showClassroomStudentHitNum;
        public boolean showClassroomStudentNum;
    }
}
