/*
 * Pairs the presenter and view of the lesson download picker: the presenter loads a course's items
 * and starts single lesson downloads, while the view shows a loading dialog, fills the list and
 * refreshes one row's download state by task id.
 */
package com.weldemex.kuozhi.clean.module.course.download;

import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

public interface DownloadSelectContract {

    interface Presenter extends BasePresenter {
        void onLoadCourseTask(int courseId);

        void download(LessonItemBean lessonItemBean, int courseId);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void dismissDialog();

        void setListViewEvents(List<LessonItemBean> itemBeanList);

        void updateListViewItemStatus(int taskId, DownloadTaskDbModel m3u8Model, int status);
    }

}
