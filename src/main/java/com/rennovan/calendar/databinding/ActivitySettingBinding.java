/*
 * Turns the activity_setting layout into typed references to its LinearLayout root, the
 * content_main FrameLayout, the toolbar and the ad stub. Both inflate overloads end in bind, which
 * finds the three children by id in the order content_main, stub_adview, toolbar_setting and
 * throws a NullPointerException naming the first one absent.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

/**
 * Binds activity_setting: the toolbar, the content_main container that receives the settings
 * fragment, and the ad stub.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentMain;

  @NonNull
  public final ViewStub stubAdview;

  @NonNull
  public final Toolbar toolbarSetting;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentMain,
      @NonNull ViewStub stubAdview, @NonNull Toolbar toolbarSetting) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.stubAdview = stubAdview;
    this.toolbarSetting = toolbarSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, so the code after it runs only when a view is
    // missing; a complete set returns from inside.
    missingId: {
      id = R.id.content_main;
      FrameLayout contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }

      id = R.id.stub_adview;
      ViewStub stubAdview = ViewBindings.findChildViewById(rootView, id);
      if (stubAdview == null) {
        break missingId;
      }

      id = R.id.toolbar_setting;
      // The toolbar is a direct view in this layout rather than an include, so it is bound without
      // a nested binding.
      Toolbar toolbarSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSetting == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, contentMain, stubAdview,
          toolbarSetting);
    }
    // id still holds the lookup that failed; getResourceName turns that int into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
