/*
 * The reply to the testpaper info request, joining the task, the paper's description, the item
 * count per type and the latest result.
 */
package com.weldemex.kuozhi.core.bean.study.tasks.testpaper;

import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A testpaper as a task shows it, with the user's latest result, or null before any attempt.
 */
public class TestpaperInfo implements Serializable {
    public CourseTaskBean task;
    public TestpaperDescription testpaper;
    /**
     * Keyed by question type, so a type absent from the paper has no entry and get returns null,
     * not 0.
     */
    public HashMap<QuestionType, Integer> items;
    public TestpaperResult testpaperResult;

    public static class TestpaperResult implements Serializable {
        public int id;
        /** doing, paused, reviewing or finished. */
        public String status;
    }
}
