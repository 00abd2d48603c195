/*
 * Inflates or wraps the content_search_list_date layout and exposes its LinearLayout root and one
 * TextView as typed fields. Both inflate overloads end in bind, which looks up the TextView by id
 * and only then builds the binding through the private constructor, so every instance holds
 * non-null views.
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

public final class ContentSearchListDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id tv_search_date inside the root; bind fails before construction if it is
   * absent, so callers never see null here.
   */
  @NonNull
  public final TextView tvSearchDate;

  private ContentSearchListDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchDate) {
    this.rootView = rootView;
    this.tvSearchDate = tvSearchDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchListDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchListDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // for that parent without adding it; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.content_search_list_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchListDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_search_date;
      TextView tvSearchDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDate == null) {
        break missingId;
      }

      return new ContentSearchListDateBinding((LinearLayout) rootView, tvSearchDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
