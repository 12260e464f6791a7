/*
 * Drives TestpaperIntroActivity from launch to the screen it starts. A test first adds tasks,
 * papers and results to data with paper(). school() then writes data to a temp file, starts a
 * SchoolServer on it, and stores user 7 and a school of the given version that points at that
 * server, so paper() calls must come before school(). open() launches the screen the way the
 * course page does and runs the main looper until loading ends. Tests then read views, tap the
 * bottom button and check the intent it starts. tearDown destroys every screen kept in SCREENS and
 * stops the server.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.Storage;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.study.assessment.TestMainAssessmentActivity;
import com.weldemex.kuozhi.core.ui.study.assessment.TestMainAssessmentReportActivity;
import com.weldemex.kuozhi.core.ui.widget.dialog.ESAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.school.SchoolServer;

/**
 * The intro screen opened as the course page opens it, against the school server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TestpaperIntroTest {
    /**
     * The course handed to every launch; its id 3 comes back in the started intent and in the
     * reported task event.
     */
    private static final String COURSE = "{\"id\":3,\"enableFinish\":1}";
    /**
     * Static so the static open() can record screens; tearDown clears it after each test so
     * screens do not pile up across tests.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /**
     * User 7 with token tok-7 matches what school() signs in, and every result added by paper()
     * has userId 7, so all results belong to the signed-in user.
     */
    private final JsonObject data = GsonUtils.fromJson(
            "{\"users\":[{\"id\":7,\"token\":\"tok-7\"}],\"tasks\":[],\"testpapers\":[],\"results\":[]}", JsonObject.class);
    private SchoolServer server;

    @After
    public void tearDown() {
        // Destroying the screens cancels their countdown timers.
        SCREENS.forEach(ActivityController::destroy);
        SCREENS.clear();
        if (server != null) {
            server.stop();
        }
    }

    /** A task with its own testpaper, the user's results on it and the paper's questions by type. */
    private void paper(int id, int doTimes, long startTime, int limitTime, int examMode, boolean facein, String[] results, String... types) {
        // testpaperId equals the task id, so each task owns its own paper; enableFacein decides
        // whether tapping start shows the face-in dialog.
        JsonObject task = GsonUtils.fromJson("{\"id\":" + id + ",\"title\":\"任务" + id + "\",\"testpaperId\":" + id + ",\"enableFacein\":" + facein + "}", JsonObject.class);
        data.getAsJsonArray("tasks").add(task);
        JsonObject paper = GsonUtils.fromJson("{\"id\":" + id + ",\"name\":\"试卷" + id + "\",\"score\":\"100.0\",\"doTimes\":" + doTimes
                + ",\"startTime\":" + startTime + ",\"limitTime\":" + limitTime + ",\"examMode\":" + examMode + "}", JsonObject.class);
        JsonArray questions = new JsonArray();
        for (String type : types) {
            questions.add(GsonUtils.fromJson("{\"type\":\"" + type + "\"}", JsonObject.class));
        }
        paper.add("questions", questions);
        data.getAsJsonArray("testpapers").add(paper);
        // Result ids are id*10+i in the order given, and the last one is the latest: paper(1,
        // "finished", "doing") adds 10 finished and 11 doing, and continuing opens 11.
        for (int i = 0; i < results.length; i++) {
            data.getAsJsonArray("results").add(GsonUtils.fromJson("{\"id\":" + (id * 10 + i) + ",\"userId\":7,\"testpaperId\":" + id
                    + ",\"status\":\"" + results[i] + "\"}", JsonObject.class));
        }
    }

    private void paper(int id, String... results) {
        // Defaults: doTimes 0, no start time, a 60-minute limit, examMode 0, no face-in and one
        // single_choice question.
        paper(id, 0, 0, 60, 0, false, results, "single_choice");
    }

    /** Starts the stand-in on the data and signs the user in at a school of the given version. */
    private void school(String version) throws Exception {
        // The data goes through a temp file because SchoolServer.start takes a file path; data
        // added after this call is not served until school() runs again.
        File file = File.createTempFile("school-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = SchoolServer.start(file.getPath(), 0);
        Storage.school(version, server.url());
        Storage.user("tok-7", "{\"id\":7,\"nickname\":\"小明\"}");
    }

    /** Opens the screen as the course page does and waits until the paper is loaded or failed. */
    private static TestpaperIntroActivity open(String taskJson) throws Exception {
        // A plain activity set up as the host, so launch() has a real context to start from.
        Activity coursePage = Robolectric.buildActivity(Activity.class).setup().get();
        // A null taskJson passes a null task, which makes the screen show the data-error toast.
        TestpaperIntroActivity.launch(coursePage, taskJson == null ? null : GsonUtils.fromJson(taskJson, CourseTaskBean.class),
                GsonUtils.fromJson(COURSE, CourseProject.class));
        // The screen is built from the very intent launch() started, so it receives exactly the
        // extras launch() puts.
        ActivityController<TestpaperIntroActivity> screen = Robolectric.buildActivity(TestpaperIntroActivity.class,
                shadowOf(coursePage).getNextStartedActivity()).setup();
        SCREENS.add(screen);
        TestpaperIntroActivity activity = screen.get();
        View loading = activity.findViewById(R.id.loading);
        // The error view is taken as the loading view's second child, and tapping it retries the
        // load.
        View error = ((android.view.ViewGroup) loading).getChildAt(1);
        // Loading is over when the screen finishes (bad task), the loading view hides (paper
        // shown) or the error view shows (load failed).
        waitFor(() -> activity.isFinishing() || loading.getVisibility() != View.VISIBLE || error.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static TestpaperIntroActivity open(int taskId) throws Exception {
        return open("{\"id\":" + taskId + ",\"title\":\"任务" + taskId + "\",\"activity\":{}}");
    }

    /** Runs the main looper until the condition holds; the deadline only ends a test that would hang. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Sleeping gives the server and network threads time to respond, and idle() then runs
            // whatever they posted to the main thread.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the intent of the activity the tap started, or null when the tap started nothing.
     */
    private static Intent tap(Activity activity) {
        activity.findViewById(R.id.btn_bottom).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsThePaperAndStartsTheAssessment() throws Exception {
        // Four questions: two single_choice, one essay and one determine; with no choice question
        // the multiple-choice row stays hidden.
        paper(1, 0, 0, 90, 0, false, new String[0], "essay", "single_choice", "determine", "single_choice");
        school("21.4.9");
        TestpaperIntroActivity activity = open(1);

        // At 21.4.9 the version check passes, so the blocking checkTestpaper dialog is never
        // added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("checkTestpaper"));
        assertEquals("任务1", activity.getSupportActionBar().getTitle());
        assertEquals("试卷1", text(activity, R.id.tv_paper_name));
        assertEquals("4题", text(activity, R.id.tv_test_question_num));
        assertEquals("100分", text(activity, R.id.tv_test_score));
        assertEquals("90分钟", text(activity, R.id.tv_test_duration));
        assertEquals("2题", text(activity, R.id.tv_single));
        assertEquals("1题", text(activity, R.id.tv_test_essay));
        assertTrue(shown(activity, R.id.rl_determine));
        assertFalse(shown(activity, R.id.rl_choice));
        // A startTime of 0 hides the start-time row.
        assertFalse(shown(activity, R.id.rl_test_start_time));
        assertEquals(activity.getString(R.string.mock_test_limit), text(activity, R.id.tv_test_notice));
        assertEquals(activity.getString(R.string.start_testpaper), text(activity, R.id.btn_bottom));

        Intent next = tap(activity);
        assertEquals(TestMainAssessmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((CourseTaskBean) next.getSerializableExtra("task")).id);
        assertEquals(3, ((CourseProject) next.getSerializableExtra("course")).id);
        assertEquals(TestType.ASSESSMENT, next.getSerializableExtra("testType"));
        // Starting the newer assessment screen closes the intro; the older screens test expects
        // the opposite.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonFollowsTheLatestResult() throws Exception {
        // The latest result decides the button: doing (task 1) and paused (task 2) continue the
        // paper, while reviewing (task 3) and finished (task 4) show the result.
        paper(1, "finished", "doing");
        paper(2, "paused");
        paper(3, "doing", "reviewing");
        paper(4, "finished");
        // lesson contents that hold no result id: the latest result is continued or shown
        paper(5, "doing");
        paper(6, "finished");
        // Tasks 5 and 6 get content that holds no result id, an empty array and an empty object,
        // yet the taps below still open their latest results, 50 and 60.
        data.getAsJsonArray("tasks").get(4).getAsJsonObject().add("content", new JsonArray());
        data.getAsJsonArray("tasks").get(5).getAsJsonObject().add("content", new JsonObject());
        school("21.4.9");
        List<Integer> labels = Arrays.asList(R.string.continue_test, R.string.continue_test, R.string.show_testpaper, R.string.show_testpaper);
        for (int task = 1; task <= 4; task++) {
            // Opens the task twice, once for the expected string and once for the button text;
            // both screens stay in SCREENS until tearDown.
            assertEquals(open(task).getString(labels.get(task - 1)), text(open(task), R.id.btn_bottom));
        }

        Intent continued = tap(open(1));
        assertEquals(TestMainAssessmentActivity.class.getName(), continued.getComponent().getClassName());
        // 11 is task 1's doing result (1*10+1), the one continued rather than the earlier finished
        // 10.
        assertEquals(11, continued.getIntExtra("resultId", 0));
        Intent report = tap(open(4));
        assertEquals(TestMainAssessmentReportActivity.class.getName(), report.getComponent().getClassName());
        // Task 4's only result is finished, so its id 40 goes to the report screen.
        assertEquals(40, report.getIntExtra("resultId", 0));
        assertEquals(50, tap(open(5)).getIntExtra("resultId", 0));
        assertEquals(60, tap(open(6)).getIntExtra("resultId", 0));
    }

    @Test
    public void schoolsBelow875OpenTheOlderTestpaperScreens() throws Exception {
        // The questions are fill, choice and fill, and the intent lists each type once in
        // first-seen order.
        paper(1, 0, 0, 60, 0, false, new String[0], "fill", "choice", "fill");
        paper(2, "finished");
        // 8.6.0 passes the block check but, as the test name says, is below the version from which
        // the newer screens open.
        school("8.6.0");

        TestpaperIntroActivity activity = open(1);
        Intent start = tap(activity);
        assertEquals(TestpaperActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("testId", 0));
        assertEquals("do", start.getStringExtra("type"));
        assertEquals(Arrays.asList("填空题", "多选题"), start.getStringArrayListExtra("titles"));
        assertEquals(Arrays.asList("fill", "choice"), start.getStringArrayListExtra("fragments"));
        // Unlike the newer assessment, the older screen leaves the intro open.
        assertFalse(activity.isFinishing());

        Intent result = tap(open(2));
        assertEquals(TestpaperResultActivity.class.getName(), result.getComponent().getClassName());
        // Task 2's finished result id is 2*10+0.
        assertEquals(20, result.getIntExtra("resultId", 0));
    }

    @Test
    public void oneAttemptPaperCountsDownToItsStart() throws Exception {
        // Paper times are in seconds since the epoch; later is two hours ahead, and the screen
        // shows it as later*1000 milliseconds.
        long later = System.currentTimeMillis() / 1000 + 2 * 3600;
        // One attempt, a start two hours away and a limit of 0, which shows the no-limit duration
        // and the matching one-attempt notice.
        paper(1, 1, later, 0, 0, false, new String[0], "single_choice");
        school("21.4.9");
        TestpaperIntroActivity waiting = open(1);

        assertTrue(shown(waiting, R.id.rl_test_start_time));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(later * 1000)),
                text(waiting, R.id.tv_test_start_time));
        assertEquals("无限制", text(waiting, R.id.tv_test_duration));
        assertEquals(waiting.getString(R.string.practice_test_no_limit_one_time), text(waiting, R.id.tv_test_notice));
        assertFalse(waiting.findViewById(R.id.btn_bottom).isEnabled());
        assertTrue(shown(waiting, R.id.ll_test_clock));
        // The clock text stays empty until the first countdown tick; by then slightly under two
        // hours remain, so the hours read 01.
        waitFor(() -> !text(waiting, R.id.tv_clock_time_hour).isEmpty());
        assertEquals("01", text(waiting, R.id.tv_clock_time_hour));
        // A disabled button starts nothing.
        assertNull(tap(waiting));

        // A paper starting a few seconds on, served once the first screen is open: whatever the
        // screen shows at opening, its start comes.
        server.stop();
        // Paper 2 is added after the first server stopped, and school() serves it from a new
        // server; its start is three seconds away, so the button becomes enabled once the
        // countdown reaches it.
        paper(2, 1, System.currentTimeMillis() / 1000 + 3, 0, 0, false, new String[0], "single_choice");
        school("21.4.9");
        TestpaperIntroActivity starting = open(2);
        waitFor(() -> starting.findViewById(R.id.btn_bottom).isEnabled());
        assertTrue(starting.findViewById(R.id.btn_bottom).isEnabled());
        assertFalse(shown(starting, R.id.ll_test_clock));
        assertEquals(TestMainAssessmentActivity.class.getName(), tap(starting).getComponent().getClassName());
    }

    @Test
    public void noticeFollowsAttemptsTimeLimitAndExamMode() throws Exception {
        // Each row holds {doTimes, limitTime, examMode}. The rows map to mock one-time, practice
        // one-time, practice and practice notices, and the last row hides the notice.
        int[][] cases = {{1, 30, 0}, {1, 30, 1}, {2, 30, 1}, {0, 0, 1}, {0, 0, 0}};
        for (int i = 0; i < cases.length; i++) {
            paper(i + 1, cases[i][0], 0, cases[i][1], cases[i][2], false, new String[0], "essay");
        }
        school("21.4.9");
        int[] notices = {R.string.mock_test_limit_one_time, R.string.practice_test_limit_one_time, R.string.practice_test_limit,
                R.string.practice_test_limit};
        for (int i = 0; i < notices.length; i++) {
            TestpaperIntroActivity activity = open(i + 1);
            assertEquals(activity.getString(notices[i]), text(activity, R.id.tv_test_notice));
        }
        assertFalse(shown(open(5), R.id.tv_test_notice));
    }

    @Test
    public void faceInTaskShowsTheDialogAndOpensNothing() throws Exception {
        // The face-in flag on the task makes the start tap show the face-in dialog instead of
        // starting a screen.
        paper(1, 0, 0, 60, 0, true, new String[0], "essay");
        school("21.4.9");
        TestpaperIntroActivity activity = open(1);

        assertNull(tap(activity));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert");
        assertTrue(dialog instanceof TestpaperFaceInDialog);
        assertFalse(activity.isFinishing());
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("alert"));
    }

    @Test
    public void schoolsBelow832AreBlocked() throws Exception {
        paper(1);
        // 8.3.1 is below the testpaper target, so the screen shows the blocking checkTestpaper
        // dialog.
        school("8.3.1");
        TestpaperIntroActivity activity = open(1);

        ESAlertDialog dialog = (ESAlertDialog) activity.getSupportFragmentManager().findFragmentByTag("checkTestpaper");
        assertFalse(dialog.isCancelable());
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.getDialog();
        // The dialog cannot be cancelled and has no negative button, so the positive button is the
        // only way out, and it finishes the screen.
        assertEquals(View.GONE, alert.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(activity.isFinishing());
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingTaskShowsDataErrorAndCloses() throws Exception {
        school("21.4.9");
        // The cast picks the String overload, passing a null task.
        TestpaperIntroActivity activity = open((String) null);

        assertEquals(activity.getString(R.string.label_data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorAndLoadsAgainOnTap() throws Exception {
        paper(1);
        school("21.4.9");
        // Replaces the token with one the server does not know, so the load fails with the
        // server's not-logged-in message as a toast.
        Storage.user("expired", "{\"id\":7}");
        TestpaperIntroActivity activity = open(1);
        View loading = activity.findViewById(R.id.loading);
        View error = ((android.view.ViewGroup) loading).getChildAt(1);
        assertTrue(error.isShown());
        assertEquals("用户未登录或登录已过期", ShadowToast.getTextOfLatestToast());

        // A valid token is restored before the error view is tapped, so the retry succeeds.
        Storage.user("tok-7", "{\"id\":7}");
        error.performClick();
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        assertEquals("试卷1", text(activity, R.id.tv_paper_name));

        // No task 99 exists in data, so the server's task-missing message is shown.
        open(99);
        assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
        server.stop();
        // Cleared so tearDown does not stop the server twice; the stored school still points at
        // the stopped server, so the next load fails with the network error.
        server = null;
        open(1);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learningStateIsReportedOnSchoolsFrom2046() throws Exception {
        paper(1);
        // 20.4.5 is below 20.4.6, so no learning event is sent.
        school("20.4.5");
        open(1);
        assertEquals(0, server.taskEvents().size());

        // Only the stored version changes; the same server keeps collecting events, so the list
        // still starts with this open's event.
        Storage.school("20.4.6", server.url());
        open(1);
        // The event is sent in the background, so the test waits until the server has received
        // one.
        waitFor(() -> !server.taskEvents().isEmpty());
        assertEquals("{\"userId\":7,\"courseId\":3,\"taskId\":1,\"event\":\"doing\",\"type\":\"testpaper\"}",
                server.taskEvents().get(0).toString());
    }
}
