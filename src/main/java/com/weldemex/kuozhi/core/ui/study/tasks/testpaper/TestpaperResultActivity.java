/*
 * Opens the testpaper result screen for one finished answer, identified by resultId, together with
 * its course and task. It uses the same extra keys as the other testpaper and assessment launches.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * The testpaper result screen of the larger app, which is not in this part: only its launch is here.
 */
public class TestpaperResultActivity extends AppCompatActivity {

    public static void launch(Context context, CourseProject course, CourseTaskBean task, int resultId) {
        Intent intent = new Intent(context, TestpaperResultActivity.class)
                .putExtra("course", course)
                .putExtra("task", task)
                .putExtra("resultId", resultId);
        context.startActivity(intent);
    }
}
