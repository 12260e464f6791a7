/*
 * Sends one task event to the current school's server and passes the answer to a listener. Callers
 * fill a Builder, call build, then call onInvoke. The helper keeps the builder itself and reads
 * its fields only when onInvoke runs. The request runs on an I/O thread and its result comes back
 * on the main thread, where BaseSubscriber turns any failure into an ErrorResult.Error for the
 * listener.
 */
package com.weldemex.kuozhi.core.ui.study.common.helper;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reports a course task's learning state. A held task (such as a testpaper, which the school
 * finishes when the paper is handed in) and a course that does not let tasks be finished report
 * "doing"; any other reports "finish".
 */
public class TaskFinishHelper extends BaseTaskFinishHelper {
    /**
     * The same Builder object the caller filled. Changes made to it after build still reach the
     * next onInvoke.
     */
    private final Builder mBuilder;

    /**
     * Retrofit resolves this relative path against the school url that HttpUtils uses. The token
     * goes in the X-Auth-Token header and type goes as a form field.
     */
    interface TaskEventApi {
        @FormUrlEncoded
        @POST("courses/{courseId}/tasks/{taskId}/events/{event}")
        Observable<JsonObject> report(@Path("courseId") int courseId, @Path("taskId") int taskId, @Path("event") String event,
                                      @Field("type") String type, @Header(HttpUtils.TOKEN_HEADER) String token);
    }

    private TaskFinishHelper(Builder builder) {
        mBuilder = builder;
    }

    public BaseTaskFinishHelper get() {
        return this;
    }

    @Override
    public void onInvoke(Activity activity) {
        // holderTask takes precedence over enableFinish. If holderTask is true, the event is doing
        // for any enableFinish. If holderTask is false, enableFinish 0 gives doing, and 1 or any
        // other non-zero value gives finish.
        String event = mBuilder.holderTask || mBuilder.enableFinish == 0 ? "doing" : "finish";
        // courseTask and actionListener must be set before this call, since their fields are read
        // here without a null check.
        HttpUtils.create(TaskEventApi.class)
                .report(mBuilder.courseId, mBuilder.courseTask.id, event, mBuilder.type, WeldemexApp.app.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(JsonObject result) {
                        // Passes on the event named in the server's answer, which is what the
                        // school recorded and not necessarily the event that was sent.
                        mBuilder.actionListener.onReported(result.get("event").getAsString());
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        mBuilder.actionListener.onError(e);
                    }
                });
    }

    public static class Builder {
        private int courseId;
        private CourseTaskBean courseTask;
        private int enableFinish;
        private String type;
        private TaskFinishActionListener actionListener;
        private boolean holderTask;

        public Builder setCourseId(int courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder setCourseTask(CourseTaskBean courseTask) {
            this.courseTask = courseTask;
            return this;
        }

        public Builder setEnableFinish(int enableFinish) {
            this.enableFinish = enableFinish;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setActionListener(TaskFinishActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public Builder setHolderTask(boolean holderTask) {
            this.holderTask = holderTask;
            return this;
        }

        public TaskFinishHelper build() {
            return new TaskFinishHelper(this);
        }
    }
}
