/*
 * Gives typed access to the views of the preference_theme layout: five RadioButtons, one
 * RadioGroup and two RecyclerViews. inflate inflates the layout and delegates to bind. bind finds
 * the eight child views by id in a fixed order and hands them, with the root cast to
 * ConstraintLayout, to the private constructor. A missing id stops the sequence and raises a
 * NullPointerException naming that id.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class PreferenceThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * radioCenter, radioLeft and radioRight are held separately from radiogroup; the binding records
   * no link between them, and any grouping comes only from the layout.
   */
  @NonNull
  public final RadioButton radioCenter;

  @NonNull
  public final RadioButton radioLeft;

  @NonNull
  public final RadioButton radioRight;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final RadioButton rbBig;

  @NonNull
  public final RadioButton rbSmall;

  @NonNull
  public final RecyclerView recyclerBig;

  @NonNull
  public final RecyclerView recyclerSmall;

  /**
   * Called only from bind once all eight lookups succeed, so none of the final fields is null.
   */
  private PreferenceThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioCenter, @NonNull RadioButton radioLeft,
      @NonNull RadioButton radioRight, @NonNull RadioGroup radiogroup, @NonNull RadioButton rbBig,
      @NonNull RadioButton rbSmall, @NonNull RecyclerView recyclerBig,
      @NonNull RecyclerView recyclerSmall) {
    this.rootView = rootView;
    this.radioCenter = radioCenter;
    this.radioLeft = radioLeft;
    this.radioRight = radioRight;
    this.radiogroup = radiogroup;
    this.rbBig = rbBig;
    this.rbSmall = rbSmall;
    this.recyclerBig = recyclerBig;
    this.recyclerSmall = recyclerSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no layout params derived from a parent and no
   * attachment.
   */
  @NonNull
  public static PreferenceThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's top view, which bind expects.
    // Attachment, if requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only after every lookup succeeds, so a
   * missing id is reported before a wrong root type.
   */
  @NonNull
  public static PreferenceThemeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource id.
    int id;
    // Example: with radio_center and radio_left present but radio_right absent, the third break
    // exits the block with id equal to R.id.radio_right, and the message below names it.
    missingId: {
      id = R.id.radio_center;
      RadioButton radioCenter = ViewBindings.findChildViewById(rootView, id);
      if (radioCenter == null) {
        break missingId;
      }

      id = R.id.radio_left;
      RadioButton radioLeft = ViewBindings.findChildViewById(rootView, id);
      if (radioLeft == null) {
        break missingId;
      }

      id = R.id.radio_right;
      RadioButton radioRight = ViewBindings.findChildViewById(rootView, id);
      if (radioRight == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.rb_big;
      RadioButton rbBig = ViewBindings.findChildViewById(rootView, id);
      if (rbBig == null) {
        break missingId;
      }

      id = R.id.rb_small;
      RadioButton rbSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbSmall == null) {
        break missingId;
      }

      id = R.id.recycler_big;
      RecyclerView recyclerBig = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBig == null) {
        break missingId;
      }

      id = R.id.recycler_small;
      RecyclerView recyclerSmall = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSmall == null) {
        break missingId;
      }

      return new PreferenceThemeBinding((ConstraintLayout) rootView, radioCenter, radioLeft,
          radioRight, radiogroup, rbBig, rbSmall, recyclerBig, recyclerSmall);
    }
    // getResourceName gives the package-qualified name of id, so the message shows the id's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
