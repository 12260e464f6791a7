/*
 * Fetches a task's lesson item with the user's token.
 */
package com.weldemex.kuozhi.core.module.study.task.service;

import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;

import rx.Observable;

public interface ITaskService {

    Observable<LessonItemBean> getTask(int taskId, String token);
}
