/*
 * Gson turns content into maps, lists, strings or Doubles, so a numeric id inside it needs
 * converting back to int.
 */
package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;

/**
 * A task's lesson item: mediaId is the id of what the task shows, and content is free-form
 * JSON, such as the latest result id of a testpaper.
 */
public class LessonItemBean implements Serializable {
    public int mediaId;
    public Object content;
}
