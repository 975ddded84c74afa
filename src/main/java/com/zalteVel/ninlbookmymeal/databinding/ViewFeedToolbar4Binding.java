/*
 * Binds view_feed_toolbar4, another LinearLayout toolbar with a back ImageButton and a title
 * TextView, here with the button under button_back2. Each inflate overload builds the tree and
 * calls bind. bind finds button_back2, uses the root as toolbar, then finds toolbar_title, and
 * throws a NullPointerException naming the first id it cannot find.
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
 * View Binding class for R.layout.view_feed_toolbar4.
 */
public final class ViewFeedToolbar4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonBack2;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ViewFeedToolbar4Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonBack2, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack2 = buttonBack2;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedToolbar4Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedToolbar4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_toolbar4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedToolbar4Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      // Checked before toolbar_title, so with both absent the error names button_back2.
      id = R.id.button_back2;
      ImageButton buttonBack2 = (ImageButton) rootView.findViewById(id);
      if (buttonBack2 == null) {
        break missingId;
      }

      // The root is assigned with a cast rather than a lookup. A root that is not a LinearLayout
      // fails here with ClassCastException rather than the missing-view message.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ViewFeedToolbar4Binding((LinearLayout) rootView, buttonBack2, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
