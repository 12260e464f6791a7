/*
 * Binds the VIP course and classroom fragment layout, which has one required view, a RecyclerView,
 * under a FrameLayout root, using the same inflate-then-bind steps as the testpaper intro binding.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;

/**
 * Holds the views of fragment_vip_course_and_classroom.
 */
public final class FragmentVipCourseAndClassroomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rlVipRights;

  private FragmentVipCourseAndClassroomBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rlVipRights) {
    this.rootView = rootView;
    this.rlVipRights = rlVipRights;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCourseAndClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCourseAndClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; the view is added by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vip_course_and_classroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCourseAndClassroomBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a null result breaks straight to the throw, which names rl_vip_rights.
    missingId: {
      id = R.id.rl_vip_rights;
      RecyclerView rlVipRights = rootView.findViewById(id);
      if (rlVipRights == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new FragmentVipCourseAndClassroomBinding((FrameLayout) rootView, rlVipRights);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
