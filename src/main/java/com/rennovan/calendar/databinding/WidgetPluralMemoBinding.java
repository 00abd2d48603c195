/*
 * Binds the widget_plural_memo layout, whose RelativeLayout root holds two required TextViews,
 * tvPluralMemo and tvPluralMemoToday. inflate creates the view and passes it to bind, which finds
 * both text views by ID and only then casts the root.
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

public final class WidgetPluralMemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPluralMemo;

  @NonNull
  public final TextView tvPluralMemoToday;

  private WidgetPluralMemoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPluralMemo, @NonNull TextView tvPluralMemoToday) {
    this.rootView = rootView;
    this.tvPluralMemo = tvPluralMemo;
    this.tvPluralMemoToday = tvPluralMemoToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPluralMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPluralMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_plural_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPluralMemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Unlike the other bindings, the root has no public field of its own. It is cast only when the
    // binding is built, so a root that is not a RelativeLayout fails only after both lookups
    // succeed.
    missingId: {
      id = R.id.tv_plural_memo;
      TextView tvPluralMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvPluralMemo == null) {
        break missingId;
      }

      id = R.id.tv_plural_memo_today;
      TextView tvPluralMemoToday = ViewBindings.findChildViewById(rootView, id);
      if (tvPluralMemoToday == null) {
        break missingId;
      }

      return new WidgetPluralMemoBinding((RelativeLayout) rootView, tvPluralMemo,
          tvPluralMemoToday);
    }
    // id names whichever text view failed first: tv_plural_memo if it is absent, otherwise
    // tv_plural_memo_today.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
