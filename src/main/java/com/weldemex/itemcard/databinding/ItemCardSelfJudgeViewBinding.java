/*
 * Binds a RelativeLayout root holding a label, a LinearLayout container, a RadioGroup and two
 * RadioButtons. inflate builds and optionally attaches the layout, then calls bind. bind looks up
 * the five children by id in order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;

public final class ItemCardSelfJudgeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSelfJudgeLabel;

  @NonNull
  public final LinearLayout layoutItemSelfJudge;

  /**
   * Looked up from the root by its own id, not through rgSelfJudge; bind does not check that this
   * button is inside the group.
   */
  @NonNull
  public final RadioButton rbIsRight;

  @NonNull
  public final RadioButton rbIsWrong;

  @NonNull
  public final RadioGroup rgSelfJudge;

  /**
   * Parameter order must match the argument order at the return in bind; the two RadioButton
   * parameters could be swapped and still compile.
   */
  private ItemCardSelfJudgeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemSelfJudgeLabel, @NonNull LinearLayout layoutItemSelfJudge,
      @NonNull RadioButton rbIsRight, @NonNull RadioButton rbIsWrong,
      @NonNull RadioGroup rgSelfJudge) {
    this.rootView = rootView;
    this.itemSelfJudgeLabel = itemSelfJudgeLabel;
    this.layoutItemSelfJudge = layoutItemSelfJudge;
    this.rbIsRight = rbIsRight;
    this.rbIsWrong = rbIsWrong;
    this.rgSelfJudge = rgSelfJudge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardSelfJudgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardSelfJudgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the RelativeLayout root is returned, not parent.
    View root = inflater.inflate(R.layout.item_card_self_judge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardSelfJudgeViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A null lookup breaks here, skipping construction and reaching the throw.
    missingId: {
      // The ids are checked in this order, so if the label and the group are both absent, the
      // message names item_self_judge_label.
      id = R.id.item_self_judge_label;
      TextView itemSelfJudgeLabel = rootView.findViewById(id);
      if (itemSelfJudgeLabel == null) {
        break missingId;
      }

      id = R.id.layout_item_self_judge;
      LinearLayout layoutItemSelfJudge = rootView.findViewById(id);
      if (layoutItemSelfJudge == null) {
        break missingId;
      }

      id = R.id.rb_is_right;
      RadioButton rbIsRight = rootView.findViewById(id);
      if (rbIsRight == null) {
        break missingId;
      }

      id = R.id.rb_is_wrong;
      RadioButton rbIsWrong = rootView.findViewById(id);
      if (rbIsWrong == null) {
        break missingId;
      }

      id = R.id.rg_self_judge;
      RadioGroup rgSelfJudge = rootView.findViewById(id);
      if (rgSelfJudge == null) {
        break missingId;
      }

      // The root cast comes last, after all five lookups succeed.
      return new ItemCardSelfJudgeViewBinding((RelativeLayout) rootView, itemSelfJudgeLabel,
          layoutItemSelfJudge, rbIsRight, rbIsWrong, rgSelfJudge);
    }
    // The id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
