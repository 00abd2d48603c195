/*
 * Wraps the nav_header_main layout, rooted at a LinearLayout, and exposes its one required
 * TextView, tv_nav_header_subtitle. Both inflate methods reach bind, which builds the instance
 * only if that TextView is found under the root. Otherwise it throws with the view's resource
 * name.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennovan.calendar.R;

// 네비게이션 헤더 뷰 바인딩
public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNavHeaderSubtitle;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNavHeaderSubtitle) {
    this.rootView = rootView;
    this.tvNavHeaderSubtitle = tvNavHeaderSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the header root itself. When attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tv_nav_header_subtitle;
      TextView tvNavHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHeaderSubtitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a LinearLayout.
      return new NavHeaderMainBinding((LinearLayout) rootView, tvNavHeaderSubtitle);
    }
    // Only one id is ever checked, so this always names tv_nav_header_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
