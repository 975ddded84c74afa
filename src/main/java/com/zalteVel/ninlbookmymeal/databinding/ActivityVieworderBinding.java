/*
 * Wraps the view tree of the activity_vieworder layout in an object whose final fields hold its
 * app bar, collapsing toolbar, footer, list and nested toolbar. The two inflate overloads build
 * the tree and pass it to bind. bind looks up each child by id and either returns a complete
 * binding or throws, naming the first id it could not find. Callers reach the top view through
 * getRoot.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View Binding class for R.layout.activity_vieworder.
 */
public final class ActivityVieworderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView myList2;

  /**
   * This field holds a binding, not a view. bind passes the view found under the toolbar id to
   * ViewFeedToolbar2Binding.bind, so that view's button_back and toolbar_title children are
   * checked too and exposed through this field.
   */
  @NonNull
  public final ViewFeedToolbar2Binding toolbar;

  private ActivityVieworderBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout footer,
      @NonNull RecyclerView myList2, @NonNull ViewFeedToolbar2Binding toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.footer = footer;
    this.myList2 = myList2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVieworderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVieworderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that suit
    // parent without adding the view to it; attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.activity_vieworder, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVieworderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    // Lookups run in field order and stop at the first absent view: if both footer and myList2 are
    // absent, the exception names footer.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = (LinearLayout) rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.myList2;
      RecyclerView myList2 = (RecyclerView) rootView.findViewById(id);
      if (myList2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This stays a plain View because ViewFeedToolbar2Binding.bind casts it to LinearLayout
      // itself.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewFeedToolbar2Binding binding_toolbar = ViewFeedToolbar2Binding.bind(toolbar);

      // The cast succeeds only if the layout's top view is a RelativeLayout; otherwise a
      // ClassCastException is thrown.
      return new ActivityVieworderBinding((RelativeLayout) rootView, appbar, collapsingToolbar,
          footer, myList2, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
