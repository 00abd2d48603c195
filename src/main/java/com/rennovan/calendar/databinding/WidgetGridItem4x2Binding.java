/*
 * Binds the widget_grid_item_4x2 layout: a RelativeLayout root holding two required TextViews,
 * with the root also exposed under a second field name. inflate creates the view from the layout
 * and passes it to bind, which resolves each child by ID before building the binding.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class WidgetGridItem4x2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout gridItemRlRoot;

  @NonNull
  public final TextView gridItemTvDesc1;

  @NonNull
  public final TextView gridItemTvSolar;

  private WidgetGridItem4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout gridItemRlRoot, @NonNull TextView gridItemTvDesc1,
      @NonNull TextView gridItemTvSolar) {
    this.rootView = rootView;
    this.gridItemRlRoot = gridItemRlRoot;
    this.gridItemTvDesc1 = gridItemTvDesc1;
    this.gridItemTvSolar = gridItemTvSolar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGridItem4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGridItem4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_grid_item_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGridItem4x2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID looked up, so a break out of this block reports the first
    // missing view. With both text views absent, the message names grid_item_tv_desc1, since it is
    // checked first.
    missingId: {
      RelativeLayout gridItemRlRoot = (RelativeLayout) rootView;

      id = R.id.grid_item_tv_desc1;
      TextView gridItemTvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvDesc1 == null) {
        break missingId;
      }

      id = R.id.grid_item_tv_solar;
      TextView gridItemTvSolar = ViewBindings.findChildViewById(rootView, id);
      if (gridItemTvSolar == null) {
        break missingId;
      }

      return new WidgetGridItem4x2Binding((RelativeLayout) rootView, gridItemRlRoot,
          gridItemTvDesc1, gridItemTvSolar);
    }
    // Turns the numeric ID into its resource name, so the exception names the view rather than a
    // number. For example, when only the solar text view is missing, the message carries the
    // package:id/grid_item_tv_solar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
