/*
 * Binds view_feed_toolbar, whose root is a RelativeLayout holding an ImageButton under buttonXYZ
 * and a title TextView. inflate builds the tree and passes it to bind. bind checks buttonXYZ,
 * takes the root as the toolbar field, then checks toolbar_title; the first id without a view is
 * named in a NullPointerException. Unlike the numbered toolbar bindings, the root and toolbar
 * field here are RelativeLayouts.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;

/**
 * View Binding class for R.layout.view_feed_toolbar.
 */
public final class ViewFeedToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonXYZ;

  /**
   * Holds the same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ViewFeedToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonXYZ, @NonNull RelativeLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonXYZ = buttonXYZ;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedToolbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      id = R.id.buttonXYZ;
      ImageButton buttonXYZ = (ImageButton) rootView.findViewById(id);
      if (buttonXYZ == null) {
        break missingId;
      }

      // A cast instead of a lookup; a root of another layout type fails here with
      // ClassCastException.
      RelativeLayout toolbar = (RelativeLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ViewFeedToolbarBinding((RelativeLayout) rootView, buttonXYZ, toolbar, toolbarTitle);
    }
    // Reached only through a break, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
