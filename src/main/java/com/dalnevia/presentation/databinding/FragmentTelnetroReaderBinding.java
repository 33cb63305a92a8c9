/*
 * Binds the fragment_telnetro_reader layout: a RelativeLayout root with eleven required children,
 * among them a TelnetroReadingSystemView, a ComposeView, a Toolbar and two MaterialButtons.
 * inflate creates the view tree and passes it to bind. bind looks up each child by ID in
 * declaration order and either returns a binding holding them all or throws for the first one
 * missing. The fields are final and set once in the private constructor, so a binding never
 * changes which views it points to.
 */
package com.dalnevia.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnevia.presentation.R;
import com.telnetro.readingsystem.base.TelnetroReadingSystemView;
import com.google.android.material.button.MaterialButton;

public final class FragmentTelnetroReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookLogo;

  @NonNull
  public final ConstraintLayout bottomSectionNavbar;

  /**
   * A view type from the com.telnetro.readingsystem package. Its ID is the camel-case
   * R.id.telnetroReadingSystemView, unlike the snake-case IDs of the other children.
   */
  @NonNull
  public final TelnetroReadingSystemView telnetroReadingSystemView;

  /**
   * An androidx ComposeView, which lets this view-based layout host Compose content.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout llNavi;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final RelativeLayout tocButton;

  @NonNull
  public final TextView tocText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentTelnetroReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookLogo, @NonNull ConstraintLayout bottomSectionNavbar,
      @NonNull TelnetroReadingSystemView telnetroReadingSystemView,
      @NonNull ComposeView composeView, @NonNull LinearLayout llNavi,
      @NonNull RelativeLayout loadingView, @NonNull MaterialButton nextButton,
      @NonNull MaterialButton previousButton, @NonNull RelativeLayout tocButton,
      @NonNull TextView tocText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bookLogo = bookLogo;
    this.bottomSectionNavbar = bottomSectionNavbar;
    this.telnetroReadingSystemView = telnetroReadingSystemView;
    this.composeView = composeView;
    this.llNavi = llNavi;
    this.loadingView = loadingView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.tocButton = tocButton;
    this.tocText = tocText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelnetroReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelnetroReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_telnetro_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelnetroReaderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id naming the view that
    // failed. For example, if book_logo exists but bottom_section_navbar does not, the message
    // reports bottom_section_navbar, and the later IDs are never checked.
    missingId: {
      id = R.id.book_logo;
      ImageView bookLogo = ViewBindings.findChildViewById(rootView, id);
      if (bookLogo == null) {
        break missingId;
      }

      id = R.id.bottom_section_navbar;
      ConstraintLayout bottomSectionNavbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSectionNavbar == null) {
        break missingId;
      }

      id = R.id.telnetroReadingSystemView;
      // The lookup is typed: if the view with this ID is a different class, the assignment throws
      // ClassCastException rather than yielding null.
      TelnetroReadingSystemView telnetroReadingSystemView = ViewBindings.findChildViewById(rootView, id);
      if (telnetroReadingSystemView == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.ll_navi;
      LinearLayout llNavi = ViewBindings.findChildViewById(rootView, id);
      if (llNavi == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.toc_button;
      RelativeLayout tocButton = ViewBindings.findChildViewById(rootView, id);
      if (tocButton == null) {
        break missingId;
      }

      id = R.id.toc_text;
      TextView tocText = ViewBindings.findChildViewById(rootView, id);
      if (tocText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null, so every public field is set.
      return new FragmentTelnetroReaderBinding((RelativeLayout) rootView, bookLogo,
          bottomSectionNavbar, telnetroReadingSystemView, composeView, llNavi, loadingView,
          nextButton, previousButton, tocButton, tocText, toolbar);
    }
    // Resolves the integer ID to its resource name for the message. It uses the view's resources
    // and runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
