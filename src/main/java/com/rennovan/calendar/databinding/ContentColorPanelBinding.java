/*
 * Binds the color panel layout, a RadioGroup plus six radio buttons of the app's PhMemoRadio type,
 * to typed fields. Both inflate overloads inflate the layout detached and then call bind, which
 * also works on its own with an already inflated root. bind looks up the seven children by id in a
 * fixed order, rb_color_panel_1 through rb_color_panel_6 and then rg_colors. It builds the object
 * only when all seven are present. The root must be a RelativeLayout, and each button is found
 * from the root independently rather than through the group.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;
import com.rennovan.calendar.main.memo.PhMemoRadio;

public final class ContentColorPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhMemoRadio rbColorPanel1;

  @NonNull
  public final PhMemoRadio rbColorPanel2;

  @NonNull
  public final PhMemoRadio rbColorPanel3;

  @NonNull
  public final PhMemoRadio rbColorPanel4;

  @NonNull
  public final PhMemoRadio rbColorPanel5;

  @NonNull
  public final PhMemoRadio rbColorPanel6;

  /**
   * This class does not check that the six buttons sit inside this group; it only requires that a
   * view with id rg_colors exists under the root.
   */
  @NonNull
  public final RadioGroup rgColors;

  private ContentColorPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull PhMemoRadio rbColorPanel1, @NonNull PhMemoRadio rbColorPanel2,
      @NonNull PhMemoRadio rbColorPanel3, @NonNull PhMemoRadio rbColorPanel4,
      @NonNull PhMemoRadio rbColorPanel5, @NonNull PhMemoRadio rbColorPanel6,
      @NonNull RadioGroup rgColors) {
    this.rootView = rootView;
    this.rbColorPanel1 = rbColorPanel1;
    this.rbColorPanel2 = rbColorPanel2;
    this.rbColorPanel3 = rbColorPanel3;
    this.rbColorPanel4 = rbColorPanel4;
    this.rbColorPanel5 = rbColorPanel5;
    this.rbColorPanel6 = rbColorPanel6;
    this.rgColors = rgColors;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentColorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentColorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while the
    // view stays detached. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_color_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentColorPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rb_color_panel_1;
      // The generic lookup result is assigned to a PhMemoRadio, so a view with this id of another
      // type throws ClassCastException instead of reaching the null check.
      PhMemoRadio rbColorPanel1 = ViewBindings.findChildViewById(rootView, id);
      if (rbColorPanel1 == null) {
        break missingId;
      }

      id = R.id.rb_color_panel_2;
      PhMemoRadio rbColorPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (rbColorPanel2 == null) {
        break missingId;
      }

      id = R.id.rb_color_panel_3;
      PhMemoRadio rbColorPanel3 = ViewBindings.findChildViewById(rootView, id);
      if (rbColorPanel3 == null) {
        break missingId;
      }

      id = R.id.rb_color_panel_4;
      PhMemoRadio rbColorPanel4 = ViewBindings.findChildViewById(rootView, id);
      if (rbColorPanel4 == null) {
        break missingId;
      }

      id = R.id.rb_color_panel_5;
      PhMemoRadio rbColorPanel5 = ViewBindings.findChildViewById(rootView, id);
      if (rbColorPanel5 == null) {
        break missingId;
      }

      id = R.id.rb_color_panel_6;
      PhMemoRadio rbColorPanel6 = ViewBindings.findChildViewById(rootView, id);
      if (rbColorPanel6 == null) {
        break missingId;
      }

      id = R.id.rg_colors;
      RadioGroup rgColors = ViewBindings.findChildViewById(rootView, id);
      if (rgColors == null) {
        break missingId;
      }

      return new ContentColorPanelBinding((RelativeLayout) rootView, rbColorPanel1, rbColorPanel2,
          rbColorPanel3, rbColorPanel4, rbColorPanel5, rbColorPanel6, rgColors);
    }
    // Example: with rb_color_panel_3 and rg_colors both absent, the block exits at panel 3, so
    // only that id appears in the message. getResourceName turns the int id into its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
