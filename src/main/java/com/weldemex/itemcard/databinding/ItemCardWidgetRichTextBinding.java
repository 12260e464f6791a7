/*
 * Binds the rich-text answer layout, item_card_widget_rich_text, to typed fields: the stem and
 * attachment slots, an essay EditText with camera and photo image views, an image RecyclerView,
 * two self-review views, and two included sub-layouts. inflate creates the tree without letting
 * the inflater attach it, optionally adds it to the parent itself, and then passes the root to
 * bind. bind checks all eighteen ids in a fixed order and throws on the first one missing. Only
 * after every lookup succeeds does it call the private constructor, so a built instance never
 * holds a null reference.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;
import com.weldemex.itemcard.components.response.view.SelfReviewWithAssessment;
import com.weldemex.itemcard.components.response.view.SelfReviewWithExercise;
import com.weldemex.itemcard.components.response.widget.AttachmentWidget;

public final class ItemCardWidgetRichTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttachmentWidget attachmentView1;

  @NonNull
  public final AttachmentWidget attachmentView2;

  @NonNull
  public final AttachmentWidget attachmentView3;

  @NonNull
  public final AttachmentWidget attachmentView4;

  @NonNull
  public final AttachmentWidget attachmentView5;

  @NonNull
  public final AttachmentWidget attachmentView6;

  @NonNull
  public final ImageView essayCamera;

  @NonNull
  public final EditText essayContent;

  @NonNull
  public final ImageView essayPhoto;

  @NonNull
  public final LinearLayout essayToolsLayout;

  /**
   * A binding for an included layout; its own views are already resolved, so callers reach them
   * through this object and not through findViewById.
   */
  @NonNull
  public final ItemCardItemQuestionFavoriteAndAnalysisBinding layoutItemAnalysisAndFavorite;

  @NonNull
  public final LinearLayout llAnalysisAttachments;

  /**
   * Also a nested binding, for the previous/next panel, which is shared with the other question
   * widgets.
   */
  @NonNull
  public final ItemCardLayoutQuestionPreviousNextBinding llPreviousNextPanel;

  @NonNull
  public final SelfReviewWithAssessment llSelfReviewWithAssessment;

  @NonNull
  public final SelfReviewWithExercise llSelfReviewWithExercise;

  @NonNull
  public final LinearLayout llStemAttachments;

  @NonNull
  public final TextView questionStem;

  /**
   * Typed as RecyclerView; if the view under rv_images is of another class, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rvImages;

  /**
   * Private: bind is the only caller, and it passes each argument only after a non-null check.
   */
  private ItemCardWidgetRichTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentWidget attachmentView1, @NonNull AttachmentWidget attachmentView2,
      @NonNull AttachmentWidget attachmentView3, @NonNull AttachmentWidget attachmentView4,
      @NonNull AttachmentWidget attachmentView5, @NonNull AttachmentWidget attachmentView6,
      @NonNull ImageView essayCamera, @NonNull EditText essayContent, @NonNull ImageView essayPhoto,
      @NonNull LinearLayout essayToolsLayout,
      @NonNull ItemCardItemQuestionFavoriteAndAnalysisBinding layoutItemAnalysisAndFavorite,
      @NonNull LinearLayout llAnalysisAttachments,
      @NonNull ItemCardLayoutQuestionPreviousNextBinding llPreviousNextPanel,
      @NonNull SelfReviewWithAssessment llSelfReviewWithAssessment,
      @NonNull SelfReviewWithExercise llSelfReviewWithExercise,
      @NonNull LinearLayout llStemAttachments, @NonNull TextView questionStem,
      @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.attachmentView1 = attachmentView1;
    this.attachmentView2 = attachmentView2;
    this.attachmentView3 = attachmentView3;
    this.attachmentView4 = attachmentView4;
    this.attachmentView5 = attachmentView5;
    this.attachmentView6 = attachmentView6;
    this.essayCamera = essayCamera;
    this.essayContent = essayContent;
    this.essayPhoto = essayPhoto;
    this.essayToolsLayout = essayToolsLayout;
    this.layoutItemAnalysisAndFavorite = layoutItemAnalysisAndFavorite;
    this.llAnalysisAttachments = llAnalysisAttachments;
    this.llPreviousNextPanel = llPreviousNextPanel;
    this.llSelfReviewWithAssessment = llSelfReviewWithAssessment;
    this.llSelfReviewWithExercise = llSelfReviewWithExercise;
    this.llStemAttachments = llStemAttachments;
    this.questionStem = questionStem;
    this.rvImages = rvImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardWidgetRichTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; without a parent, the layout_* attributes on the root are dropped
    // by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardWidgetRichTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, because a true value would make
    // inflate return the parent, and bind needs the layout's root RelativeLayout.
    View root = inflater.inflate(R.layout.item_card_widget_rich_text, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardWidgetRichTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view for the error.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so when several ids are
      // missing the error names only the earliest one.
      id = R.id.attachment_view1;
      AttachmentWidget attachmentView1 = rootView.findViewById(id);
      if (attachmentView1 == null) {
        break missingId;
      }

      id = R.id.attachment_view2;
      AttachmentWidget attachmentView2 = rootView.findViewById(id);
      if (attachmentView2 == null) {
        break missingId;
      }

      id = R.id.attachment_view3;
      AttachmentWidget attachmentView3 = rootView.findViewById(id);
      if (attachmentView3 == null) {
        break missingId;
      }

      id = R.id.attachment_view4;
      AttachmentWidget attachmentView4 = rootView.findViewById(id);
      if (attachmentView4 == null) {
        break missingId;
      }

      id = R.id.attachment_view5;
      AttachmentWidget attachmentView5 = rootView.findViewById(id);
      if (attachmentView5 == null) {
        break missingId;
      }

      id = R.id.attachment_view6;
      AttachmentWidget attachmentView6 = rootView.findViewById(id);
      if (attachmentView6 == null) {
        break missingId;
      }

      id = R.id.essay_camera;
      // findViewById is generic, so a view with this id but of a different class causes a
      // ClassCastException here, not the missing-view error.
      ImageView essayCamera = rootView.findViewById(id);
      if (essayCamera == null) {
        break missingId;
      }

      id = R.id.essay_content;
      EditText essayContent = rootView.findViewById(id);
      if (essayContent == null) {
        break missingId;
      }

      id = R.id.essay_photo;
      ImageView essayPhoto = rootView.findViewById(id);
      if (essayPhoto == null) {
        break missingId;
      }

      id = R.id.essay_tools_layout;
      LinearLayout essayToolsLayout = rootView.findViewById(id);
      if (essayToolsLayout == null) {
        break missingId;
      }

      id = R.id.layout_item_analysis_and_favorite;
      // Only the include root is checked at this level. The wrapped binding checks its children,
      // and a failure there propagates out of this method unchanged.
      View layoutItemAnalysisAndFavorite = rootView.findViewById(id);
      if (layoutItemAnalysisAndFavorite == null) {
        break missingId;
      }
      ItemCardItemQuestionFavoriteAndAnalysisBinding binding_layoutItemAnalysisAndFavorite = ItemCardItemQuestionFavoriteAndAnalysisBinding.bind(layoutItemAnalysisAndFavorite);

      id = R.id.ll_analysis_attachments;
      LinearLayout llAnalysisAttachments = rootView.findViewById(id);
      if (llAnalysisAttachments == null) {
        break missingId;
      }

      id = R.id.ll_previous_next_panel;
      View llPreviousNextPanel = rootView.findViewById(id);
      if (llPreviousNextPanel == null) {
        break missingId;
      }
      // Same pattern as the analysis include: find the root of the included panel, then let its
      // binding resolve the inner views.
      ItemCardLayoutQuestionPreviousNextBinding binding_llPreviousNextPanel = ItemCardLayoutQuestionPreviousNextBinding.bind(llPreviousNextPanel);

      id = R.id.ll_self_review_with_assessment;
      // Custom view classes are looked up the same way as platform views; only a null result
      // counts as missing.
      SelfReviewWithAssessment llSelfReviewWithAssessment = rootView.findViewById(id);
      if (llSelfReviewWithAssessment == null) {
        break missingId;
      }

      id = R.id.ll_self_review_with_exercise;
      SelfReviewWithExercise llSelfReviewWithExercise = rootView.findViewById(id);
      if (llSelfReviewWithExercise == null) {
        break missingId;
      }

      id = R.id.ll_stem_attachments;
      LinearLayout llStemAttachments = rootView.findViewById(id);
      if (llStemAttachments == null) {
        break missingId;
      }

      id = R.id.question_stem;
      TextView questionStem = rootView.findViewById(id);
      if (questionStem == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a different root class fails here
      // with ClassCastException.
      return new ItemCardWidgetRichTextBinding((RelativeLayout) rootView, attachmentView1,
          attachmentView2, attachmentView3, attachmentView4, attachmentView5, attachmentView6,
          essayCamera, essayContent, essayPhoto, essayToolsLayout,
          binding_layoutItemAnalysisAndFavorite, llAnalysisAttachments, binding_llPreviousNextPanel,
          llSelfReviewWithAssessment, llSelfReviewWithExercise, llStemAttachments, questionStem,
          rvImages);
    }
    // Reached only through a break, with id left at the lookup that failed. Example: if only
    // rv_images is absent, the message ends with the resource name of rv_images.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
