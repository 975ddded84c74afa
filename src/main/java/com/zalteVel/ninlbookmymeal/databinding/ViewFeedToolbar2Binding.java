/*
 * Binds the view_feed_toolbar2 layout: a LinearLayout root holding a back ImageButton and a title
 * TextView. inflate builds the tree and passes it to bind. bind finds button_back, reuses the root
 * as the toolbar field, then finds toolbar_title; the first absent id ends in a
 * NullPointerException carrying its resource name. ActivityVieworderBinding calls bind on a view
 * from its own tree, so these checks apply there as well.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;

/**
 * View Binding class for R.layout.view_feed_toolbar2.
 */
public final class ViewFeedToolbar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  /**
   * Not a separate child: bind stores the root view here, so toolbar and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ViewFeedToolbar2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonBack,
      @NonNull LinearLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedToolbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_toolbar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedToolbar2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = (ImageButton) rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is the toolbar. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ViewFeedToolbar2Binding((LinearLayout) rootView, buttonBack, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
