/*
 * Binds view_feed_toolbar3, laid out like ViewFeedToolbar2Binding but with its back button under
 * the id button_back1. inflate builds the tree and passes it to bind. bind checks button_back1,
 * takes the root itself as the toolbar, then checks toolbar_title; the first id missing from the
 * tree is named in the thrown NullPointerException. On success the root is reachable through both
 * getRoot and the toolbar field.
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
 * View Binding class for R.layout.view_feed_toolbar3.
 */
public final class ViewFeedToolbar3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonBack1;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ViewFeedToolbar3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonBack1, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack1 = buttonBack1;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedToolbar3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedToolbar3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_toolbar3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedToolbar3Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      // Looked up first, so if both this button and toolbar_title are absent, the message names
      // button_back1.
      id = R.id.button_back1;
      ImageButton buttonBack1 = (ImageButton) rootView.findViewById(id);
      if (buttonBack1 == null) {
        break missingId;
      }

      // The toolbar field is the root itself, so no id is checked for it. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ViewFeedToolbar3Binding((LinearLayout) rootView, buttonBack1, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
