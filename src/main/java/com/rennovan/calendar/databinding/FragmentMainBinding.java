/*
 * Binds the fragment_main layout: a LinearLayout root holding a view under the advertisement id, a
 * ViewPager and a RelativeLayout. inflate creates the tree and hands it to bind. bind finds the
 * three children by id and throws, naming the first one absent.
 */
package com.rennovan.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rennovan.calendar.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget placed under the advertisement id is accepted; callers that
   * need a subtype must cast.
   */
  @NonNull
  public final View advertisement;

  /**
   * Only the ViewPager widget is bound; no adapter is set here.
   */
  @NonNull
  public final ViewPager monthMainViewpager;

  @NonNull
  public final RelativeLayout monthRlMain;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull View advertisement,
      @NonNull ViewPager monthMainViewpager, @NonNull RelativeLayout monthRlMain) {
    this.rootView = rootView;
    this.advertisement = advertisement;
    this.monthMainViewpager = monthMainViewpager;
    this.monthRlMain = monthRlMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so a break reports the right view. If advertisement is found
    // but month_main_viewpager is not, the message names month_main_viewpager.
    missingId: {
      id = R.id.advertisement;
      View advertisement = ViewBindings.findChildViewById(rootView, id);
      if (advertisement == null) {
        break missingId;
      }

      id = R.id.month_main_viewpager;
      ViewPager monthMainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (monthMainViewpager == null) {
        break missingId;
      }

      id = R.id.month_rl_main;
      RelativeLayout monthRlMain = ViewBindings.findChildViewById(rootView, id);
      if (monthRlMain == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentMainBinding((LinearLayout) rootView, advertisement, monthMainViewpager,
          monthRlMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
