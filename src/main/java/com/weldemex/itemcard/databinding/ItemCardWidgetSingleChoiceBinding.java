/*
 * Binds the single-choice question layout, item_card_widget_single_choice, to typed references:
 * six attachment slots, the stem text and its attachment list, a ChoiceRadioGroup for the answers,
 * and two included sub-layouts. Either inflate overload builds the tree and forwards its root to
 * bind; bind walks the ids in a set order and throws NullPointerException naming the first missing
 * one. The private constructor is reached only after every lookup succeeds. The included
 * analysis/favorite and previous/next panels are wrapped in their own bindings, and bind calls
 * their bind methods too, so a failure in an included layout surfaces from this call.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;
import com.weldemex.itemcard.components.response.view.ChoiceRadioGroup;
import com.weldemex.itemcard.components.response.widget.AttachmentWidget;

public final class ItemCardWidgetSingleChoiceBinding implements ViewBinding {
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
  public final ItemCardItemQuestionFavoriteAndAnalysisBinding layoutItemAnalysisAndFavorite;

  @NonNull
  public final LinearLayout llAnalysisAttachments;

  @NonNull
  public final ItemCardLayoutQuestionPreviousNextBinding llPreviousNextPanel;

  @NonNull
  public final LinearLayout llStemAttachments;

  @NonNull
  public final TextView questionStem;

  /**
   * The only answer-input view in this layout, found last in bind, so it is reported missing only
   * if everything before it exists.
   */
  @NonNull
  public final ChoiceRadioGroup responsePointsGroup;

  /**
   * Private; bind calls it only after all twelve views are checked non-null.
   */
  private ItemCardWidgetSingleChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentWidget attachmentView1, @NonNull AttachmentWidget attachmentView2,
      @NonNull AttachmentWidget attachmentView3, @NonNull AttachmentWidget attachmentView4,
      @NonNull AttachmentWidget attachmentView5, @NonNull AttachmentWidget attachmentView6,
      @NonNull ItemCardItemQuestionFavoriteAndAnalysisBinding layoutItemAnalysisAndFavorite,
      @NonNull LinearLayout llAnalysisAttachments,
      @NonNull ItemCardLayoutQuestionPreviousNextBinding llPreviousNextPanel,
      @NonNull LinearLayout llStemAttachments, @NonNull TextView questionStem,
      @NonNull ChoiceRadioGroup responsePointsGroup) {
    this.rootView = rootView;
    this.attachmentView1 = attachmentView1;
    this.attachmentView2 = attachmentView2;
    this.attachmentView3 = attachmentView3;
    this.attachmentView4 = attachmentView4;
    this.attachmentView5 = attachmentView5;
    this.attachmentView6 = attachmentView6;
    this.layoutItemAnalysisAndFavorite = layoutItemAnalysisAndFavorite;
    this.llAnalysisAttachments = llAnalysisAttachments;
    this.llPreviousNextPanel = llPreviousNextPanel;
    this.llStemAttachments = llStemAttachments;
    this.questionStem = questionStem;
    this.responsePointsGroup = responsePointsGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardWidgetSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the tree is returned detached, and the root's
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardWidgetSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to the step below so
    // that the returned root is the layout's own RelativeLayout.
    View root = inflater.inflate(R.layout.item_card_widget_single_choice, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardWidgetSingleChoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view for the error.
    int id;
    missingId: {
      // id is reassigned before each lookup so that at any break it names the view that was not
      // found.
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

      id = R.id.layout_item_analysis_and_favorite;
      // An include root is fetched as a plain View; the nested binding built next does the typed
      // lookups inside it.
      View layoutItemAnalysisAndFavorite = rootView.findViewById(id);
      if (layoutItemAnalysisAndFavorite == null) {
        break missingId;
      }
      // This call throws by itself if the included layout is missing a required child; later ids
      // in this method are then never checked.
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
      ItemCardLayoutQuestionPreviousNextBinding binding_llPreviousNextPanel = ItemCardLayoutQuestionPreviousNextBinding.bind(llPreviousNextPanel);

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

      id = R.id.response_points_group;
      // An id that resolves to a view that is not a ChoiceRadioGroup throws ClassCastException at
      // this assignment rather than reaching the missing-view path.
      ChoiceRadioGroup responsePointsGroup = rootView.findViewById(id);
      if (responsePointsGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even though all ids were
      // found.
      return new ItemCardWidgetSingleChoiceBinding((RelativeLayout) rootView, attachmentView1,
          attachmentView2, attachmentView3, attachmentView4, attachmentView5, attachmentView6,
          binding_layoutItemAnalysisAndFavorite, llAnalysisAttachments, binding_llPreviousNextPanel,
          llStemAttachments, questionStem, responsePointsGroup);
    }
    // Only reachable through a break. For example, if response_points_group is absent while the
    // others exist, the message ends with id/response_points_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
