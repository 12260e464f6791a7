/*
 * Loads a course's items, turns each into a LessonItemBean, keeps only downloadable ones, attaches
 * any locally stored download records and hands the list to the view. A download request is
 * checked first, then the task is fetched to read its head length, and the lesson plus the course
 * project are written as JSON caches through the download service. The course project given to the
 * constructor is shared state: it, not the courseId argument, supplies the course cache record and
 * its key. Loading shows the view's dialog on start and hides it on completion or error.
 */
package com.weldemex.kuozhi.clean.module.course.download;

import android.util.Log;
import android.util.SparseArray;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.course.Course;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.biz.service.course.CourseService;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.download.DownloadService;
import com.weldemex.kuozhi.clean.biz.service.download.DownloadServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskService;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

import utils.GsonUtils;
import utils.ToastUtils;

public class DownloadSelectPresenter2 extends BaseRecyclePresenter implements DownloadSelectContract.Presenter {

    private DownloadSelectContract.View mView;
    private CourseService mCourseService;
    private TaskService mTaskService;
    private DownloadService mDownloadService;
    private CourseProject mCourseProject;

    public DownloadSelectPresenter2(DownloadSelectContract.View view,
                                    CourseProject courseProject) {
        mCourseService = new CourseServiceImpl();
        mTaskService = new TaskServiceImpl();
        mDownloadService = new DownloadServiceImpl();
        mView = view;
        mCourseProject = courseProject;
    }

    @Override
    public void onLoadCourseTask(final int courseId) {
        mCourseService.getCourseItems(courseId, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<List<CourseItemBean>>(mSubscriptions) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissDialog();
                    }

                    @Override
                    public void onNext(List<CourseItemBean> itemList) {
                        List<LessonItemBean> lessonItemBeanList = new ArrayList<>();

                        for (CourseItemBean item : itemList) {
                            lessonItemBeanList.add(new LessonItemBean().parse(item, courseId));
                        }

                        // An empty server response skips the view entirely, so it keeps whatever
                        // list it had; a non-empty one that filters down to nothing still reaches
                        // the view as an empty list. Filtering runs first so the local lookup only
                        // covers kept items.
                        if (lessonItemBeanList.size() > 0) {
                            filterLesson(lessonItemBeanList);
                            loadLocalLessonStatus(lessonItemBeanList);
                            mView.setListViewEvents(lessonItemBeanList);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mView.dismissDialog();
                    }
                });
    }

    /**
     * Keeps an item only if it is a published video with self source and cloud storage, a
     * published ppt, a live item with a generated replay, or a chapter; a kept item whose
     * uploadFile storage is local is still removed. For example, a published ppt whose uploadFile
     * storage is local is dropped. type must be non-null, and itemType too when the first three
     * tests fail, since both are dereferenced directly. Removal goes through the iterator so the
     * list can shrink while it is walked.
     */
    private void filterLesson(List<LessonItemBean> lessonItemBeanList) {
        Iterator<LessonItemBean> itemBeanIterator = lessonItemBeanList.iterator();
        while (itemBeanIterator.hasNext()) {
            LessonItemBean lessonItemBean = itemBeanIterator.next();
            String type = lessonItemBean.type;
            if ((type.equals("video") && "published".equals(lessonItemBean.status)
                    && "self".equals(lessonItemBean.mediaSource)
                    && "cloud".equals(lessonItemBean.mediaStorage))
                    || (type.equals("ppt")
                    && "published".equals(lessonItemBean.status))
                    || (type.equals("live")
                    && "videoGenerated".equals(lessonItemBean.replayStatus))
                    || lessonItemBean.itemType.equals("chapter")) {
                if (lessonItemBean.uploadFile != null
                        && "local".equals(lessonItemBean.uploadFile.storage)) {
                    itemBeanIterator.remove();
                }
            } else {
                itemBeanIterator.remove();
            }
        }
    }

    private void loadLocalLessonStatus(List<LessonItemBean> lessonItemBeanList) {
        // fileIds is filled in list order with one id per item, so duplicate ids are passed as
        // they are.
        int[] fileIds = new int[lessonItemBeanList.size()];
        int i = 0;
        for (LessonItemBean item : lessonItemBeanList) {
            fileIds[i] = item.id;
            i++;
        }
        SparseArray<DownloadTaskDbModel> lessonTasks = DownloadTaskUtil
                .getM3U8ModelList(fileIds, ApiTokenUtils.getUserInfo().id, -1);

        // With no stored records each item keeps the m3u8Model it was parsed with; otherwise every
        // item is reassigned, and ids missing from the SparseArray get null.
        if (lessonTasks == null || lessonTasks.size() == 0) {
            return;
        }

        for (LessonItemBean lessonItemBean : lessonItemBeanList) {
            lessonItemBean.m3u8Model = lessonTasks.get(lessonItemBean.id);
        }
    }

    @Override
    public void download(LessonItemBean lessonItemBean, int courseId) {
        // Checks run in order: a null item shows a toast, a non-lesson row is ignored silently,
        // and a locked lesson shows a toast, so no request is made in any of these cases.
        if (lessonItemBean == null) {
            ToastUtils.showShort(R.string.task_is_not_exist);
            return;
        }
        if (!"lesson".equals(lessonItemBean.itemType)) {
            return;
        }
        if (lessonItemBean.lock) {
            ToastUtils.showShort(R.string.lesson_task_lock);
            return;
        }
        Log.d("download","download: " + lessonItemBean.id);
        // The head length is copied onto the item before the flatMap builds the cache observable,
        // so the serialized lesson JSON includes it.
        mTaskService.getTask(lessonItemBean.id, WeldemexApp.app.token)
                .flatMap(lessonTaskBean -> {
                    lessonItemBean.setHeadLength(lessonTaskBean.getHeadLength());
                    return createDownloadObservable(lessonItemBean, courseId);
                })
                .subscribe(new SubscriberProcessor<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        if (!isSuccess) {
                            ToastUtils.showShort("下载出错");
                        }
                    }
                });
    }

    private Observable<Boolean> createDownloadObservable(LessonItemBean lessonItemBean, int courseId) {
        // Observable.create defers the work until subscription; it saves the lesson under a key
        // built from its id and the course under one built from mCourseProject.id, then emits
        // true. For lesson id 42 and project id 7 the keys are lesson-42 and course-7.
        return Observable.create(subscriber -> {
            mDownloadService.saveLessonCache(
                    "lesson",
                    "lesson-" + lessonItemBean.id,
                    GsonUtils.parseString(lessonItemBean)
            );

            // The course record is rebuilt from mCourseProject on every download, so each lesson
            // download saves it again under the same course key.
            Course course = new Course().parse(mCourseProject);

            mDownloadService.saveCourseCache(
                    "course",
                    "course-" + mCourseProject.id,
                    GsonUtils.parseString(course)
            );
            subscriber.onNext(true);
        });
    }

}
