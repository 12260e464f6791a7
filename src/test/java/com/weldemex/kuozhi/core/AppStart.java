/*
 * Drives one screen of the app inside Robolectric from files named by system properties. start
 * writes the school and user files into storage, starts a school server only for the testpaper
 * screen and points the school url at it. open then builds the chosen screen, and show prints its
 * text and writes its picture. The crash handler is unregistered and the server stopped even when
 * a step throws.
 */
package com.weldemex.kuozhi.core;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.testing.FragmentScenario;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.core.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.app.SplashActivity;
import com.weldemex.kuozhi.core.ui.study.tasks.testpaper.TestpaperIntroActivity;
import com.weldemex.kuozhi.core.ui.vip.main.VIPClassroomFragment;
import com.weldemex.kuozhi.core.ui.vip.main.VIPCourseFragment;
import com.weldemex.kuozhi.core.util.CrashHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.school.SchoolServer;

/**
 * Starts the app in its host, Robolectric, as the README says: seeds the app's storage with the
 * school and the signed-in user, opens a screen, prints its visible text (with any dialog or
 * toast) and writes a picture of it. Not a test: Surefire runs it only when asked by name.
 * -Dschool=FILE -Duser=FILE (token and user) -Dshot=PNG, and -Dscreen= one of
 * launcher (the default), courses or classrooms (-Dlist=FILE), testpaper (-Ddata=FILE for the
 * school server stand-in, -Dtask=FILE, -Dcourse=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The named property must be set; its file is read whole as UTF-8.
     */
    private static String read(String property) throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty(property))), StandardCharsets.UTF_8);
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "launcher");
        // A server is started only for the testpaper screen. For every other screen, server stays
        // null and the file's url is kept.
        SchoolServer server = screen.equals("testpaper") ? SchoolServer.start(System.getProperty("data"), 0) : null;
        JsonObject school = GsonUtils.fromJson(read("school"), JsonObject.class);
        if (server != null) {
            // Replaces the file's url so that HttpUtils, which builds its base url from the
            // current school, sends the screen's requests to this server.
            school.addProperty("url", server.url());
        }
        Storage.school(school.toString());
        JsonObject login = GsonUtils.fromJson(read("user"), JsonObject.class);
        // The user file must hold a string token and a user object; the object is stored as its
        // JSON text.
        Storage.user(login.get("token").getAsString(), login.get("user").toString());
        try {
            show(open(screen));
        } finally {
            // Needed because starting the app makes the crash handler the default uncaught
            // exception handler, as AppStartTest checks.
            CrashHandler.getInstance().unregister();
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Unknown names, including launcher, fall to the default case and open the splash screen.
     */
    private Activity open(String screen) throws Exception {
        switch (screen) {
            case "courses": {
                ArrayList<CourseProject> list = GsonUtils.fromJson(read("list"), new TypeToken<ArrayList<CourseProject>>() {}.getType());
                return host(VIPCourseFragment.newInstance(list));
            }
            case "classrooms": {
                ArrayList<ClassroomBean> list = GsonUtils.fromJson(read("list"), new TypeToken<ArrayList<ClassroomBean>>() {}.getType());
                return host(VIPClassroomFragment.newInstance(list));
            }
            case "testpaper": {
                // opened from the started app, as its course page opens it
                Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
                // launch only asks the splash activity to start the intro screen. Robolectric does
                // not start the next activity by itself, so the started intent is taken from the
                // shadow and built here.
                TestpaperIntroActivity.launch(launcher,
                        GsonUtils.fromJson(read("task"), CourseTaskBean.class), GsonUtils.fromJson(read("course"), CourseProject.class));
                Intent intent = shadowOf(launcher).getNextStartedActivity();
                Activity activity = Robolectric.buildActivity(TestpaperIntroActivity.class, intent).setup().get();
                View loading = activity.findViewById(R.id.loading);
                // Polls for up to 10 s. Each round sleeps 20 ms so the I/O-thread request can
                // finish, then idles the main looper to run its posted results, giving at most
                // about 500 rounds.
                long deadline = System.currentTimeMillis() + 10_000;
                // Stops when the loading view is no longer visible, a toast has appeared, or the
                // activity is closing. The activity is returned as it then is, even if the
                // deadline passed.
                while (loading.getVisibility() == View.VISIBLE && ShadowToast.getLatestToast() == null
                        && !activity.isFinishing() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20);
                    shadowOf(getMainLooper()).idle();
                }
                return activity;
            }
            default:
                return Robolectric.buildActivity(SplashActivity.class).setup().get();
        }
    }

    /**
     * Only the fragment's class and arguments are used: launchInContainer makes a new instance of
     * the class, which reads the same arguments that newInstance put.
     */
    private static Activity host(Fragment fragment) {
        AtomicReference<Activity> host = new AtomicReference<>();
        // The null is cast to choose the overload that takes a FragmentFactory. The activity is
        // captured in an AtomicReference because the lambda cannot assign a local.
        FragmentScenario.launchInContainer(fragment.getClass(), fragment.getArguments(), R.style.AppTheme, (FragmentFactory) null)
                .onFragment(f -> host.set(f.requireActivity()));
        shadowOf(getMainLooper()).idle();
        return host.get();
    }

    private static void show(Activity activity) throws Exception {
        // Runs pending main-thread work first, so layout, posted updates and shown dialogs are in
        // place before reading.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    View dialogRoot = dialog.getWindow().getDecorView();
                    text.append("[dialog]\n");
                    collect(dialogRoot, text);
                    // save and restore keep each dialog's shift from moving the next one.
                    canvas.save();
                    // Centres the dialog on the screen picture. With a 1080 by 1920 root and a 900
                    // by 600 dialog, the offset is (90, 660).
                    canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
                    dialogRoot.draw(canvas);
                    canvas.restore();
                }
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            text.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print("=== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : "") + "\n" + text);
        File out = new File(System.getProperty("shot", "target/screen.png"));
        // Takes the parent of the absolute path, so the relative default target/screen.png still
        // has a directory to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== picture: " + out.getAbsolutePath());
    }

    /**
     * Walks depth first in child order. A view that is not shown skips its whole subtree, and
     * TextViews, including buttons, each add their non-empty text as one line.
     */
    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
