/*
 * Binds the views of the autostart_manager_fragment layout: inflate builds the tree from that
 * layout and hands its root to bind, which finds the launchAutostartSettings and next_button
 * children by ID and stores them with the root in one holder of final fields. bind casts the root
 * to LinearLayout, so it only accepts a tree whose top view is one. If a child is missing, the
 * lookup stops at the first gap and throws instead of returning a partial binding.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class AutostartManagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchAutostartSettings;

  @NonNull
  public final Button nextButton;

  private AutostartManagerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchAutostartSettings, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.launchAutostartSettings = launchAutostartSettings;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutostartManagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutostartManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than the parent, while parent, if
    // given, still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.autostart_manager_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutostartManagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the ID that was
    // not found.
    missingId: {
      id = R.id.launchAutostartSettings;
      Button launchAutostartSettings = ViewBindings.findChildViewById(rootView, id);
      if (launchAutostartSettings == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new AutostartManagerFragmentBinding((LinearLayout) rootView, launchAutostartSettings,
          nextButton);
    }
    // Turns the numeric ID into its package:type/entry resource name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
