/*
 * Binds a RelativeLayout root holding two TextViews, ivOptionLogo and tvOptionContent. inflate
 * builds the layout detached, optionally attaches it, and calls bind. bind requires both children
 * and throws naming the first absent one.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;

public final class ItemCardQuestionOptionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so the view under iv_option_logo must be a TextView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivOptionLogo;

  @NonNull
  public final TextView tvOptionContent;

  private ItemCardQuestionOptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivOptionLogo, @NonNull TextView tvOptionContent) {
    this.rootView = rootView;
    this.ivOptionLogo = ivOptionLogo;
    this.tvOptionContent = tvOptionContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardQuestionOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardQuestionOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the RelativeLayout itself rather than parent.
    View root = inflater.inflate(R.layout.item_card_question_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardQuestionOptionItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If iv_option_logo is missing, tv_option_content is never checked, so only the first missing
    // id is ever reported.
    missingId: {
      id = R.id.iv_option_logo;
      TextView ivOptionLogo = rootView.findViewById(id);
      if (ivOptionLogo == null) {
        break missingId;
      }

      id = R.id.tv_option_content;
      TextView tvOptionContent = rootView.findViewById(id);
      if (tvOptionContent == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed.
      return new ItemCardQuestionOptionItemBinding((RelativeLayout) rootView, ivOptionLogo,
          tvOptionContent);
    }
    // The numeric id is resolved to its resource name so that the message can name the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
