/*
 * Binds the testpaper intro layout: inflate builds the view tree, and bind looks up every required
 * view by id, either returning a binding whose fields are all non-null or throwing. Nothing is
 * cached, so each bind walks the tree again. The root must be a FrameLayout. Besides the loading
 * view and bottom button, the fields are text views and rows named for the paper's name, duration,
 * score, notice, question count and start time, a three-part clock, and one row with one text view
 * per question type.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.LoadingView;

/**
 * Holds the views of activity_testpaper_introl.
 */
public final class ActivityTestpaperIntrolBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; every other view is found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBottom;

  @NonNull
  public final LinearLayout llTestClock;

  @NonNull
  public final LoadingView loading;

  /**
   * Seven RelativeLayout rows named after the seven QuestionType values, each paired with a text
   * view among the fields below.
   */
  @NonNull
  public final RelativeLayout rlChoice;

  @NonNull
  public final RelativeLayout rlDetermine;

  @NonNull
  public final RelativeLayout rlEssay;

  @NonNull
  public final RelativeLayout rlFill;

  @NonNull
  public final RelativeLayout rlMaterial;

  @NonNull
  public final RelativeLayout rlSingle;

  @NonNull
  public final RelativeLayout rlTestStartTime;

  @NonNull
  public final RelativeLayout rlUncertain;

  @NonNull
  public final TextView tvChoice;

  /**
   * The clock is split over three text views, in the same hour, minute, second order as the array
   * from TimeUtils.getLeftTimes.
   */
  @NonNull
  public final TextView tvClockTimeHour;

  @NonNull
  public final TextView tvClockTimeMinute;

  @NonNull
  public final TextView tvClockTimeSecond;

  @NonNull
  public final TextView tvPaperName;

  @NonNull
  public final TextView tvSingle;

  @NonNull
  public final TextView tvTestDetermine;

  @NonNull
  public final TextView tvTestDuration;

  @NonNull
  public final TextView tvTestEssay;

  @NonNull
  public final TextView tvTestFill;

  @NonNull
  public final TextView tvTestMaterial;

  @NonNull
  public final TextView tvTestNotice;

  @NonNull
  public final TextView tvTestQuestionNum;

  @NonNull
  public final TextView tvTestScore;

  @NonNull
  public final TextView tvTestStartTime;

  @NonNull
  public final TextView tvTestUncertain;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityTestpaperIntrolBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnBottom,
      @NonNull LinearLayout llTestClock,
      @NonNull LoadingView loading,
      @NonNull RelativeLayout rlChoice,
      @NonNull RelativeLayout rlDetermine,
      @NonNull RelativeLayout rlEssay,
      @NonNull RelativeLayout rlFill,
      @NonNull RelativeLayout rlMaterial,
      @NonNull RelativeLayout rlSingle,
      @NonNull RelativeLayout rlTestStartTime,
      @NonNull RelativeLayout rlUncertain,
      @NonNull TextView tvChoice,
      @NonNull TextView tvClockTimeHour,
      @NonNull TextView tvClockTimeMinute,
      @NonNull TextView tvClockTimeSecond,
      @NonNull TextView tvPaperName,
      @NonNull TextView tvSingle,
      @NonNull TextView tvTestDetermine,
      @NonNull TextView tvTestDuration,
      @NonNull TextView tvTestEssay,
      @NonNull TextView tvTestFill,
      @NonNull TextView tvTestMaterial,
      @NonNull TextView tvTestNotice,
      @NonNull TextView tvTestQuestionNum,
      @NonNull TextView tvTestScore,
      @NonNull TextView tvTestStartTime,
      @NonNull TextView tvTestUncertain) {
    // Plain field copies; the parameter order must match the call in bind, since many parameters
    // share a type and a swap would still compile.
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.llTestClock = llTestClock;
    this.loading = loading;
    this.rlChoice = rlChoice;
    this.rlDetermine = rlDetermine;
    this.rlEssay = rlEssay;
    this.rlFill = rlFill;
    this.rlMaterial = rlMaterial;
    this.rlSingle = rlSingle;
    this.rlTestStartTime = rlTestStartTime;
    this.rlUncertain = rlUncertain;
    this.tvChoice = tvChoice;
    this.tvClockTimeHour = tvClockTimeHour;
    this.tvClockTimeMinute = tvClockTimeMinute;
    this.tvClockTimeSecond = tvClockTimeSecond;
    this.tvPaperName = tvPaperName;
    this.tvSingle = tvSingle;
    this.tvTestDetermine = tvTestDetermine;
    this.tvTestDuration = tvTestDuration;
    this.tvTestEssay = tvTestEssay;
    this.tvTestFill = tvTestFill;
    this.tvTestMaterial = tvTestMaterial;
    this.tvTestNotice = tvTestNotice;
    this.tvTestQuestionNum = tvTestQuestionNum;
    this.tvTestScore = tvTestScore;
    this.tvTestStartTime = tvTestStartTime;
    this.tvTestUncertain = tvTestUncertain;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get FrameLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * For a screen's content view: with no parent, the root takes no layout params from a container.
   */
  @NonNull
  public static ActivityTestpaperIntrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityTestpaperIntrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent's type
    // without adding the view, so the root's own layout attributes still apply; the add happens
    // here only when asked.
    View root = inflater.inflate(R.layout.activity_testpaper_introl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already in the parent.
    return bind(root);
  }

  /**
   * Also wraps a view inflated elsewhere, as long as it is this layout's root.
   */
  @NonNull
  public static ActivityTestpaperIntrolBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // The labelled block works as a jump: any null lookup breaks out past the return to the shared
    // throw below, so the error path is written once. Views are checked in field order, and only
    // the first missing one is reported: if tv_choice is absent but every earlier view exists, id
    // holds R.id.tv_choice when the throw runs.
    missingId: {
      id = R.id.btn_bottom;
      // findViewById searches the whole subtree under rootView, so how deep a view is nested in
      // the layout does not matter.
      Button btnBottom = rootView.findViewById(id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.ll_test_clock;
      LinearLayout llTestClock = rootView.findViewById(id);
      if (llTestClock == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_choice;
      RelativeLayout rlChoice = rootView.findViewById(id);
      if (rlChoice == null) {
        break missingId;
      }

      id = R.id.rl_determine;
      RelativeLayout rlDetermine = rootView.findViewById(id);
      if (rlDetermine == null) {
        break missingId;
      }

      id = R.id.rl_essay;
      RelativeLayout rlEssay = rootView.findViewById(id);
      if (rlEssay == null) {
        break missingId;
      }

      id = R.id.rl_fill;
      RelativeLayout rlFill = rootView.findViewById(id);
      if (rlFill == null) {
        break missingId;
      }

      id = R.id.rl_material;
      RelativeLayout rlMaterial = rootView.findViewById(id);
      if (rlMaterial == null) {
        break missingId;
      }

      id = R.id.rl_single;
      RelativeLayout rlSingle = rootView.findViewById(id);
      if (rlSingle == null) {
        break missingId;
      }

      id = R.id.rl_test_start_time;
      RelativeLayout rlTestStartTime = rootView.findViewById(id);
      if (rlTestStartTime == null) {
        break missingId;
      }

      id = R.id.rl_uncertain;
      RelativeLayout rlUncertain = rootView.findViewById(id);
      if (rlUncertain == null) {
        break missingId;
      }

      id = R.id.tv_choice;
      TextView tvChoice = rootView.findViewById(id);
      if (tvChoice == null) {
        break missingId;
      }

      id = R.id.tv_clock_time_hour;
      TextView tvClockTimeHour = rootView.findViewById(id);
      if (tvClockTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_clock_time_minute;
      TextView tvClockTimeMinute = rootView.findViewById(id);
      if (tvClockTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_clock_time_second;
      TextView tvClockTimeSecond = rootView.findViewById(id);
      if (tvClockTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_paper_name;
      TextView tvPaperName = rootView.findViewById(id);
      if (tvPaperName == null) {
        break missingId;
      }

      id = R.id.tv_single;
      TextView tvSingle = rootView.findViewById(id);
      if (tvSingle == null) {
        break missingId;
      }

      id = R.id.tv_test_determine;
      TextView tvTestDetermine = rootView.findViewById(id);
      if (tvTestDetermine == null) {
        break missingId;
      }

      id = R.id.tv_test_duration;
      TextView tvTestDuration = rootView.findViewById(id);
      if (tvTestDuration == null) {
        break missingId;
      }

      id = R.id.tv_test_essay;
      TextView tvTestEssay = rootView.findViewById(id);
      if (tvTestEssay == null) {
        break missingId;
      }

      id = R.id.tv_test_fill;
      TextView tvTestFill = rootView.findViewById(id);
      if (tvTestFill == null) {
        break missingId;
      }

      id = R.id.tv_test_material;
      TextView tvTestMaterial = rootView.findViewById(id);
      if (tvTestMaterial == null) {
        break missingId;
      }

      id = R.id.tv_test_notice;
      TextView tvTestNotice = rootView.findViewById(id);
      if (tvTestNotice == null) {
        break missingId;
      }

      id = R.id.tv_test_question_num;
      TextView tvTestQuestionNum = rootView.findViewById(id);
      if (tvTestQuestionNum == null) {
        break missingId;
      }

      id = R.id.tv_test_score;
      TextView tvTestScore = rootView.findViewById(id);
      if (tvTestScore == null) {
        break missingId;
      }

      id = R.id.tv_test_start_time;
      TextView tvTestStartTime = rootView.findViewById(id);
      if (tvTestStartTime == null) {
        break missingId;
      }

      id = R.id.tv_test_uncertain;
      TextView tvTestUncertain = rootView.findViewById(id);
      if (tvTestUncertain == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a FrameLayout, even if every
      // id was found.
      return new ActivityTestpaperIntrolBinding((FrameLayout) rootView, btnBottom, llTestClock, loading, rlChoice, rlDetermine, rlEssay, rlFill, rlMaterial, rlSingle, rlTestStartTime, rlUncertain, tvChoice, tvClockTimeHour, tvClockTimeMinute, tvClockTimeSecond, tvPaperName, tvSingle, tvTestDetermine, tvTestDuration, tvTestEssay, tvTestFill, tvTestMaterial, tvTestNotice, tvTestQuestionNum, tvTestScore, tvTestStartTime, tvTestUncertain);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/tv_choice.
    String missingId = rootView.getResources().getResourceName(id);
    // Called through reflection from BaseActivity.inflateBinding, this exception arrives there
    // wrapped as the cause of an InvocationTargetException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
