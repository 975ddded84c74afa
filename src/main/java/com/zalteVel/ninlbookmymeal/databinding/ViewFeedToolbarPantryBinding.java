/*
 * Binds the pantry toolbar layout to typed fields: a RelativeLayout root that also serves as
 * toolbar, an image button and a title text. Callers either inflate a new hierarchy, optionally
 * adding it to a parent, or pass an existing root to bind. Both paths end in the same id lookups,
 * which build the holder or throw naming the first missing view.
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

public final class ViewFeedToolbarPantryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required: bind throws instead of storing null when R.id.buttonXYZ is absent, so this is never
   * null after construction.
   */
  @NonNull
  public final ImageButton buttonXYZ;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ViewFeedToolbarPantryBinding(@NonNull RelativeLayout rootView,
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
  public static ViewFeedToolbarPantryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedToolbarPantryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_toolbar_pantry, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, where a null parent would throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedToolbarPantryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonXYZ;
      ImageButton buttonXYZ = (ImageButton) rootView.findViewById(id);
      if (buttonXYZ == null) {
        break missingId;
      }

      RelativeLayout toolbar = (RelativeLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ViewFeedToolbarPantryBinding((RelativeLayout) rootView, buttonXYZ, toolbar,
          toolbarTitle);
    }
    // getResourceName yields the package-qualified form, such as package:id/toolbar_title, which
    // is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
