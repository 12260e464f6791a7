/*
 * Declares what the testpaper intro screen's view must render: the lesson item, the paper's intro,
 * one of two start buttons that carry the test id, and the loading, hidden and error states. The
 * presenter adds nothing to IBasePresenter.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.TestpaperInfo;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;

public interface TestpaperIntroContract {

    interface View extends IBaseView {

        void setLessonItem(LessonItemBean lessonItem);

        void renderTestpaperIntro(TestpaperInfo testpaperInfo);

        void renderDoOneTimeButton(TestpaperInfo testpaperInfo, int testId);

        void renderNoLimitTimeButton(TestpaperInfo testpaperInfo, int testId);

        void showLoading();

        void hideLoading();

        void showError();
    }

    interface Presenter extends IBasePresenter {
    }
}
