/*
 * Binds a LinearLayout root to fourteen typed children: a favourite CheckBox, several LinearLayout
 * containers, and TextViews for analysis, comments and a reference answer. inflate inflates the
 * layout detached, attaches it to parent if asked, and passes the root to bind. bind finds each
 * child by id and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException that names the first missing id. Every child field is final and is set
 * once, in the private constructor.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;

public final class ItemCardItemQuestionFavoriteAndAnalysisBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the child fields it is not found by id but taken from the view
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final LinearLayout layoutQuestionAnalysis;

  @NonNull
  public final LinearLayout layoutQuestionComments;

  @NonNull
  public final LinearLayout llFavorite;

  @NonNull
  public final LinearLayout llItemMaterialQuestionAnalysis;

  @NonNull
  public final LinearLayout llItemQuestionChoiceAnalysis;

  @NonNull
  public final LinearLayout llReferenceQuestionAnswer;

  @NonNull
  public final TextView questionAnalysis;

  @NonNull
  public final TextView questionAnalysisComments;

  @NonNull
  public final TextView questionAnalysisCommentsTitle;

  @NonNull
  public final TextView questionAnalysisLabel;

  @NonNull
  public final TextView referenceQuestionAnswer;

  @NonNull
  public final TextView tvItemAnalysis;

  @NonNull
  public final TextView tvItemAnalysisLabel;

  /**
   * Parameter order matches the argument order at the return in bind. Many of the parameters share
   * the type LinearLayout or TextView, so swapping two of them would still compile but would bind
   * the wrong view to a field.
   */
  private ItemCardItemQuestionFavoriteAndAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbFavorite, @NonNull LinearLayout layoutQuestionAnalysis,
      @NonNull LinearLayout layoutQuestionComments, @NonNull LinearLayout llFavorite,
      @NonNull LinearLayout llItemMaterialQuestionAnalysis,
      @NonNull LinearLayout llItemQuestionChoiceAnalysis,
      @NonNull LinearLayout llReferenceQuestionAnswer, @NonNull TextView questionAnalysis,
      @NonNull TextView questionAnalysisComments,
      @NonNull TextView questionAnalysisCommentsTitle, @NonNull TextView questionAnalysisLabel,
      @NonNull TextView referenceQuestionAnswer, @NonNull TextView tvItemAnalysis,
      @NonNull TextView tvItemAnalysisLabel) {
    this.rootView = rootView;
    this.cbFavorite = cbFavorite;
    this.layoutQuestionAnalysis = layoutQuestionAnalysis;
    this.layoutQuestionComments = layoutQuestionComments;
    this.llFavorite = llFavorite;
    this.llItemMaterialQuestionAnalysis = llItemMaterialQuestionAnalysis;
    this.llItemQuestionChoiceAnalysis = llItemQuestionChoiceAnalysis;
    this.llReferenceQuestionAnswer = llReferenceQuestionAnswer;
    this.questionAnalysis = questionAnalysis;
    this.questionAnalysisComments = questionAnalysisComments;
    this.questionAnalysisCommentsTitle = questionAnalysisCommentsTitle;
    this.questionAnalysisLabel = questionAnalysisLabel;
    this.referenceQuestionAnswer = referenceQuestionAnswer;
    this.tvItemAnalysis = tvItemAnalysis;
    this.tvItemAnalysisLabel = tvItemAnalysisLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardItemQuestionFavoriteAndAnalysisBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false yields a root that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardItemQuestionFavoriteAndAnalysisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_card_item_question_favorite_and_analysis, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardItemQuestionFavoriteAndAnalysisBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block with id set, skipping the return and reaching the
    // throw below.
    missingId: {
      // Lookups run in alphabetical order of the ids, and the first miss stops the scan. For
      // example, if both cb_favorite and ll_favorite are absent, the message names only
      // cb_favorite.
      id = R.id.cb_favorite;
      CheckBox cbFavorite = rootView.findViewById(id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.layout_question_analysis;
      // findViewById searches the whole subtree, including rootView itself. Its generic result is
      // cast on assignment, so a view of another type under this id would throw
      // ClassCastException.
      LinearLayout layoutQuestionAnalysis = rootView.findViewById(id);
      if (layoutQuestionAnalysis == null) {
        break missingId;
      }

      id = R.id.layout_question_comments;
      LinearLayout layoutQuestionComments = rootView.findViewById(id);
      if (layoutQuestionComments == null) {
        break missingId;
      }

      id = R.id.ll_favorite;
      LinearLayout llFavorite = rootView.findViewById(id);
      if (llFavorite == null) {
        break missingId;
      }

      id = R.id.ll_item_material_question_analysis;
      LinearLayout llItemMaterialQuestionAnalysis = rootView.findViewById(id);
      if (llItemMaterialQuestionAnalysis == null) {
        break missingId;
      }

      id = R.id.ll_item_question_choice_analysis;
      LinearLayout llItemQuestionChoiceAnalysis = rootView.findViewById(id);
      if (llItemQuestionChoiceAnalysis == null) {
        break missingId;
      }

      id = R.id.ll_reference_question_answer;
      LinearLayout llReferenceQuestionAnswer = rootView.findViewById(id);
      if (llReferenceQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.question_analysis;
      TextView questionAnalysis = rootView.findViewById(id);
      if (questionAnalysis == null) {
        break missingId;
      }

      id = R.id.question_analysis_comments;
      TextView questionAnalysisComments = rootView.findViewById(id);
      if (questionAnalysisComments == null) {
        break missingId;
      }

      id = R.id.question_analysis_comments_title;
      TextView questionAnalysisCommentsTitle = rootView.findViewById(id);
      if (questionAnalysisCommentsTitle == null) {
        break missingId;
      }

      id = R.id.question_analysis_label;
      TextView questionAnalysisLabel = rootView.findViewById(id);
      if (questionAnalysisLabel == null) {
        break missingId;
      }

      id = R.id.reference_question_answer;
      TextView referenceQuestionAnswer = rootView.findViewById(id);
      if (referenceQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.tv_item_analysis;
      TextView tvItemAnalysis = rootView.findViewById(id);
      if (tvItemAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_item_analysis_label;
      TextView tvItemAnalysisLabel = rootView.findViewById(id);
      if (tvItemAnalysisLabel == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a non-LinearLayout root fails with
      // ClassCastException only when every child id was found.
      return new ItemCardItemQuestionFavoriteAndAnalysisBinding((LinearLayout) rootView, cbFavorite,
          layoutQuestionAnalysis, layoutQuestionComments, llFavorite,
          llItemMaterialQuestionAnalysis, llItemQuestionChoiceAnalysis, llReferenceQuestionAnswer,
          questionAnalysis, questionAnalysisComments, questionAnalysisCommentsTitle,
          questionAnalysisLabel, referenceQuestionAnswer, tvItemAnalysis, tvItemAnalysisLabel);
    }
    // The numeric id is resolved to its resource name so that the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
