/*
 * Binds the custom_list view tree: a LinearLayout root holding an ElegantNumberButton and two
 * TextViews. Either inflate overload builds the tree and passes it to bind, which checks
 * number_button, text_price and textView in that order. The first id with no view is named in a
 * NullPointerException; otherwise all three views and the root go into final fields, with getRoot
 * returning the root.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

/**
 * View Binding class for R.layout.custom_list.
 */
public final class CustomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is an ElegantNumberButton library widget; bind requires the view under number_button to
   * be of that class.
   */
  @NonNull
  public final ElegantNumberButton numberButton;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textView;

  private CustomListBinding(@NonNull LinearLayout rootView,
      @NonNull ElegantNumberButton numberButton, @NonNull TextView textPrice,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.numberButton = numberButton;
    this.textPrice = textPrice;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built detached and returned
    // through bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      // CustomListLdBinding looks up the same three ids, so both layouts need number_button,
      // text_price and textView for their bind to succeed.
      id = R.id.number_button;
      ElegantNumberButton numberButton = (ElegantNumberButton) rootView.findViewById(id);
      if (numberButton == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = (TextView) rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new CustomListBinding((LinearLayout) rootView, numberButton, textPrice, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
