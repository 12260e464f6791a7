/*
 * Loads the testpaper intro in two chained requests, the task's lesson item and then the testpaper
 * info, and passes the results to the view. On success it hands the lesson item to the view first,
 * then picks a button renderer by the number of allowed attempts, then renders the intro. Errors
 * show the error view and a toast.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.TestpaperInfo;
import com.weldemex.kuozhi.core.module.study.task.service.ITaskService;
import com.weldemex.kuozhi.core.module.study.task.service.TaskServiceImpl;
import com.weldemex.kuozhi.core.module.study.tasks.testpaper.service.ITestpaperService;
import com.weldemex.kuozhi.core.module.study.tasks.testpaper.service.TestpaperServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TestpaperIntroPresenter extends BaseRecyclePresenter implements TestpaperIntroContract.Presenter {

    TestpaperIntroContract.View mView;

    /**
     * These service instances are created with the presenter; the task service serves the first
     * request and the testpaper service the second.
     */
    private ITestpaperService mTestpaperService = new TestpaperServiceImpl();

    private ITaskService mTaskService = new TaskServiceImpl();

    /**
     * Both requests use this task's id.
     */
    CourseTaskBean mTask;

    /**
     * Written inside flatMap on the io thread and read in onNext on the main thread, where it is
     * passed to the view.
     */
    LessonItemBean mLessonItem;

    public TestpaperIntroPresenter(TestpaperIntroContract.View view,CourseTaskBean task) {
        mTask = task;
        mView = view;
    }

    @Override
    public void subscribe() {
        // The lesson item's mediaId is the testpaper id for the second request, so the two
        // requests run one after the other. The screen drops them when it is destroyed.
        mSubscriptions.add(getLessonItem()
                .flatMap(new Func1<LessonItemBean, Observable<TestpaperInfo>>() {
                    @Override
                    public Observable<TestpaperInfo> call(LessonItemBean lessonItemBean) {
                        // Stored here because onNext receives only the TestpaperInfo.
                        mLessonItem = lessonItemBean;
                        return getTestpaperIntro(lessonItemBean.mediaId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TestpaperInfo>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden only on completion; the error path calls showError
                        // instead.
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(TestpaperInfo testpaperInfo) {
                        mView.setLessonItem(mLessonItem);
                        // doTimes 1 marks a single-attempt paper, which may have a start-time
                        // countdown. Every other value goes through the status-only renderer.
                        if (testpaperInfo.task.activity.testpaperInfo.getDoTimes() == 1) {
                            mView.renderDoOneTimeButton(testpaperInfo, mLessonItem.mediaId);
                        } else {
                            mView.renderNoLimitTimeButton(testpaperInfo, mLessonItem.mediaId);
                        }
                        // Rendered after the buttons, so mTestpaperInfo is stored by the time the
                        // user can tap.
                        mView.renderTestpaperIntro(testpaperInfo);
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        mView.showError();
                        mView.showToast(e.message);
                    }
                }));

    }

    /**
     * This request uses the token from ApiTokenUtils, while getLessonItem uses
     * WeldemexApp.app.token.
     */
    private Observable<TestpaperInfo> getTestpaperIntro(int testpaperId) {
        // Requests the info as a "task" target tied to mTask.id, on the io scheduler.
        return mTestpaperService.getTestpaperInfo(
                testpaperId,
                "task",
                mTask.id,
                ApiTokenUtils.getToken())
                .subscribeOn(Schedulers.io());
    }

    private Observable<LessonItemBean> getLessonItem() {
        // Fetches the task's lesson item, whose mediaId becomes the testpaper id.
        return mTaskService.getTask(mTask.id, WeldemexApp.app.token)
                .subscribeOn(Schedulers.io());
    }

}
