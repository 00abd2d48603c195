/*
 * Gives typed access to the dlg_battery layout: a ConstraintLayout root and a CheckBox with the id
 * cb_ask. inflate creates the view tree and delegates to bind, which checks that the CheckBox
 * exists before building the binding.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class DlgBatteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAsk;

  private DlgBatteryBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAsk) {
    this.rootView = rootView;
    this.cbAsk = cbAsk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout parameters are not based on any container and the
    // view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgBatteryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_ask;
      CheckBox cbAsk = ViewBindings.findChildViewById(rootView, id);
      if (cbAsk == null) {
        break missingId;
      }

      return new DlgBatteryBinding((ConstraintLayout) rootView, cbAsk);
    }
    // getResourceName turns the numeric id into its full resource name, with package, type and
    // entry, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
