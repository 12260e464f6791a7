/*
 * Shows the intro screen for a testpaper task: paper name, a count for each question type, total
 * score, start time, duration and a notice. It also sets up one bottom button whose action depends
 * on the status of the latest result. The presenter calls setLessonItem, then one of the two
 * button renderers, then renderTestpaperIntro. Together these fill mTestpaperInfo, mLessonItem,
 * mCurrentTestpaperState, mTestpaperType, mTestId and mResultId, which bottomOnClick reads to
 * start, continue or view the paper. For a single-attempt paper whose start time is still ahead, a
 * Timer counts down once a second on the UI thread and enables the button when the count passes
 * zero. At click time a version-support check picks between the assessment screens and the older
 * testpaper screens.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.kuozhi.commonlib.utils.DigitalUtils;
import com.weldemex.kuozhi.commonlib.utils.TimeUtils;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.QuestionType;
import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.TestpaperDescription;
import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.TestpaperInfo;
import com.weldemex.kuozhi.core.databinding.ActivityTestpaperIntrolBinding;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.ui.study.assessment.TestMainAssessmentActivity;
import com.weldemex.kuozhi.core.ui.study.assessment.TestMainAssessmentReportActivity;
import com.weldemex.kuozhi.core.ui.study.common.helper.BaseTaskFinishHelper;
import com.weldemex.kuozhi.core.ui.study.common.helper.SimpleTaskFinishActionListener;
import com.weldemex.kuozhi.core.ui.study.common.helper.TaskFinishHelper;
import com.weldemex.kuozhi.core.ui.study.tasks.testpaper.helper.TestpaperFragmentHelper;
import com.weldemex.kuozhi.core.util.CheckVersionUtils;
import com.weldemex.kuozhi.core.util.CompatibleUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TestpaperIntroActivity
        extends BaseActivity<ActivityTestpaperIntrolBinding, TestpaperIntroContract.Presenter>
        implements TestpaperIntroContract.View {

    /**
     * Intent extra keys: launch writes these values and initIntentData reads them back.
     */
    public static final String TASK = "task";
    public static final String COURSE = "course";

    /**
     * Cleared once the countdown passes zero, so later timer ticks do nothing. The Timer itself
     * keeps firing until onDestroy cancels it.
     */
    private boolean                isLeftTimeRunnable = true;
    /**
     * Milliseconds left before the paper opens. Each countdown tick lowers it by 1000.
     */
    private long                   mLeftTime;
    /**
     * -1 means no button state has been chosen yet. In that case the switch in bottomOnClick falls
     * to default and does nothing.
     */
    private int                    mCurrentTestpaperState = -1;
    private static final int SHOW_TESTPAPER = 0;
    private static final int START_TESTPAPER = 1;
    private static final int CONTINUE_TESTPAPER = 2;

    /**
     * The lesson item's mediaId, which the presenter passes to the button renderers.
     */
    private int                    mTestId;
    private LessonItemBean         mLessonItem;
    private String                 mTestpaperType;
    private TestpaperInfo          mTestpaperInfo;
    private BaseTaskFinishHelper   mTaskFinishHelper;
    private Timer                  mTimer;
    /**
     * Id of the latest testpaper result. It stays 0 until a renderer finds a result.
     */
    private int                    mResultId;
    private CourseProject mCourseProject;
    private CourseTaskBean mTask;


    /**
     * The task and project are read back in initIntentData under TASK and COURSE.
     */
    public static void launch(Context context, CourseTaskBean task, CourseProject project) {
        Intent intent = new Intent(context, TestpaperIntroActivity.class);
        intent.putExtra(TASK, task);
        intent.putExtra(COURSE, project);
        context.startActivity(intent);
    }

    @Override
    protected void doBeforeSetContentView() {
        // Tablets follow the sensor, while phones are locked to portrait.
        if (DeviceUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void initIntentData(Intent intent) {
        // Either value may be null. initView closes the screen when the task is null, and
        // initTaskFinishHelper skips setup when either one is null.
        mTask = (CourseTaskBean) getSerializable(TASK);
        mCourseProject = (CourseProject) getSerializable(COURSE);
    }

    @Override
    protected TestpaperIntroContract.Presenter createPresenter() {
        // The presenter keeps whatever mTask holds at this point and uses its id for both
        // requests.
        return new TestpaperIntroPresenter(this, mTask);
    }

    @Override
    protected void initView() {
        // When checkTestpaper returns true, setup stops here and none of the listeners below are
        // attached.
        if(CheckVersionUtils.checkTestpaper(this)){
            return;
        }
        if (mTask == null) {
            ToastUtils.showShort(getResources().getString(R.string.label_data_error));
            finish();
            return;
        }
        initToolBar(mTask.title);
        setToolbarDivider(false);
        // Reload reruns the whole two-step load: the lesson item first, then the testpaper info.
        getBinding().loading.setReloadClickListener(view -> {
            mPresenter.subscribe();
        });
        // When the project or the task is missing, this returns early and leaves mTaskFinishHelper
        // null.
        initTaskFinishHelper();
        //决定底部按钮是哪个操作
        getBinding().btnBottom.setOnClickListener(view -> bottomOnClick());
    }

    @Override
    protected void loadData() {
        mPresenter.subscribe();
    }

    private void initTaskFinishHelper(){
        if(mCourseProject == null || mTask == null){
            return;
        }
        // Built as a "testpaper" holder task, using the course's enableFinish flag and a listener
        // that takes no special action.
        mTaskFinishHelper = new TaskFinishHelper.Builder().setCourseId(mCourseProject.id)
                .setCourseTask(mTask)
                .setEnableFinish(mCourseProject.enableFinish)
                .setType("testpaper")
                .setActionListener(new SimpleTaskFinishActionListener())
                .setHolderTask(true)
                .build()
                .get();
        // The finish helper is created regardless, but it is invoked only when the school supports
        // STUDY_TIME_UP.
        if(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.STUDY_TIME_UP)){
            mTaskFinishHelper.onInvoke(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops countdown ticks from posting view updates after the
        // screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void renderTestpaperIntro(TestpaperInfo testpaperInfo) {
        // Kept for bottomOnClick and launchTestpaperActivity. It stays null until the first
        // successful load, which is why bottomOnClick checks it.
        mTestpaperInfo = testpaperInfo;
        // Copies the fresh paper settings into the task object that is passed on to the next
        // screens.
        if (mTask != null){
            mTask.activity.testpaperInfo = testpaperInfo.task.activity.testpaperInfo;
        }
        getBinding().tvPaperName.setText(testpaperInfo.testpaper.name);
        initTestType(mTestpaperInfo);
        getBinding().tvTestQuestionNum.setText(testpaperInfo.testpaper.itemCount + "题");
        getBinding().tvTestScore.setText(DigitalUtils.removeZero(testpaperInfo.testpaper.score) + getResources().getString(R.string.label_score));
        // The start-time row appears only for single-attempt papers that have a start time. The
        // time arrives in seconds, so 1700000000 becomes 1700000000000 ms before formatting.
        if (testpaperInfo.task.activity.testpaperInfo.getDoTimes() == 1 && testpaperInfo.task.activity.testpaperInfo.getStartTime() != 0) {
            String time = TimeUtils.getTime(TimeUtils.DEFAULT_DATE_FORMAT, testpaperInfo.task.activity.testpaperInfo.getStartTime() * 1000);
            getBinding().tvTestStartTime.setText(time);
            getBinding().rlTestStartTime.setVisibility(testpaperInfo.task.activity.testpaperInfo.getStartTime() != 0 ? View.VISIBLE : View.GONE);
        }
        // The limit is shown as minutes: a limitTime of 60 becomes "60分钟", and 0 shows "无限制".
        if (testpaperInfo.task.activity.testpaperInfo.getLimitTime() != 0) {
            String time = getTestpaperLimitTime(testpaperInfo.task.activity.testpaperInfo.getLimitTime()) + "分钟";
            getBinding().tvTestDuration.setText(time);
        } else {
            getBinding().tvTestDuration.setText("无限制");
        }
        CourseTaskBean.TestpaperInfo info = testpaperInfo.task.activity.testpaperInfo;
        // The notice starts hidden. Each branch then picks a text, where examMode 0 means the mock
        // wording and any other value the practice wording. Combinations that match no branch keep
        // it hidden, for example doTimes 2 with no limit.
        getBinding().tvTestNotice.setVisibility(View.GONE);
        if(info.getDoTimes() == 1 && info.getLimitTime() != 0){
            getBinding().tvTestNotice.setVisibility(View.VISIBLE);
            if(info.getExamMode() == 0){
                getBinding().tvTestNotice.setText(R.string.mock_test_limit_one_time);
            }else {
                getBinding().tvTestNotice.setText(R.string.practice_test_limit_one_time);
            }
        }else if(info.getDoTimes() != 1 && info.getLimitTime() != 0){
            getBinding().tvTestNotice.setVisibility(View.VISIBLE);
            if(info.getExamMode() == 0){
                getBinding().tvTestNotice.setText(R.string.mock_test_limit);
            }else {
                getBinding().tvTestNotice.setText(R.string.practice_test_limit);
            }
        }else if(info.getDoTimes() == 1 && info.getLimitTime() == 0){
            getBinding().tvTestNotice.setVisibility(View.VISIBLE);
            getBinding().tvTestNotice.setText(R.string.practice_test_no_limit_one_time);
        }else if(info.getDoTimes() == 0 && info.getLimitTime() == 0 && info.getExamMode() != 0 ){
            getBinding().tvTestNotice.setVisibility(View.VISIBLE);
            getBinding().tvTestNotice.setText(R.string.practice_test_limit);
        }
    }

    @Override
    public void renderDoOneTimeButton(TestpaperInfo testpaperInfo, int testId) {
        mTestId = testId;
        getBinding().btnBottom.setVisibility(View.VISIBLE);
        long nowTime = System.currentTimeMillis();
        String testpaperStatus = getTestpaperStatus(testpaperInfo);
        if (StringUtils.equals("finished", testpaperStatus) || StringUtils.equals("reviewing", testpaperStatus)) {
            getBinding().btnBottom.setText(R.string.show_testpaper);
            mCurrentTestpaperState = SHOW_TESTPAPER;
            mResultId = testpaperInfo.testpaperResult.id;
        } else {
            // Converts seconds to milliseconds. A start time of 0 gives 0, which is never later
            // than now, so it goes to renderNoLimitTimeButton.
            long startTime = testpaperInfo.task.activity.testpaperInfo.getStartTime() * 1000;
            if (startTime > nowTime) {
                // The countdown row appears, and the button is disabled with a light background
                // until the count ends.
                getBinding().llTestClock.setVisibility(View.VISIBLE);
                Drawable drawable = new DrawableCreator.Builder()
                        .setSolidColor(ColorUtils.getColor(R.color.bg_99E5C1))
                        .build();
                getBinding().btnBottom.setBackground(drawable);
                getBinding().btnBottom.setText(R.string.start_testpaper);
                getBinding().btnBottom.setEnabled(false);
                // Example: a start 500 ms away shows that value on the first tick and drops to
                // -500, so the button is enabled at once. A start 90000 ms away is enabled on the
                // tick after the one that shows 0.
                mLeftTime = startTime - nowTime;
                mTimer = new Timer();
                // Ticks start at once and repeat every 1000 ms on the Timer thread. Every view
                // change and every update to mLeftTime is posted to the UI thread.
                mTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (isLeftTimeRunnable) {
                            runOnUiThread(() -> {
                                String[] leftTimes = TimeUtils.getLeftTimes(mLeftTime);
                                getBinding().tvClockTimeHour.setText(leftTimes[0]);
                                getBinding().tvClockTimeMinute.setText(leftTimes[1]);
                                getBinding().tvClockTimeSecond.setText(leftTimes[2]);
                                mLeftTime -= 1000;
                                if (mLeftTime < 0) {
                                    getBinding().llTestClock.setVisibility(View.GONE);
                                    isLeftTimeRunnable = false;
                                    Drawable drawable = new DrawableCreator.Builder()
                                            .setSolidColor(ColorUtils.getColor(R.color.main_color))
                                            .build();
                                    getBinding().btnBottom.setBackground(drawable);
                                    getBinding().btnBottom.setText(R.string.start_testpaper);
                                    getBinding().btnBottom.setEnabled(true);
                                    // Once the count passes zero, the button gets the same state
                                    // and "do" type as an untaken paper. mTestId was already set
                                    // above.
                                    mCurrentTestpaperState = START_TESTPAPER;
                                    mTestpaperType = "do";
                                }
                            });
                        }
                    }
                }, 0, 1000);
            } else {
                renderNoLimitTimeButton(testpaperInfo, testId);
            }
        }
    }

    @Override
    public void renderNoLimitTimeButton(TestpaperInfo testpaperInfo, int testId) {
        String testpaperStatus = getTestpaperStatus(testpaperInfo);
        if (StringUtils.equals("nodo", testpaperStatus)) {
            getBinding().btnBottom.setText(getString(R.string.start_testpaper));
            mTestpaperType = "do";
            mCurrentTestpaperState = START_TESTPAPER;
            getBinding().btnBottom.setVisibility(View.VISIBLE);
            mTestId = testId;
        } else if (StringUtils.equals("doing", testpaperStatus) || StringUtils.equals("paused", testpaperStatus)) {
            mTestpaperType = "redo";
            getBinding().btnBottom.setText(getString(R.string.continue_test));
            mCurrentTestpaperState = CONTINUE_TESTPAPER;
            getBinding().btnBottom.setVisibility(View.VISIBLE);
            mTestId = testId;
            mResultId = testpaperInfo.testpaperResult.id;
        } else if (StringUtils.equals("finished", testpaperStatus) || StringUtils.equals("reviewing", testpaperStatus)) {
            getBinding().btnBottom.setText(getString(R.string.show_testpaper));
            mCurrentTestpaperState = SHOW_TESTPAPER;
            getBinding().btnBottom.setVisibility(View.VISIBLE);
            mResultId = testpaperInfo.testpaperResult.id;
        }
    }

    @Override
    public void setLessonItem(LessonItemBean lessonItem) {
        mLessonItem = lessonItem;
    }

    @Override
    public void showLoading() {
        getBinding().loading.showLoading();
    }

    @Override
    public void hideLoading() {
        getBinding().loading.hideLoading();
    }

    @Override
    public void showError() {
        getBinding().loading.showError();
    }

    public void bottomOnClick(){
        // Face verification is checked for every state except SHOW, including the initial -1. When
        // it is enabled, a dialog that only dismisses appears and no paper opens.
        if (mCurrentTestpaperState != SHOW_TESTPAPER && mTestpaperInfo != null && mTestpaperInfo.task != null ) {
            if (mTestpaperInfo.task.getEnableFacein()) {
                TestpaperFaceInDialog.newInstance()
                        .setClickListener((dialog, view) -> dialog.dismiss())
                        .show(getSupportFragmentManager(), "alert");
                return;
            }
        }

        switch (mCurrentTestpaperState){
            case START_TESTPAPER:
                // If question markers are supported, the assessment activities are used and this
                // screen closes. Otherwise the legacy TestpaperActivity opens and this screen stays
                // underneath.
                if (isQuestionMarkerSupport()) {
                    TestMainAssessmentActivity.launchStartAnswer(mContext, mCourseProject, mTask, TestType.ASSESSMENT);
                    this.close();
                } else {
                    launchTestpaperActivity();
                }
                break;
            case CONTINUE_TESTPAPER:
                if (isQuestionMarkerSupport()) {
                    // On this path the result id comes from the lesson content map, and from
                    // mResultId only when the map holds none.
                    int resultId = getLessonResultId();
                    TestMainAssessmentActivity.launchContinueAnswer(mContext, mCourseProject, mTask, TestType.ASSESSMENT, resultId);
                    this.close();
                } else {
                    launchTestpaperActivity();
                }
                break;
            case SHOW_TESTPAPER:
                if (isQuestionMarkerSupport()) {
                    TestMainAssessmentReportActivity.launch(mContext, mCourseProject, mTask, TestType.ASSESSMENT, getLessonResultId());
                    this.close();
                } else {
                    // The older results screen opens only when a renderer has recorded a result
                    // id.
                    if (mResultId != 0) {
                        TestpaperResultActivity.launch(this, mCourseProject, mTask, mResultId);
                    }
                }
                break;
            default:
                break;
        }
    }

    private LinkedTreeMap<String, String> getLessonContentMap() {
        // Builds a new map and copies in the lesson content only when that content is a
        // LinkedTreeMap. Any other content gives an empty map, so lookups return null.
        LinkedTreeMap<String, String> contentMap = new LinkedTreeMap<>();
        if (mLessonItem.content instanceof LinkedTreeMap) {
            contentMap.putAll((LinkedTreeMap) mLessonItem.content);
        }
        return contentMap;
    }

    /**
     * The result id in the lesson content, or the latest result's id when the content holds none.
     */
    private int getLessonResultId() {
        // Example: content {"resultId":"42"} returns 42. A value that is not a number makes
        // parseInt throw a NumberFormatException.
        String resultId = getLessonContentMap().get("resultId");
        return resultId == null ? mResultId : Integer.parseInt(resultId);
    }

    /**
     * A limit of 0 returns the label text. Any other value is returned as its plain number text.
     */
    private String getTestpaperLimitTime(long limitTime) {
        if (limitTime == 0) {
            return getString(R.string.label_testpaper_limit);
        }
        return limitTime + "";
    }

    private void initTestType(TestpaperInfo testPaperInfo) {
        // Goes through the paper's question-type order and reveals the row for each type, along
        // with its count from metas.counts. The items map is used only to return early when it is
        // empty. Types that are not in the order keep their layout visibility.
        HashMap<QuestionType, Integer> items = testPaperInfo.items;
        TestpaperDescription testpaper = testPaperInfo.testpaper;
        if (items.isEmpty()) {
            return;
        }
        ArrayList<QuestionType> questionTypeSeq = testpaper.metas.question_type_seq;
        TestpaperDescription.Metas metas = testpaper.metas;
        for (QuestionType questionType : questionTypeSeq) {
            switch (questionType) {
                case single_choice:
                    getBinding().rlSingle.setVisibility(View.VISIBLE);
                    getBinding().tvSingle.setText(String.format("%d题", metas.counts.get(questionType)));
                    break;
                case choice:
                    getBinding().rlChoice.setVisibility(View.VISIBLE);
                    getBinding().tvChoice.setText(String.format("%d题", metas.counts.get(questionType)));
                    break;
                case uncertain_choice:
                    getBinding().rlUncertain.setVisibility(View.VISIBLE);
                    getBinding().tvTestUncertain.setText(String.format("%d题", metas.counts.get(questionType)));
                    break;
                case determine:
                    getBinding().rlDetermine.setVisibility(View.VISIBLE);
                    getBinding().tvTestDetermine.setText(String.format("%d题", metas.counts.get(questionType)));
                    break;
                case fill:
                    getBinding().rlFill.setVisibility(View.VISIBLE);
                    getBinding().tvTestFill.setText(String.format("%d题", metas.counts.get(questionType)));
                    break;
                case material:
                    getBinding().rlMaterial.setVisibility(View.VISIBLE);
                    getBinding().tvTestMaterial.setText(String.format("%d题", metas.counts.get(questionType)));
                    break;
                case essay:
                    getBinding().rlEssay.setVisibility(View.VISIBLE);
                    getBinding().tvTestEssay.setText(String.format("%d题", metas.counts.get(questionType)));
                    break;
                default:break;
            }
        }
    }

    /**
     * A missing result means the paper was never attempted, so "nodo" is returned. Otherwise the
     * result's status string is passed through unchanged.
     */
    private String getTestpaperStatus(TestpaperInfo testpaperInfo) {
        if (testpaperInfo.testpaperResult == null) {
            return "nodo";
        } else {
            return testpaperInfo.testpaperResult.status;
        }
    }

    private void launchTestpaperActivity() {
        // The tab titles and fragments come from mTestpaperInfo.testpaper, so this relies on
        // renderTestpaperIntro having run before the click.
        TestpaperActivity.launch(this, mCourseProject, mTask, mTestId, mTestpaperType,
                TestpaperFragmentHelper.getTestpaperTypeTitles(mTestpaperInfo.testpaper),
                TestpaperFragmentHelper.getTestpaperFragments(mTestpaperInfo.testpaper));
    }

    private boolean isQuestionMarkerSupport() {
        // Checked on every click rather than stored, so each launch branch reads the current
        // support state.
        return CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.QUESTION_MARKER_AND_ITEM_BANK_SUPPORT);
    }
}
