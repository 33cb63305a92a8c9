/*
 * Binds the reader settings layout: a LinearLayout root plus two Spinners, for font and theme, and
 * six MaterialButtons in bigger/default/smaller triples for line height and text size. inflate
 * builds the view and hands it to bind, which resolves each child by id in a fixed order. bind
 * stops at the first missing child and throws a NullPointerException naming it. The root is
 * exposed twice, through getRoot and through the container field.
 */
package com.dalnevia.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnevia.presentation.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentTelnetroReaderSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the same object as the root view, not a separate child found by id.
   */
  public final LinearLayout container;

  public final Spinner fontSpinner;

  public final MaterialButton heightBiggerButton;

  public final MaterialButton heightDefaultButton;

  public final MaterialButton heightSmallerButton;

  public final MaterialButton textSizeBiggerButton;

  public final MaterialButton textSizeDefaultButton;

  public final MaterialButton textSizeSmallerButton;

  public final Spinner themeSpinner;

  private FragmentTelnetroReaderSettingsBinding(LinearLayout rootView,
      LinearLayout container, Spinner fontSpinner,
      MaterialButton heightBiggerButton, MaterialButton heightDefaultButton,
      MaterialButton heightSmallerButton, MaterialButton textSizeBiggerButton,
      MaterialButton textSizeDefaultButton, MaterialButton textSizeSmallerButton,
      Spinner themeSpinner) {
    this.rootView = rootView;
    this.container = container;
    this.fontSpinner = fontSpinner;
    this.heightBiggerButton = heightBiggerButton;
    this.heightDefaultButton = heightDefaultButton;
    this.heightSmallerButton = heightSmallerButton;
    this.textSizeBiggerButton = textSizeBiggerButton;
    this.textSizeDefaultButton = textSizeDefaultButton;
    this.textSizeSmallerButton = textSizeSmallerButton;
    this.themeSpinner = themeSpinner;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTelnetroReaderSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTelnetroReaderSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it below only if attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_telnetro_reader_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are missing only the first one checked is
   * reported, e.g. fontSpinner before heightBiggerButton.
   */
  public static FragmentTelnetroReaderSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      // container comes from casting the root rather than from an id lookup, so it can never be
      // the view reported as missing.
      LinearLayout container = (LinearLayout) rootView;

      // Each step stores its id before the lookup, so the shared error path after the block
      // reports exactly the id that failed.
      id = R.id.fontSpinner;
      Spinner fontSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fontSpinner == null) {
        break missingId;
      }

      id = R.id.heightBiggerButton;
      MaterialButton heightBiggerButton = ViewBindings.findChildViewById(rootView, id);
      if (heightBiggerButton == null) {
        break missingId;
      }

      id = R.id.heightDefaultButton;
      MaterialButton heightDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (heightDefaultButton == null) {
        break missingId;
      }

      id = R.id.heightSmallerButton;
      MaterialButton heightSmallerButton = ViewBindings.findChildViewById(rootView, id);
      if (heightSmallerButton == null) {
        break missingId;
      }

      id = R.id.textSizeBiggerButton;
      MaterialButton textSizeBiggerButton = ViewBindings.findChildViewById(rootView, id);
      if (textSizeBiggerButton == null) {
        break missingId;
      }

      id = R.id.textSizeDefaultButton;
      MaterialButton textSizeDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (textSizeDefaultButton == null) {
        break missingId;
      }

      id = R.id.textSizeSmallerButton;
      MaterialButton textSizeSmallerButton = ViewBindings.findChildViewById(rootView, id);
      if (textSizeSmallerButton == null) {
        break missingId;
      }

      id = R.id.themeSpinner;
      Spinner themeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (themeSpinner == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; rootView is cast a second time for the root
      // field, giving the same reference as container.
      return new FragmentTelnetroReaderSettingsBinding((LinearLayout) rootView, container,
          fontSpinner, heightBiggerButton, heightDefaultButton, heightSmallerButton,
          textSizeBiggerButton, textSizeDefaultButton, textSizeSmallerButton, themeSpinner);
    }
    // getResourceName turns the int id into its readable resource name, so a missing font spinner
    // yields a message ending in id/fontSpinner rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
