/*
 * Wraps the inflated setup_fragment layout in one object that holds a typed reference to its
 * ScrollView root and to each named child view. Both inflate overloads inflate without attaching,
 * optionally add the root to a parent, then call bind. bind looks up every ID in a fixed order,
 * throws on the first one missing, and only then calls the private constructor, so an instance
 * exists only when every view was found.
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

public final class SetupFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton autostartCancelButton;

  @NonNull
  public final MaterialButton autostartStartButton;

  @NonNull
  public final ConstraintLayout constraintTitleAutostart;

  @NonNull
  public final ShapeableImageView dangerAutostart;

  @NonNull
  public final MaterialTextView dangerTextAutostart;

  @NonNull
  public final MaterialTextView sectionTitleAutostart;

  @NonNull
  public final MaterialTextView textAutostartDialog;

  /**
   * Private; bind is the only caller and passes only non-null views, in exactly this parameter
   * order.
   */
  private SetupFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton autostartCancelButton, @NonNull MaterialButton autostartStartButton,
      @NonNull ConstraintLayout constraintTitleAutostart, @NonNull ShapeableImageView dangerAutostart,
      @NonNull MaterialTextView dangerTextAutostart, @NonNull MaterialTextView sectionTitleAutostart,
      @NonNull MaterialTextView textAutostartDialog) {
    this.rootView = rootView;
    this.autostartCancelButton = autostartCancelButton;
    this.autostartStartButton = autostartStartButton;
    this.constraintTitleAutostart = constraintTitleAutostart;
    this.dangerAutostart = dangerAutostart;
    this.dangerTextAutostart = dangerTextAutostart;
    this.sectionTitleAutostart = sectionTitleAutostart;
    this.textAutostartDialog = textAutostartDialog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent, which bind needs.
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.setup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if danger_autostart is missing, the three lookups before it succeed, id is
      // R.id.danger_autostart, and the break skips the return so the exception names that ID.
      id = R.id.autostart_cancel_button;
      MaterialButton autostartCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (autostartCancelButton == null) {
        break missingId;
      }

      id = R.id.autostart_start_button;
      MaterialButton autostartStartButton = ViewBindings.findChildViewById(rootView, id);
      if (autostartStartButton == null) {
        break missingId;
      }

      id = R.id.constraint_title_autostart;
      ConstraintLayout constraintTitleAutostart = ViewBindings.findChildViewById(rootView, id);
      if (constraintTitleAutostart == null) {
        break missingId;
      }

      id = R.id.danger_autostart;
      ShapeableImageView dangerAutostart = ViewBindings.findChildViewById(rootView, id);
      if (dangerAutostart == null) {
        break missingId;
      }

      id = R.id.danger_text_autostart;
      MaterialTextView dangerTextAutostart = ViewBindings.findChildViewById(rootView, id);
      if (dangerTextAutostart == null) {
        break missingId;
      }

      id = R.id.section_title_autostart;
      MaterialTextView sectionTitleAutostart = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleAutostart == null) {
        break missingId;
      }

      id = R.id.text_autostart_dialog;
      MaterialTextView textAutostartDialog = ViewBindings.findChildViewById(rootView, id);
      if (textAutostartDialog == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass; a root that is not a ScrollView throws
      // ClassCastException here.
      return new SetupFragmentBinding((ScrollView) rootView, autostartCancelButton,
          autostartStartButton, constraintTitleAutostart, dangerAutostart, dangerTextAutostart,
          sectionTitleAutostart, textAutostartDialog);
    }
    // Reached only via a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
