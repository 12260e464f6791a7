/*
 * Binds a RelativeLayout root holding an EditText for the score, two TextViews and a LinearLayout
 * container. inflate inflates the layout detached, attaches it if asked, and calls bind. bind
 * requires all four children and throws naming the first one it cannot find. The binding only
 * holds view references; it reads and checks no input.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;

public final class ItemCardSelfScoreViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The class only holds this reference and never reads its text.
   */
  @NonNull
  public final EditText etSelfScore;

  @NonNull
  public final TextView itemSelfScoreLabel;

  @NonNull
  public final TextView itemSelfScoreTips;

  @NonNull
  public final LinearLayout layoutItemSelfScore;

  /**
   * Parameter order matches the argument order at the return in bind; the two TextView parameters
   * could be swapped without a compile error.
   */
  private ItemCardSelfScoreViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSelfScore, @NonNull TextView itemSelfScoreLabel,
      @NonNull TextView itemSelfScoreTips, @NonNull LinearLayout layoutItemSelfScore) {
    this.rootView = rootView;
    this.etSelfScore = etSelfScore;
    this.itemSelfScoreLabel = itemSelfScoreLabel;
    this.itemSelfScoreTips = itemSelfScoreTips;
    this.layoutItemSelfScore = layoutItemSelfScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardSelfScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so attaching the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardSelfScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_card_self_score_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardSelfScoreViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks here, so only the first missing id is reported.
    missingId: {
      id = R.id.et_self_score;
      EditText etSelfScore = rootView.findViewById(id);
      if (etSelfScore == null) {
        break missingId;
      }

      id = R.id.item_self_score_label;
      TextView itemSelfScoreLabel = rootView.findViewById(id);
      if (itemSelfScoreLabel == null) {
        break missingId;
      }

      id = R.id.item_self_score_tips;
      TextView itemSelfScoreTips = rootView.findViewById(id);
      if (itemSelfScoreTips == null) {
        break missingId;
      }

      id = R.id.layout_item_self_score;
      LinearLayout layoutItemSelfScore = rootView.findViewById(id);
      if (layoutItemSelfScore == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once all four lookups succeed.
      return new ItemCardSelfScoreViewBinding((RelativeLayout) rootView, etSelfScore,
          itemSelfScoreLabel, itemSelfScoreTips, layoutItemSelfScore);
    }
    // getResourceName converts the id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
