/*
 * Binds the custom_alert_layout view tree, a RelativeLayout holding a title TextView and an
 * ImageView, into final fields. Either inflate overload builds the tree and passes it to bind.
 * bind checks custom_loader_title and then imageView, and throws a NullPointerException naming the
 * first id not found. getRoot returns the top view.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;

/**
 * View Binding class for R.layout.custom_alert_layout.
 */
public final class CustomAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView customLoaderTitle;

  @NonNull
  public final ImageView imageView;

  private CustomAlertLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView customLoaderTitle, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.customLoaderTitle = customLoaderTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_alert_layout, parent, false);
    if (attachToParent) {
      // parent must not be null here; a null parent with attachToParent true fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      id = R.id.custom_loader_title;
      TextView customLoaderTitle = (TextView) rootView.findViewById(id);
      if (customLoaderTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new CustomAlertLayoutBinding((RelativeLayout) rootView, customLoaderTitle, imageView);
    }
    // getResourceName turns the numeric id into a "package:id/name" string, so the message reads,
    // for example, "Missing required view with ID: package:id/imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
