/*
 * Binds one inflated layout to typed fields: three AttachmentWidget children, the LinearLayout
 * holding them, a TextView and the RelativeLayout root. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order and throws on the first one it cannot find. bind can
 * also be called directly on a view that was inflated elsewhere. getRoot returns the same
 * RelativeLayout object that rlMaterialRoot holds.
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
import com.weldemex.itemcard.components.response.widget.AttachmentWidget;

public final class ItemCardComponentMaterialViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttachmentWidget attachmentView1;

  @NonNull
  public final AttachmentWidget attachmentView2;

  @NonNull
  public final AttachmentWidget attachmentView3;

  @NonNull
  public final LinearLayout llStemAttachments;

  /**
   * Not found by id: bind casts rootView into this field, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlMaterialRoot;

  @NonNull
  public final TextView tvMaterial;

  private ItemCardComponentMaterialViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentWidget attachmentView1, @NonNull AttachmentWidget attachmentView2,
      @NonNull AttachmentWidget attachmentView3, @NonNull LinearLayout llStemAttachments,
      @NonNull RelativeLayout rlMaterialRoot, @NonNull TextView tvMaterial) {
    this.rootView = rootView;
    this.attachmentView1 = attachmentView1;
    this.attachmentView2 = attachmentView2;
    this.attachmentView3 = attachmentView3;
    this.llStemAttachments = llStemAttachments;
    this.rlMaterialRoot = rlMaterialRoot;
    this.tvMaterial = tvMaterial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardComponentMaterialViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root, which the caller must add to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardComponentMaterialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_card_component_material_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardComponentMaterialViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return, falling through to the
    // throw below; reaching the return means every required child was found.
    missingId: {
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

      id = R.id.ll_stem_attachments;
      LinearLayout llStemAttachments = rootView.findViewById(id);
      if (llStemAttachments == null) {
        break missingId;
      }

      // Runs only after the first four lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException only once those ids are present.
      RelativeLayout rlMaterialRoot = (RelativeLayout) rootView;

      id = R.id.tv_material;
      TextView tvMaterial = rootView.findViewById(id);
      if (tvMaterial == null) {
        break missingId;
      }

      return new ItemCardComponentMaterialViewBinding((RelativeLayout) rootView, attachmentView1,
          attachmentView2, attachmentView3, llStemAttachments, rlMaterialRoot, tvMaterial);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
