/*
 * Defines the view and presenter pair for an assessment screen: the presenter runs each network
 * step and returns the outcome through the view callbacks below or through the listener passed in.
 * Every view method except showDoc has an empty default, so a view overrides only the callbacks it
 * needs.
 */
package com.weldemex.kuozhi.core.ui.study.assessment;

import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.assessment.listener.ReportAnswerSuccessListener;
import com.weldemex.assessment.listener.UploadSuccessListener;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.rxbus.listener.CallBackListener;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;
import com.weldemex.kuozhi.core.ui.study.tasks.ItemDetail;
import com.weldemex.kuozhi.core.ui.widget.dialog.ESAlertDialog;

import java.io.File;
import java.util.Map;

public interface AssessmentContract {
    interface View extends IBaseView {

        /**
         * Receives the loaded attempt after a start, continue or report load succeeds, and after
         * the favorites lookup in the report case.
         */
        default void setStartAnswerData(AssessmentDataBean data) {
        }

        /**
         * Used by the redo path in place of setStartAnswerData; the presenter closes this view
         * right after calling it.
         */
        default void launchStartAnswer(AssessmentDataBean answer) {
        }

        default void finishTask(AnswerRecordBean answerReport) {
        }

        default void redirectAssessmentReportActivity(int answerRecordId) {
        }

        /**
         * A null negativeText gives a dialog with no second button; the listener runs on the
         * positive button.
         */
        default void showErrorDialog(String msg, String positiveText, String negativeText, ESAlertDialog.DialogButtonClickListener listener) {
        }

        default void showUpdateDialog() {
        }

        /**
         * Called only for resources whose type is "document"; the only member a view has to
         * implement.
         */
        void showDoc(ItemDetail itemDetail, String title);
    }

    interface Presenter extends IBasePresenter {

        void continueAnswer(int assessmentId);
        void getAnswerReport(int assessmentId, int answerRecordId);

        void startAnswer(int assessmentId);

        /**
         * The answer record goes to the listener first; the report redirect happens only when the
         * flag is true.
         */
        void submitAnswer(AssessmentResponseBean submitData,
                          ReportAnswerSuccessListener reportAnswerSuccessListener, boolean isRedirectToAssessmentResult);

        void saveAnswer(AssessmentResponseBean response);

        void pauseAnswer(AssessmentResponseBean submitData,
                         ReportAnswerSuccessListener reportAnswerSuccessListener);

        void uploadFiles(File file, UploadSuccessListener uploadSuccessListener);

        void launchRedoAssessment(int assessmentId);

        void saveQuestionFavorite(String threadType, String itemId, ItemQuestion question, CallBackListener listener);

        void cancelQuestionFavorite(ItemQuestion question, CallBackListener listener);

        void getAssessmentQuestionFavoritesByAssessmentId(AssessmentDataBean assessment);

        /**
         * The listener gets a map only for "video" or "audio" resources, holding the resource
         * number and its token.
         */
        void getResource(String resNo, String title, CallBackListener<Map<String, String>> listener);
    }
}
