/*
 * Binds the layout_confirm view tree, a LinearLayout holding four TextViews under item_name,
 * item_quantity, item_receive_date and item_type. inflate builds the tree and hands it to bind,
 * which looks the four ids up in that order. A lookup that returns null stops the search, and the
 * method throws with that id's resource name. When all four are present, the views and the root
 * are kept in final fields for the caller.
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

/**
 * View Binding class for R.layout.layout_confirm.
 */
public final class LayoutConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final TextView itemReceiveDate;

  @NonNull
  public final TextView itemType;

  private LayoutConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName,
      @NonNull TextView itemQuantity, @NonNull TextView itemReceiveDate,
      @NonNull TextView itemType) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemQuantity = itemQuantity;
    this.itemReceiveDate = itemReceiveDate;
    this.itemType = itemType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failure reports which one is missing.
    int id;
    missingId: {
      // The order sets which id is reported: with item_quantity and item_type both absent, the
      // break happens at item_quantity and the message names it.
      id = R.id.item_name;
      TextView itemName = (TextView) rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_quantity;
      TextView itemQuantity = (TextView) rootView.findViewById(id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.item_receive_date;
      TextView itemReceiveDate = (TextView) rootView.findViewById(id);
      if (itemReceiveDate == null) {
        break missingId;
      }

      id = R.id.item_type;
      TextView itemType = (TextView) rootView.findViewById(id);
      if (itemType == null) {
        break missingId;
      }

      // All four TextViews are non-null here, matching the @NonNull fields; the cast requires a
      // LinearLayout root.
      return new LayoutConfirmBinding((LinearLayout) rootView, itemName, itemQuantity,
          itemReceiveDate, itemType);
    }
    // getResourceName maps the int id back to its "package:id/name" form, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
