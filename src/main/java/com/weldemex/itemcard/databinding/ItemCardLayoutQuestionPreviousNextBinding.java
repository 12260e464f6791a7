/*
 * Binds a previous/next navigation layout: two RelativeLayout tap areas, TextView labels, a
 * divider and two ImageView arrows. inflate builds the layout and passes its root to bind, which
 * casts the root first and then looks up each child by id. The first absent id ends the scan with
 * a NullPointerException that names it.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;

public final class ItemCardLayoutQuestionPreviousNextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child: bind casts rootView into this field, so it holds the same object as getRoot.
   */
  @NonNull
  public final RelativeLayout llPreviousNextPanel;

  @NonNull
  public final RelativeLayout rlNextQuestion;

  @NonNull
  public final RelativeLayout rlPreviousQuestion;

  @NonNull
  public final TextView tvDividingLine;

  /**
   * Typed as ImageView, as is tvRightArrow, so the views under those ids must be ImageViews or
   * subclasses of ImageView.
   */
  @NonNull
  public final ImageView tvLeftArrow;

  @NonNull
  public final TextView tvNextQuestion;

  @NonNull
  public final TextView tvPreviousQuestion;

  @NonNull
  public final ImageView tvRightArrow;

  /**
   * Arguments must arrive in this order. Several parameters share the types RelativeLayout,
   * TextView or ImageView, so a swap would compile but would bind views to the wrong fields.
   */
  private ItemCardLayoutQuestionPreviousNextBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llPreviousNextPanel, @NonNull RelativeLayout rlNextQuestion,
      @NonNull RelativeLayout rlPreviousQuestion, @NonNull TextView tvDividingLine,
      @NonNull ImageView tvLeftArrow, @NonNull TextView tvNextQuestion,
      @NonNull TextView tvPreviousQuestion, @NonNull ImageView tvRightArrow) {
    this.rootView = rootView;
    this.llPreviousNextPanel = llPreviousNextPanel;
    this.rlNextQuestion = rlNextQuestion;
    this.rlPreviousQuestion = rlPreviousQuestion;
    this.tvDividingLine = tvDividingLine;
    this.tvLeftArrow = tvLeftArrow;
    this.tvNextQuestion = tvNextQuestion;
    this.tvPreviousQuestion = tvPreviousQuestion;
    this.tvRightArrow = tvRightArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardLayoutQuestionPreviousNextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardLayoutQuestionPreviousNextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_card_layout_question_previous_next, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardLayoutQuestionPreviousNextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Every null lookup breaks here with id already set, so the throw below reports the exact
    // missing view.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing id is reported.
      RelativeLayout llPreviousNextPanel = (RelativeLayout) rootView;

      id = R.id.rl_next_question;
      RelativeLayout rlNextQuestion = rootView.findViewById(id);
      if (rlNextQuestion == null) {
        break missingId;
      }

      id = R.id.rl_previous_question;
      RelativeLayout rlPreviousQuestion = rootView.findViewById(id);
      if (rlPreviousQuestion == null) {
        break missingId;
      }

      id = R.id.tv_dividing_line;
      TextView tvDividingLine = rootView.findViewById(id);
      if (tvDividingLine == null) {
        break missingId;
      }

      id = R.id.tv_left_arrow;
      ImageView tvLeftArrow = rootView.findViewById(id);
      if (tvLeftArrow == null) {
        break missingId;
      }

      id = R.id.tv_next_question;
      TextView tvNextQuestion = rootView.findViewById(id);
      if (tvNextQuestion == null) {
        break missingId;
      }

      id = R.id.tv_previous_question;
      TextView tvPreviousQuestion = rootView.findViewById(id);
      if (tvPreviousQuestion == null) {
        break missingId;
      }

      id = R.id.tv_right_arrow;
      ImageView tvRightArrow = rootView.findViewById(id);
      if (tvRightArrow == null) {
        break missingId;
      }

      return new ItemCardLayoutQuestionPreviousNextBinding((RelativeLayout) rootView,
          llPreviousNextPanel, rlNextQuestion, rlPreviousQuestion, tvDividingLine, tvLeftArrow,
          tvNextQuestion, tvPreviousQuestion, tvRightArrow);
    }
    // getResourceName resolves the numeric id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
