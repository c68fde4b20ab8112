/*
 * Links the additional-settings layout to typed view fields. inflate builds the view tree and
 * passes its root to bind. bind finds the close button and the autostart switch by id and wraps
 * them together with the root. If either child is absent, binding stops with a
 * NullPointerException that names the missing id. The root view is also exposed as
 * rootAdditionalSettings, so that field and getRoot return the same LinearLayout.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class FragmentAdditionalSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton btnClose;

  public final SwitchCompat checkboxAutostart;

  public final LinearLayout rootAdditionalSettings;

  private FragmentAdditionalSettingsBinding(LinearLayout rootView,
      ImageButton btnClose, SwitchCompat checkboxAutostart,
      LinearLayout rootAdditionalSettings) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.checkboxAutostart = checkboxAutostart;
    this.rootAdditionalSettings = rootAdditionalSettings;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAdditionalSettingsBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static FragmentAdditionalSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_additional_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAdditionalSettingsBinding bind(View rootView) {
    // Leaving the block early means a required child view is missing; id then names it.
    int id;
    missingId: {
      // Lookups run in this order, so when both children are absent the error names btn_close.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.checkbox_autostart;
      SwitchCompat checkboxAutostart = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAutostart == null) {
        break missingId;
      }

      // The root doubles as this field; the cast throws ClassCastException if the layout's root is
      // not a LinearLayout.
      LinearLayout rootAdditionalSettings = (LinearLayout) rootView;

      return new FragmentAdditionalSettingsBinding((LinearLayout) rootView, btnClose,
          checkboxAutostart, rootAdditionalSettings);
    }
    // Reached only through break, with id still holding the lookup that failed; getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
