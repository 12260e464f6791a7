/*
 * Drives one assessment attempt against the assessment service: starting, continuing, redoing or
 * loading a report, then saving, pausing and submitting answers. Every successful load stores the
 * returned admission ticket in MMKV, and every save, pause and submit reads it back into the
 * outgoing request, so a load has to succeed before those calls carry a current ticket. Requests
 * run through BaseSubscriber callbacks, most of them registered in mSubscriptions. Failures from
 * loads, saves and submits go to showDialog, which picks the dialog from the error code and from
 * the operation type the caller passes.
 */
package com.weldemex.kuozhi.core.ui.study.assessment;

import android.util.SparseArray;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.assessment.listener.ReportAnswerSuccessListener;
import com.weldemex.assessment.listener.UploadSuccessListener;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.itemcard.rxbus.listener.CallBackListener;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.module.study.assessment.service.AssessmentServiceImpl;
import com.weldemex.kuozhi.core.module.study.assessment.service.IAssessmentService;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.ui.study.tasks.ItemDetail;
import com.weldemex.kuozhi.core.ui.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.core.util.CompatibleUtils;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessmentPresenter extends BaseRecyclePresenter<AssessmentContract.View> implements AssessmentContract.Presenter {
    /**
     * Created in the constructor and used for every request this presenter sends.
     */
    private final IAssessmentService mAssessmentService;
    /**
     * Holds the failure prefix for the default error dialog, keyed by the clickMessageType values
     * passed to showDialog. Start, continue and redo pass 0, which has no entry and no prefix.
     */
    private final SparseArray<String> mDialogMessage;
    /**
     * Operation types passed to showDialog as clickMessageType: saveAnswer passes AUTO_SAVE,
     * pauseAnswer passes USER_SAVE and submitAnswer passes SUBMIT.
     */
    private static final int AUTO_SAVE = 1;
    private static final int USER_SAVE = 2;
    private static final int SUBMIT = 3;

    /**
     * Resolves the three failure prefixes once, when the presenter is built.
     */
    public AssessmentPresenter(AssessmentContract.View view) {
        super(view);
        mAssessmentService = new AssessmentServiceImpl();
        mDialogMessage = new SparseArray<>();

        mDialogMessage.put(AUTO_SAVE, StringUtils.getString(R.string.test_auto_save_failed));
        mDialogMessage.put(USER_SAVE, StringUtils.getString(R.string.test_user_save_failed));
        mDialogMessage.put(SUBMIT, StringUtils.getString(R.string.test_submit_failed));
    }

    @Override
    public void continueAnswer(int assessmentId) {
        // Resumes an existing attempt; on failure the dialog's retry calls this method again with
        // the same id.
        mAssessmentService.continueAnswer(assessmentId, WeldemexApp.app.token).subscribe(new BaseSubscriber<AssessmentDataBean>(mSubscriptions) {
            @Override
            public void onNext(AssessmentDataBean assessment) {
                getView().dismissLoadingDialog();
                // The ticket is stored before the view gets the data, so any save or submit sent
                // after that reads this ticket.
                saveAdmissionTicket(assessment.getAnswerRecord().getAdmissionTicket());
                getView().setStartAnswerData(assessment);
            }

            @Override
            public void onError(ErrorResult.Error e) {
                showDialog(e, 0, fragment -> {
                    continueAnswer(assessmentId);
                    fragment.dismiss();
                });
            }
        });
    }

    @Override
    public void getAnswerReport(int assessmentId, int answerRecordId) {
        getView().showLoadingDialog("");
        // The request uses only answerRecordId; the id is also written onto the returned bean
        // before it is passed on.
        mAssessmentService.getAnswerReport(answerRecordId, WeldemexApp.app.token).subscribe(new BaseSubscriber<AssessmentDataBean>(mSubscriptions) {
            @Override
            public void onNext(AssessmentDataBean assessment) {
                getView().dismissLoadingDialog();
                assessment.setAnswerRecordId(answerRecordId);
                saveAdmissionTicket(assessment.getAnswerRecord().getAdmissionTicket());

                // The view gets the data in both branches, but in this one only from the favorites
                // request's callback, on success or on failure.
                if (isSupportItemBankFavorite()) {
                    getAssessmentQuestionFavoritesByAssessmentId(assessment);
                } else {
                    assessment.hideItemFavoriteView();
                    getView().setStartAnswerData(assessment);
                }
            }

            @Override
            public void onError(ErrorResult.Error e) {
                // A failed report load closes the screen and shows the server message as a toast,
                // with no retry dialog.
                getView().dismissLoadingDialog();
                getView().close();
                getView().showToast(e.message);
            }
        });
    }

    @Override
    public void startAnswer(int assessmentId) {
        // Same flow as continueAnswer but opens a new attempt through the service's start call;
        // type 0 gives the error dialog no failure prefix.
        mAssessmentService.startAnswer(assessmentId, WeldemexApp.app.token).subscribe(new BaseSubscriber<AssessmentDataBean>(mSubscriptions) {
            @Override
            public void onNext(AssessmentDataBean assessment) {
                getView().dismissLoadingDialog();
                saveAdmissionTicket(assessment.getAnswerRecord().getAdmissionTicket());
                getView().setStartAnswerData(assessment);
            }

            @Override
            public void onError(ErrorResult.Error e) {
                super.onError(e);
                showDialog(e, 0, fragment -> {
                    startAnswer(assessmentId);
                    fragment.dismiss();
                });
            }
        });
    }

    @Override
    public void submitAnswer(AssessmentResponseBean submitData,
                             ReportAnswerSuccessListener reportAnswerSuccessListener, boolean isRedirectToAssessmentResult) {
        // Stamps the stored admission ticket onto the payload before sending, so the retry below
        // sends the same object with the same flags.
        getView().showLoadingDialog("");
        submitData.setAdmissionTicket(getAdmissionTicket());
        mAssessmentService.submitAnswer(submitData, WeldemexApp.app.token).subscribe(new BaseSubscriber<AnswerRecordBean>(mSubscriptions) {
            @Override
            public void onNext(AnswerRecordBean answerRecord) {
                getView().dismissLoadingDialog();
                // On success the view finishes first, then the listener gets the record, then the
                // report screen opens only if the caller asked for it.
                getView().finishTask(answerRecord);
                reportAnswerSuccessListener.setAnswerRecord(answerRecord);
                if (isRedirectToAssessmentResult) {
                    getView().redirectAssessmentReportActivity(answerRecord.getId());
                }
            }

            @Override
            public void onError(ErrorResult.Error e) {
                super.onError(e);
                getView().dismissLoadingDialog();
                showDialog(e, SUBMIT, fragment -> {
                    submitAnswer(submitData, reportAnswerSuccessListener, isRedirectToAssessmentResult);
                    fragment.dismiss();
                });
            }
        });
    }

    @Override
    public void saveAnswer(AssessmentResponseBean response) {
        // Sends without a loading dialog and ignores the response; only a failure reaches the
        // user, through the AUTO_SAVE dialog texts.
        response.setAdmissionTicket(getAdmissionTicket());
        mAssessmentService.saveAnswer(response, WeldemexApp.app.token).subscribe(new BaseSubscriber<AssessmentResponseBean>(mSubscriptions) {

            @Override
            public void onError(ErrorResult.Error e) {
                showDialog(e, AUTO_SAVE, fragment -> {
                    saveAnswer(response);
                    fragment.dismiss();
                });
            }

            @Override
            public void onNext(AssessmentResponseBean responseBean) {

            }
        });
    }

    @Override
    public void pauseAnswer(AssessmentResponseBean submitData,
                            ReportAnswerSuccessListener reportAnswerSuccessListener) {

        // Like submitAnswer, but on success it closes the view after handing the record to the
        // listener, and failures use the USER_SAVE texts.
        getView().showLoadingDialog("");
        submitData.setAdmissionTicket(getAdmissionTicket());
        mAssessmentService.pauseAnswer(submitData, WeldemexApp.app.token).subscribe(new BaseSubscriber<AnswerRecordBean>(mSubscriptions) {
            @Override
            public void onNext(AnswerRecordBean answerRecord) {
                getView().dismissLoadingDialog();
                reportAnswerSuccessListener.setAnswerRecord(answerRecord);
                getView().close();
            }

            @Override
            public void onError(ErrorResult.Error e) {
                getView().dismissLoadingDialog();
                showDialog(e, USER_SAVE, fragment -> {
                    pauseAnswer(submitData, reportAnswerSuccessListener);
                    fragment.dismiss();
                });
            }
        });
    }

    @Override
    public void uploadFiles(File file, UploadSuccessListener uploadSuccessListener) {
        getView().showLoadingDialog("");
        // The raw JSON response goes straight to the upload listener; a failure only shows a
        // toast, with no retry.
        mAssessmentService.uploadFiles(file, WeldemexApp.app.token).subscribe(new BaseSubscriber<JsonObject>(mSubscriptions) {
            @Override
            public void onNext(JsonObject jsonObject) {
                getView().dismissLoadingDialog();
                uploadSuccessListener.uploadFilesSuccess(jsonObject);
            }

            @Override
            public void onError(ErrorResult.Error e) {
                super.onError(e);
                getView().dismissLoadingDialog();
                getView().showToast(e.message);
            }
        });
    }

    @Override
    public void launchRedoAssessment(int assessmentId) {
        getView().showLoadingDialog("");
        // Uses the same start call as startAnswer but sends the data to launchStartAnswer instead
        // of setStartAnswerData and then closes this view.
        mAssessmentService.startAnswer(assessmentId, WeldemexApp.app.token).subscribe(new BaseSubscriber<AssessmentDataBean>(mSubscriptions) {
            @Override
            public void onNext(AssessmentDataBean assessment) {
                getView().dismissLoadingDialog();
                saveAdmissionTicket(assessment.getAnswerRecord().getAdmissionTicket());
                getView().launchStartAnswer(assessment);
                getView().close();
            }

            @Override
            public void onError(ErrorResult.Error e) {
                super.onError(e);
                getView().dismissLoadingDialog();
                showDialog(e, 0, fragment -> {
                    launchRedoAssessment(assessmentId);
                    fragment.dismiss();
                });
            }
        });
    }

    @Override
    public void saveQuestionFavorite(String threadType, String itemId, ItemQuestion question, CallBackListener callBackListener) {
        // Both ids are parsed with Integer.parseInt, so a non-numeric item or question id throws
        // NumberFormatException before any request is sent; this call and the two after it take
        // the token from ApiTokenUtils, not from the app.
        mAssessmentService.saveQuestionFavorite(threadType, Integer.parseInt(itemId), Integer.parseInt(question.getId()), ApiTokenUtils.getToken())
                .subscribe(new BaseSubscriber<ItemQuestionFavorite>(mSubscriptions, true) {
                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        // Errors go to the same success callback as results, so the listener has
                        // to tell an ErrorResult.Error from an ItemQuestionFavorite by type.
                        callBackListener.success(e);
                    }

                    @Override
                    public void onNext(ItemQuestionFavorite itemQuestionFavorite) {
                        callBackListener.success(itemQuestionFavorite);
                    }
                });
    }


    @Override
    public void cancelQuestionFavorite(ItemQuestion question, CallBackListener callBackListener) {
        mAssessmentService.cancelQuestionFavorite(question, ApiTokenUtils.getToken())
                .subscribe(new BaseSubscriber<JsonObject>(mSubscriptions, false) {
                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        // As in saveQuestionFavorite, the error object and the JSON result both
                        // arrive through success.
                        callBackListener.success(e);
                    }
                    @Override
                    public void onNext(JsonObject json) {
                        callBackListener.success(json);
                    }
                });
    }

    @Override
    public void getAssessmentQuestionFavoritesByAssessmentId(AssessmentDataBean assessment) {
        // Looks the favorites up by the id of the assessment held in the bean, then attaches the
        // list before the view sees the data.
        mAssessmentService.getAssessmentQuestionFavoritesByAssessmentId(assessment.getAssessment().getId(), ApiTokenUtils.getToken())
                .subscribe(new BaseSubscriber<List<ItemQuestionFavorite>>(mSubscriptions, true) {
                    @Override
                    public void onNext(List<ItemQuestionFavorite> questionFavorites) {
                        assessment.setQuestionFavorite(questionFavorites);
                        getView().setStartAnswerData(assessment);
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        // Without the favorites list, the report is shown as it is without
                        // favorites support.
                        assessment.hideItemFavoriteView();
                        getView().setStartAnswerData(assessment);
                    }
                });
    }

    @Override
    public void getResource(String resNo, String title, CallBackListener<Map<String, String>> listener) {
        // Only a true result is acted on: "document" opens the viewer, "video" and "audio" hand a
        // map to the listener, and any other type does nothing.
        mAssessmentService.getItemDetail(resNo).subscribe(new BaseSubscriber<ItemDetail>(true) {
            @Override
            public void onNext(ItemDetail itemDetail) {
                if (itemDetail.isResult()) {
                    if (StringUtils.equals(itemDetail.getData().getType(), "document")) {
                        getView().showDoc(itemDetail, title);
                    } else if (StringUtils.equals(itemDetail.getData().getType(),"video")
                            || StringUtils.equals(itemDetail.getData().getType(),"audio")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("resNo", resNo);
                        map.put("token", itemDetail.getData().getToken());
                        listener.success(map);
                    }
                } else {
                    // A false result shows the detail's own message as a short toast.
                    ToastUtils.showShort(itemDetail.getMsg());
                }
            }
        });
    }

    private void saveAdmissionTicket(String admissionTicket) {
        // One key in the default MMKV instance, so each load overwrites the ticket of the one
        // before and the value persists beyond this presenter.
        MMKV.defaultMMKV().encode("admission_ticket", admissionTicket);
    }

    private String getAdmissionTicket() {
        return MMKV.defaultMMKV().decodeString("admission_ticket");
    }

    private void showDialog(ErrorResult.Error error, int clickMessageType, ESAlertDialog.DialogButtonClickListener listener) {
        // The error code is checked before the operation type, so the listed codes get their fixed
        // dialog whichever operation failed.
        switch (error.code) {
            case 50095204:
            case 50095209:
                // These two codes give only an exit button, with no retry, and exiting closes the
                // view.
                getView().showErrorDialog(error.message, StringUtils.getString(R.string.exit_test), null, fragment -> {
                    fragment.dismiss();
                    getView().close();
                });
                break;
            // Here listener is the caller's retry action, which sends the failed request again.
            case 8:
                // Start, continue and redo pass 0, so they fall through to the last branch with
                // the plain retry text.
                if (clickMessageType == AUTO_SAVE) {
                    getView().showErrorDialog(StringUtils.getString(R.string.auto_save_network_error),
                            StringUtils.getString(R.string.redo_save), null, listener);
                } else if (clickMessageType == USER_SAVE) {
                    getView().showErrorDialog(StringUtils.getString(R.string.save_network_error),
                            StringUtils.getString(R.string.redo_save), null, listener);
                } else if (clickMessageType == SUBMIT) {
                    getView().showErrorDialog(StringUtils.getString(R.string.submit_network_error),
                            StringUtils.getString(R.string.redo_submit), null, listener);
                } else {
                    getView().showErrorDialog(StringUtils.getString(R.string.network_error),
                            StringUtils.getString(R.string.redo), null, listener);
                }
                break;
            case 50095211:
                // Besides closing the view, this exit also finishes whichever activity is on top
                // at the time of the click.
                getView().showErrorDialog(error.message, StringUtils.getString(R.string.exit_fresh), null, fragment -> {
                    fragment.dismiss();
                    getView().close();
                    ActivityUtils.finishActivity(ActivityUtils.getTopActivity());
                });
                break;
            case 50095210:
                // Shows the update dialog with no retry and no message from the error.
                getView().showUpdateDialog();
                break;
            default:
                // For SUBMIT this is the submit-failed text, then the server message, then the
                // traceId, one per line. A type with no prefix starts at the server message.
                String prefix = mDialogMessage.get(clickMessageType);
                String message = prefix == null ? String.format("%s\n%s", error.message, error.traceId)
                        : String.format("%s\n%s\n%s", prefix, error.message, error.traceId);

                // Both buttons are set here: exiting dismisses the dialog and closes the view, and
                // nothing in this branch retries the request.
                getView().showErrorDialog(message, StringUtils.getString(R.string.exit_test), StringUtils.getString(R.string.cancel), fragment -> {
                    fragment.dismiss();
                    getView().close();
                });
                break;
        }
    }

    private boolean isSupportItemBankFavorite() {
        // Controls whether getAnswerReport fetches favorites or hides the favorite controls on the
        // report.
        return CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.ITEM_BANK_FAVORITE_SUPPORT);
    }
}
