/*
 * Wraps the fragment_table_of_contents layout, a LinearLayout root holding one RecyclerView, and
 * exposes that list as a field. Both inflate overloads funnel into bind, which looks the child up
 * by id and throws a NullPointerException naming the id if it is absent.
 */
package com.dalnevia.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnevia.presentation.R;

public final class FragmentTableOfContentsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private FragmentTableOfContentsBinding(LinearLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTableOfContentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTableOfContentsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the layout params, with attach set to false; the view is
    // added below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_table_of_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTableOfContentsBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to one shared error path, and id still
    // holds the id last tried, so the message names the view that was missing.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type ends in a
      // ClassCastException.
      return new FragmentTableOfContentsBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
