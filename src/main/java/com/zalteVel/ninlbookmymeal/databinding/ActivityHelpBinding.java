/*
 * Generated view binding for a rating form. inflate builds the view tree and passes its root to
 * bind. bind looks up the four rating bars, the comments box and the submit button by id and wraps
 * them together with the root. bind either returns a binding whose fields are all non-null or
 * throws, so a caller never gets a partly bound object.
 */
package com.zalteVel.ninlbookmymeal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalteVel.ninlbookmymeal.R;

/**
 * View Binding class for R.layout.activity_help.
 */
public final class ActivityHelpBinding implements ViewBinding {
  /**
   * bind casts the passed view to this LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar behaviorOfStaffs;

  @NonNull
  public final RatingBar cleannes;

  @NonNull
  public final EditText comments;

  @NonNull
  public final RatingBar overallRating;

  @NonNull
  public final RatingBar qualityOfFood;

  @NonNull
  public final Button submit;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull RatingBar behaviorOfStaffs,
      @NonNull RatingBar cleannes, @NonNull EditText comments, @NonNull RatingBar overallRating,
      @NonNull RatingBar qualityOfFood, @NonNull Button submit) {
    this.rootView = rootView;
    this.behaviorOfStaffs = behaviorOfStaffs;
    this.cleannes = cleannes;
    this.comments = comments;
    this.overallRating = overallRating;
    this.qualityOfFood = qualityOfFood;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from XML are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the view is added by hand below. Attaching here would make
    // inflate return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the failure path can name the exact view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labelled block. Reaching its end builds the binding, and
    // leaving it early means a required view is absent.
    missingId: {
      id = R.id.behaviorOfStaffs;
      RatingBar behaviorOfStaffs = (RatingBar) rootView.findViewById(id);
      if (behaviorOfStaffs == null) {
        break missingId;
      }

      id = R.id.cleannes;
      RatingBar cleannes = (RatingBar) rootView.findViewById(id);
      if (cleannes == null) {
        break missingId;
      }

      id = R.id.comments;
      EditText comments = (EditText) rootView.findViewById(id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.overallRating;
      RatingBar overallRating = (RatingBar) rootView.findViewById(id);
      if (overallRating == null) {
        break missingId;
      }

      id = R.id.qualityOfFood;
      RatingBar qualityOfFood = (RatingBar) rootView.findViewById(id);
      if (qualityOfFood == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = (Button) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHelpBinding((LinearLayout) rootView, behaviorOfStaffs, cleannes, comments,
          overallRating, qualityOfFood, submit);
    }
    // getResourceName turns the numeric id into its full name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
