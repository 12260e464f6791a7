/*
 * Maps getTask onto a Retrofit call built by HttpUtils: the relative path tasks/{taskId} resolves
 * against its base URL, and nothing is sent until the Observable is subscribed.
 */
package com.weldemex.kuozhi.core.module.study.task.service;

import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import rx.Observable;

public class TaskServiceImpl implements ITaskService {

    interface TaskApi {
        @GET("tasks/{taskId}")
        Observable<LessonItemBean> getTask(@Path("taskId") int taskId, @Header(HttpUtils.TOKEN_HEADER) String token);
    }

    @Override
    public Observable<LessonItemBean> getTask(int taskId, String token) {
        return HttpUtils.create(TaskApi.class).getTask(taskId, token);
    }
}
