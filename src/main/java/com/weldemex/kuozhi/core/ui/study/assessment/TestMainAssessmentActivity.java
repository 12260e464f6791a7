/*
 * Builds the intents that open the assessment answer screen, either to start an answer or to
 * continue one. Both launches share one set of extras.
 */
package com.weldemex.kuozhi.core.ui.study.assessment;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.itemcard.bean.TestType;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * The assessment answer screen of the larger app, which is not in this part: only its launches are here.
 */
public class TestMainAssessmentActivity extends AppCompatActivity {

    public static void launchStartAnswer(Context context, CourseProject course, CourseTaskBean task, TestType testType) {
        context.startActivity(intent(context, course, task, testType));
    }

    /**
     * Adds resultId to the shared extras. A fresh start sends no resultId extra at all.
     */
    public static void launchContinueAnswer(Context context, CourseProject course, CourseTaskBean task, TestType testType, int resultId) {
        context.startActivity(intent(context, course, task, testType).putExtra("resultId", resultId));
    }

    /**
     * The keys course, task and testType must match what the opened screen reads back.
     */
    private static Intent intent(Context context, CourseProject course, CourseTaskBean task, TestType testType) {
        return new Intent(context, TestMainAssessmentActivity.class)
                .putExtra("course", course)
                .putExtra("task", task)
                .putExtra("testType", testType);
    }
}
