/*
 * Binds the activity_telnetro_reader_sample layout, whose root is a CoordinatorLayout, and exposes
 * only that root. Both inflate overloads end in bind, which null-checks the view and casts it.
 */
package com.dalnevia.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnevia.presentation.R;

public final class ActivityTelnetroReaderSampleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityTelnetroReaderSampleBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelnetroReaderSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelnetroReaderSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent. The
    // parent still supplies the layout params, and the addView below does the attaching. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_telnetro_reader_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelnetroReaderSampleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTelnetroReaderSampleBinding((CoordinatorLayout) rootView);
  }
}
