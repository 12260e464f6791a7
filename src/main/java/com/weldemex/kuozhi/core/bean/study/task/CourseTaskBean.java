/*
 * A task as passed between screens, with its exam settings two levels down, in activity and then
 * testpaperInfo, where either level is null when the data lacks it.
 */
package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;

/**
 * A task of a course plan, as the course page hands it on.
 */
public class CourseTaskBean implements Serializable {
    public int id;
    public String title;
    public ActivityBean activity;
    private boolean enableFacein;

    /**
     * Read-only, set only by parsing, and false when absent.
     */
    public boolean getEnableFacein() {
        return enableFacein;
    }

    /**
     * The learning activity behind the task.
     */
    public static class ActivityBean implements Serializable {
        public TestpaperInfo testpaperInfo;
    }

    /**
     * The testpaper's settings: attempts allowed (0 for no limit), the start time in seconds,
     * the time limit in minutes (0 for none) and the exam mode (0 for a mock exam).
     */
    public static class TestpaperInfo implements Serializable {
        /**
         * Reading these needs task.activity.testpaperInfo to be non-null; an absent field reads as
         * 0, which for doTimes, limitTime and examMode means no limit, no time limit and mock
         * exam.
         */
        private int doTimes;
        private long startTime;
        private long limitTime;
        private int examMode;

        public int getDoTimes() {
            return doTimes;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getLimitTime() {
            return limitTime;
        }

        public int getExamMode() {
            return examMode;
        }
    }
}
