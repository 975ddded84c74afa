/*
 * Wraps the loader layout, whose only bound view is its ConstraintLayout root. inflate builds the
 * tree, and bind checks the root for null and casts it. No child views are looked up, so the only
 * failures are a null root or a root of another type.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;

/**
 * View Binding class for R.layout.loader.
 */
public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    // Catches a null passed despite the @NonNull annotation and names the parameter in the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoaderBinding((ConstraintLayout) rootView);
  }
}
