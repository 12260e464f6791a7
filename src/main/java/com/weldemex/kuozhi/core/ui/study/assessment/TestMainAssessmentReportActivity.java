/*
 * Opens the assessment report screen for one answer. It passes the course, task, test type and the
 * answer's resultId under the same keys that the answer screen's launches use.
 */
package com.weldemex.kuozhi.core.ui.study.assessment;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.itemcard.bean.TestType;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * The assessment report screen of the larger app, which is not in this part: only its launch is here.
 */
public class TestMainAssessmentReportActivity extends AppCompatActivity {

    public static void launch(Context context, CourseProject course, CourseTaskBean task, TestType testType, int resultId) {
        Intent intent = new Intent(context, TestMainAssessmentReportActivity.class)
                .putExtra("course", course)
                .putExtra("task", task)
                .putExtra("testType", testType)
                .putExtra("resultId", resultId);
        context.startActivity(intent);
    }
}
