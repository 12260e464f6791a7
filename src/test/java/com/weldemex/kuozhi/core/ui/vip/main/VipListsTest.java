/*
 * Checks the rows of VIPCourseFragment and VIPClassroomFragment. host() launches the fragment
 * class in the app theme with the arguments newInstance() set, so the list comes from those
 * arguments as it does in the app. Rows are read by adapter position. A tap must start
 * GoodsActivity with the row's goods and specs ids. Settings in the stored school JSON decide
 * which counter a row shows. Fixtures are JSON strings that Gson parses into the app's beans.
 */
package com.weldemex.kuozhi.core.ui.vip.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.testing.FragmentScenario;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.Storage;
import com.weldemex.kuozhi.core.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.ui.study.goods.GoodsActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipListsTest {

    /**
     * Numbers come from the id: hitNum id*10, studentNum id*3, spec.id id+100, goodsId id+200.
     * Plan 2 has 20 hits, 6 students, goods 202 and spec 102.
     */
    private static String plan(int id, String title, boolean certificate, float min, float max) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"hasCertificate\":" + certificate + ",\"hitNum\":" + (id * 10) + ",\"studentNum\":" + (id * 3)
                + ",\"spec\":{\"id\":" + (id + 100) + ",\"goodsId\":" + (id + 200) + "},\"courseSet\":{\"title\":\"课程" + id
                + "\",\"cover\":{\"large\":\"http://127.0.0.1:9/none.png\"},\"minCoursePrice\":" + min + ",\"maxCoursePrice\":" + max
                + ",\"minCoursePrice2\":{\"amount\":" + min + ",\"unit\":\"元\"}}}";
    }

    /**
     * Only classroom 1 has a certificate, and courseNum equals the id. Classroom 2 gets spec.id
     * 102, goodsId 202 and specsId 302; its tap expects 302, so the classroom's specsId is what
     * becomes SPECS_ID.
     */
    private static String classroom(int id, float price) {
        return "{\"title\":\"班级" + id + "\",\"hasCertificate\":" + (id == 1) + ",\"hitNum\":" + (id * 10) + ",\"studentNum\":" + (id * 3) + ",\"courseNum\":" + id
                + ",\"price\":" + price + ",\"price2\":{\"amount\":" + price + ",\"unit\":\"元\"},\"cover\":{\"large\":\"\"}"
                + ",\"spec\":{\"id\":" + (id + 100) + ",\"goodsId\":" + (id + 200) + "},\"specsId\":" + (id + 300) + "}";
    }

    /**
     * The TypeToken keeps the element type, so Gson builds app beans and not generic maps.
     */
    private static <T> ArrayList<T> list(String json, TypeToken<ArrayList<T>> type) {
        return GsonUtils.fromJson(json, type.getType());
    }

    private static ArrayList<CourseProject> plans(String... plans) {
        return list("[" + String.join(",", plans) + "]", new TypeToken<ArrayList<CourseProject>>() {});
    }

    /** The fragment in a real host, as the VIP screen hands it its list. */
    private static <F extends Fragment> FragmentScenario<F> host(F fragment) {
        // getClass() is typed as the wildcard class of F, so the cast restores Class<F> for
        // launchInContainer.
        @SuppressWarnings("unchecked")
        Class<F> type = (Class<F>) fragment.getClass();
        // launchInContainer builds a fresh instance from the class and arguments, so the instance
        // passed in supplies only its arguments; a null factory uses the default one.
        FragmentScenario<F> scenario = FragmentScenario.launchInContainer(type, fragment.getArguments(), R.style.AppTheme, (FragmentFactory) null);
        // Runs posted main-thread work so the list is laid out before the checks look up rows.
        shadowOf(getMainLooper()).idle();
        return scenario;
    }

    private static RecyclerView rows(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.rl_vip_rights);
    }

    private static String text(RecyclerView rows, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so these helpers
        // expect the row to be on screen.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView rows, int position, int id) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id).getVisibility();
    }

    private static Intent tap(RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Reads the activity the row's click started from the application shadow.
        return shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
    }

    private static void assertGoods(Intent intent, int goodsId, int specsId) {
        assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(goodsId, intent.getIntExtra(GoodsActivity.GOODS_ID, 0));
        assertEquals(specsId, intent.getIntExtra(GoodsActivity.SPECS_ID, 0));
    }

    @Test
    public void coursePlansShowTheirCardsAndOpenTheirGoods() {
        // With both settings on, the course row shows the hit count, 10 for plan 1.
        Storage.school("{\"setting\":{\"showCourseStudentHitNum\":true,\"showCourseStudentNum\":true}}");
        host(VIPCourseFragment.newInstance(plans(plan(1, "基础班", true, 99, 99), plan(2, "冲刺班", false, 10, 20), plan(3, "体验班", false, 0, 0))))
                .onFragment(fragment -> {
                    RecyclerView rows = rows(fragment);
                    assertEquals(3, rows.getChildCount());
                    assertEquals("课程1", text(rows, 0, R.id.card_title));
                    assertEquals("基础班", text(rows, 0, R.id.tv_plane_name));
                    assertEquals("10人浏览", text(rows, 0, R.id.tv_hit_num));
                    assertEquals(View.VISIBLE, visibility(rows, 0, R.id.tv_certificateIcon));
                    assertEquals(View.GONE, visibility(rows, 1, R.id.tv_certificateIcon));
                    // Equal minimum and maximum prices show one price, a range shows the minimum
                    // with a suffix and an empty unit, and 0 shows the free label.
                    assertEquals("99.00元", text(rows, 0, R.id.card_price));
                    assertEquals("10.00元起", text(rows, 1, R.id.card_price));
                    assertEquals("免费", text(rows, 2, R.id.card_price));
                    assertEquals("", text(rows, 1, R.id.card_unit));

                    Rect gap = new Rect();
                    // The decoration leaves a 12dp gap under the first row and none under the
                    // last.
                    rows.getLayoutManager().calculateItemDecorationsForChild(rows.getChildAt(0), gap);
                    assertEquals(ConvertUtils.dp2px(12), gap.bottom);
                    rows.getLayoutManager().calculateItemDecorationsForChild(rows.getChildAt(2), gap);
                    assertEquals(0, gap.bottom);

                    // Plan 2 opens goods 202 with spec 102.
                    assertGoods(tap(rows, 1), 202, 102);
                });
    }

    @Test
    public void classroomsShowCountPriceAndUnitApartAndOpenTheirGoods() {
        Storage.school("{\"setting\":{\"showClassroomStudentNum\":true}}");
        ArrayList<ClassroomBean> classrooms = list("[" + classroom(1, 199.5f) + "," + classroom(2, 0) + "]",
                new TypeToken<ArrayList<ClassroomBean>>() {});
        host(VIPClassroomFragment.newInstance(classrooms)).onFragment(fragment -> {
            RecyclerView rows = rows(fragment);
            assertEquals("班级1", text(rows, 0, R.id.card_title));
            assertEquals("共1门课程", text(rows, 0, R.id.tv_plane_name));
            assertEquals("3人在学", text(rows, 0, R.id.tv_hit_num));
            assertEquals(View.VISIBLE, visibility(rows, 0, R.id.tv_certificateIcon));
            assertEquals(View.GONE, visibility(rows, 1, R.id.tv_certificateIcon));
            // The classroom shows its price with two decimals and the unit in its own view.
            assertEquals("199.50", text(rows, 0, R.id.card_price));
            assertEquals("元", text(rows, 0, R.id.card_unit));
            assertEquals("免费", text(rows, 1, R.id.card_price));
            assertEquals("", text(rows, 1, R.id.card_unit));

            assertGoods(tap(rows, 1), 202, 302);
        });
    }

    @Test
    public void coursePlanCountsItsStudentsWhenTheSchoolShowsOnlyThem() {
        // Only the student setting is on, so plan 2's counter shows its 6 students instead of
        // hits.
        Storage.school("{\"setting\":{\"showCourseStudentNum\":true}}");
        host(VIPCourseFragment.newInstance(plans(plan(2, "冲刺班", false, 10, 20)))).onFragment(fragment ->
                assertEquals("6人在学", text(rows(fragment), 0, R.id.tv_hit_num)));
    }

    @Test
    public void counterIsHiddenWhenTheSchoolShowsNeither() {
        // No school is stored, so neither counter setting is on and the counter is hidden.
        host(VIPCourseFragment.newInstance(plans(plan(1, "基础班", true, 99, 99)))).onFragment(fragment ->
                assertEquals(View.GONE, visibility(rows(fragment), 0, R.id.tv_hit_num)));
    }

    @Test
    public void setDataReplacesTheRowsAndWhatATapOpens() {
        host(VIPCourseFragment.newInstance(plans(plan(1, "基础班", true, 99, 99)))).onFragment(fragment -> {
            // After setData and idle, the view is measured and laid out at 480x800 so view holders
            // exist for the new rows before lookup.
            fragment.setData(plans(plan(5, "新班", false, 1, 1), plan(6, "另一班", false, 2, 2)));
            shadowOf(getMainLooper()).idle();
            RecyclerView rows = rows(fragment);
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            assertEquals("新班", text(rows, 0, R.id.tv_plane_name));
            // Plan 6 opens goods 206 with spec 106.
            assertGoods(tap(rows, 1), 206, 106);
        });
    }

    @Test
    public void coverIsLoadedThroughGlide() throws Exception {
        File cover = File.createTempFile("cover", ".png");
        // A real 40x30 PNG on disk replaces the unreachable cover URL, so Glide loads it from the
        // file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", cover);
        String json = plan(1, "基础班", true, 99, 99).replace("http://127.0.0.1:9/none.png", cover.getAbsolutePath());
        FragmentScenario<VIPCourseFragment> scenario = host(VIPCourseFragment.newInstance(plans(json)));
        AtomicReference<Drawable> shown = new AtomicReference<>();
        // the deadline only ends a test that would hang
        long deadline = System.currentTimeMillis() + 60_000;
        // Loops until the cover holds a bitmap that is not 32 pixels wide, that is, until the
        // placeholder has been replaced; at Robolectric's default density one dp is one pixel, so
        // the fitted cover is 120 pixels wide.
        while (!(shown.get() instanceof BitmapDrawable && ((BitmapDrawable) shown.get()).getBitmap().getWidth() != 32)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            // Rereads the first row's cover drawable each round, since it changes once loading
            // finishes.
            scenario.onFragment(f -> shown.set(((ImageView) rows(f).getChildAt(0).findViewById(R.id.card_cover)).getDrawable()));
        }
        // the placeholder is 32 pixels wide; the cover comes fitted to the 120dp view
        assertEquals(120, ((BitmapDrawable) shown.get()).getBitmap().getWidth());
    }
}
