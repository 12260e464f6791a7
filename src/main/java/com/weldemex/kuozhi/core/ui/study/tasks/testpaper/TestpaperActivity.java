/*
 * Opens the testpaper answer screen with the course, task, test id and type, plus two lists that
 * describe its tabs.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

import java.util.ArrayList;

/**
 * The testpaper answer screen of the larger app, which is not in this part: only its launch is here.
 */
public class TestpaperActivity extends AppCompatActivity {

    /**
     * titles and fragments are parallel lists, as TestpaperFragmentHelper builds them. Entry i of
     * titles labels the tab whose question type is entry i of fragments.
     */
    public static void launch(Context context, CourseProject course, CourseTaskBean task, int testId, String type,
                              ArrayList<String> titles, ArrayList<String> fragments) {
        Intent intent = new Intent(context, TestpaperActivity.class)
                .putExtra("course", course)
                .putExtra("task", task)
                .putExtra("testId", testId)
                .putExtra("type", type)
                .putStringArrayListExtra("titles", titles)
                .putStringArrayListExtra("fragments", fragments);
        context.startActivity(intent);
    }
}
