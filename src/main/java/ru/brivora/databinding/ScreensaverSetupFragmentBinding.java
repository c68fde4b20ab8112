/*
 * Gives typed access to the views of the screensaver_setup_fragment layout, including its two
 * buttons and its text and image views. inflate creates the tree and calls bind, which checks each
 * required id in turn. bind either builds an immutable holder or throws a NullPointerException
 * naming the first missing id. getRoot returns the ScrollView at the top of the layout.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.brivora.R;

/**
 * Only bind can create an instance, so every field is guaranteed to be non-null.
 */
public final class ScreensaverSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintTitleScreensaver;

  @NonNull
  public final ShapeableImageView dangerScreensaver;

  @NonNull
  public final MaterialTextView dangerTextScreensaver;

  @NonNull
  public final MaterialButton screensaverCancelButton;

  @NonNull
  public final MaterialButton screensaverStartButton;

  @NonNull
  public final MaterialTextView sectionTitleScreensaver;

  @NonNull
  public final MaterialTextView textScreensaverDialog;

  /**
   * Receives the views found by bind, in the order they were looked up, and stores them without
   * further checks.
   */
  private ScreensaverSetupFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout constraintTitleScreensaver,
      @NonNull ShapeableImageView dangerScreensaver,
      @NonNull MaterialTextView dangerTextScreensaver,
      @NonNull MaterialButton screensaverCancelButton,
      @NonNull MaterialButton screensaverStartButton,
      @NonNull MaterialTextView sectionTitleScreensaver,
      @NonNull MaterialTextView textScreensaverDialog) {
    this.rootView = rootView;
    this.constraintTitleScreensaver = constraintTitleScreensaver;
    this.dangerScreensaver = dangerScreensaver;
    this.dangerTextScreensaver = dangerTextScreensaver;
    this.screensaverCancelButton = screensaverCancelButton;
    this.screensaverStartButton = screensaverStartButton;
    this.sectionTitleScreensaver = sectionTitleScreensaver;
    this.textScreensaverDialog = textScreensaverDialog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreensaverSetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreensaverSetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, which keeps the returned root as the layout's
    // ScrollView even when a parent supplies layout params.
    View root = inflater.inflate(R.layout.screensaver_setup_fragment, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView, because it is cast on success; any one of the seven ids below
   * being absent makes the call throw.
   */
  @NonNull
  public static ScreensaverSetupFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in field order; for example, if only the two buttons are missing, the error
      // reports screensaver_cancel_button, because it is checked first.
      id = R.id.constraint_title_screensaver;
      ConstraintLayout constraintTitleScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (constraintTitleScreensaver == null) {
        break missingId;
      }

      id = R.id.danger_screensaver;
      ShapeableImageView dangerScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (dangerScreensaver == null) {
        break missingId;
      }

      id = R.id.danger_text_screensaver;
      MaterialTextView dangerTextScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (dangerTextScreensaver == null) {
        break missingId;
      }

      id = R.id.screensaver_cancel_button;
      MaterialButton screensaverCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (screensaverCancelButton == null) {
        break missingId;
      }

      id = R.id.screensaver_start_button;
      MaterialButton screensaverStartButton = ViewBindings.findChildViewById(rootView, id);
      if (screensaverStartButton == null) {
        break missingId;
      }

      id = R.id.section_title_screensaver;
      MaterialTextView sectionTitleScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleScreensaver == null) {
        break missingId;
      }

      id = R.id.text_screensaver_dialog;
      MaterialTextView textScreensaverDialog = ViewBindings.findChildViewById(rootView, id);
      if (textScreensaverDialog == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups returned non-null views.
      return new ScreensaverSetupFragmentBinding((ScrollView) rootView, constraintTitleScreensaver,
          dangerScreensaver, dangerTextScreensaver, screensaverCancelButton,
          screensaverStartButton, sectionTitleScreensaver, textScreensaverDialog);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
