/*
 * Holds typed references to the sixteen child views of the order list layout under a LinearLayout
 * root: TextView labels plus Buttons such as cancel, delivered and received. inflate builds the
 * hierarchy, optionally adds it to a parent, and passes the root to bind. bind looks up every
 * child by id in a fixed order and either constructs the holder or throws a NullPointerException
 * naming the first missing view. After construction each field refers to a view found under the
 * root, and none is null.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;

public final class VieworderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView book;

  @NonNull
  public final Button booked;

  @NonNull
  public final TextView bookedBy;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView cancelDate;

  @NonNull
  public final TextView cname;

  @NonNull
  public final Button delivered;

  @NonNull
  public final Button details;

  @NonNull
  public final TextView editTextDate;

  /**
   * Named id like the layout entry; inside bind the int id holds resource ids, so this view is
   * kept in the local id_ until construction.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView mealDate;

  @NonNull
  public final Button orderDetails;

  @NonNull
  public final TextView receiveDate;

  @NonNull
  public final Button received;

  @NonNull
  public final TextView status;

  /**
   * Argument order must match the call in bind, where many neighbours share a type: swapping two
   * TextView or two Button arguments would still compile and bind the wrong views.
   */
  private VieworderListBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView book, @NonNull Button booked, @NonNull TextView bookedBy,
      @NonNull Button cancel, @NonNull TextView cancelDate, @NonNull TextView cname,
      @NonNull Button delivered, @NonNull Button details, @NonNull TextView editTextDate,
      @NonNull TextView id, @NonNull TextView mealDate, @NonNull Button orderDetails,
      @NonNull TextView receiveDate, @NonNull Button received, @NonNull TextView status) {
    this.rootView = rootView;
    this.amount = amount;
    this.book = book;
    this.booked = booked;
    this.bookedBy = bookedBy;
    this.cancel = cancel;
    this.cancelDate = cancelDate;
    this.cname = cname;
    this.delivered = delivered;
    this.details = details;
    this.editTextDate = editTextDate;
    this.id = id;
    this.mealDate = mealDate;
    this.orderDetails = orderDetails;
    this.receiveDate = receiveDate;
    this.received = received;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VieworderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VieworderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; the view is added separately so
    // attachToParent decides whether it ends up in the container, and true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.vieworder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VieworderListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order shown and stop at the first null; if both amount and status are
    // missing, the error names amount.
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.book;
      TextView book = (TextView) rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.booked;
      Button booked = (Button) rootView.findViewById(id);
      if (booked == null) {
        break missingId;
      }

      id = R.id.booked_by;
      TextView bookedBy = (TextView) rootView.findViewById(id);
      if (bookedBy == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = (Button) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelDate;
      TextView cancelDate = (TextView) rootView.findViewById(id);
      if (cancelDate == null) {
        break missingId;
      }

      id = R.id.cname;
      TextView cname = (TextView) rootView.findViewById(id);
      if (cname == null) {
        break missingId;
      }

      id = R.id.delivered;
      Button delivered = (Button) rootView.findViewById(id);
      if (delivered == null) {
        break missingId;
      }

      id = R.id.details;
      Button details = (Button) rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.editTextDate;
      TextView editTextDate = (TextView) rootView.findViewById(id);
      if (editTextDate == null) {
        break missingId;
      }

      // Here id is reassigned to R.id.id, so a failure at this step reports the entry named id.
      id = R.id.id;
      TextView id_ = (TextView) rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.meal_date;
      TextView mealDate = (TextView) rootView.findViewById(id);
      if (mealDate == null) {
        break missingId;
      }

      id = R.id.order_details;
      Button orderDetails = (Button) rootView.findViewById(id);
      if (orderDetails == null) {
        break missingId;
      }

      id = R.id.receiveDate;
      TextView receiveDate = (TextView) rootView.findViewById(id);
      if (receiveDate == null) {
        break missingId;
      }

      id = R.id.received;
      Button received = (Button) rootView.findViewById(id);
      if (received == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all sixteen lookups succeed, so a root of another
      // type passes the id checks and then throws ClassCastException.
      return new VieworderListBinding((LinearLayout) rootView, amount, book, booked, bookedBy,
          cancel, cancelDate, cname, delivered, details, editTextDate, id_, mealDate, orderDetails,
          receiveDate, received, status);
    }
    // Example: a layout lacking receiveDate breaks out with id equal to R.id.receiveDate, and the
    // message ends with that entry's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
