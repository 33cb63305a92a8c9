/*
 * Binds the fragment_bookmarks layout: a LinearLayout root with a RelativeLayout, a RecyclerView
 * and a TextView that uses the framework text1 ID. inflate builds the view and hands it to bind.
 * bind resolves all three children in order and fails on the first one it cannot find.
 */
package com.dalnevia.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnevia.presentation.R;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.empty_view. Like the other children, it is guaranteed non-null once bind
   * returns.
   */
  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Uses android.R.id.text1, a framework ID, unlike the two app IDs above.
   */
  @NonNull
  public final TextView text1;

  private FragmentBookmarksBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyView, @NonNull RecyclerView recyclerView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The lookups run empty_view, then recycler_view, then text1. If both recycler_view and text1
    // are absent, the error names only recycler_view, because the block exits at the first null.
    missingId: {
      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentBookmarksBinding((LinearLayout) rootView, emptyView, recyclerView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
