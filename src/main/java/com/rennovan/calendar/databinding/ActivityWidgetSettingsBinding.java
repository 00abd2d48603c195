/*
 * Holds direct references to the views of the widget settings layout, whose DrawerLayout root
 * contains a content RelativeLayout, a ViewStub and a Toolbar. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind. Both paths end
 * in bind, which looks up each child by id once so later code reads fields instead of searching
 * the tree again. A missing child stops binding at once with a NullPointerException that names the
 * resource.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

public final class ActivityWidgetSettingsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout contentWidgetMain;

  @NonNull
  public final ViewStub stubAdview;

  @NonNull
  public final Toolbar toolbarWidgetSettings;

  private ActivityWidgetSettingsBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout contentWidgetMain, @NonNull ViewStub stubAdview,
      @NonNull Toolbar toolbarWidgetSettings) {
    this.rootView = rootView;
    this.contentWidgetMain = contentWidgetMain;
    this.stubAdview = stubAdview;
    this.toolbarWidgetSettings = toolbarWidgetSettings;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent supply the root's layout
    // params without adding it. Attaching is done by the addView below, so attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_widget_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so when a break leaves this block, id names the
    // first missing view in check order: content, stub, then toolbar.
    missingId: {
      id = R.id.content_widget_main;
      RelativeLayout contentWidgetMain = ViewBindings.findChildViewById(rootView, id);
      if (contentWidgetMain == null) {
        break missingId;
      }

      id = R.id.stub_adview;
      ViewStub stubAdview = ViewBindings.findChildViewById(rootView, id);
      if (stubAdview == null) {
        break missingId;
      }

      id = R.id.toolbar_widget_settings;
      Toolbar toolbarWidgetSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetSettings == null) {
        break missingId;
      }

      // The cast assumes the root is a DrawerLayout; any other root type throws ClassCastException
      // instead of the missing-id error.
      return new ActivityWidgetSettingsBinding((DrawerLayout) rootView, contentWidgetMain,
          stubAdview, toolbarWidgetSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
