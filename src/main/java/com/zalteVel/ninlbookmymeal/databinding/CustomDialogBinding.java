/*
 * Binds the custom_dialog view tree, a LinearLayout root with a ProgressBar and a TextView, into
 * final fields. inflate builds the tree from the layout and hands it to bind. bind looks up
 * progressBar2 and then textView4, casts each to its declared type, and either constructs the
 * binding or throws naming the absent id.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;

/**
 * View Binding class for R.layout.custom_dialog.
 */
public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView4;

  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar2,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.progressBar2 = progressBar2;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      id = R.id.progressBar2;
      // The cast assumes the view under this id is a ProgressBar. A different widget type there
      // makes bind throw ClassCastException instead of the NullPointerException below.
      ProgressBar progressBar2 = (ProgressBar) rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the root itself must be a LinearLayout for
      // this cast.
      return new CustomDialogBinding((LinearLayout) rootView, progressBar2, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
