/*
 * Binds toc_item, whose root is itself the TextView, so the root and text1 are one view. With no
 * child lookup, bind fails only on a null root or on a root that is not a TextView.
 */
package com.dalnevia.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalnevia.presentation.R;

public final class TocItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView text1;

  private TocItemBinding(TextView rootView, TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static TocItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TocItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TocItemBinding bind(View rootView) {
    // A cast of null would succeed, so without this check a null root would yield a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root cast again, not a view found by id.
    TextView text1 = (TextView) rootView;

    return new TocItemBinding((TextView) rootView, text1);
  }
}
