package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

/**
 * Binding for the permissions_setup_fragment layout, whose root is a LinearLayout holding the
 * blinking hint text.
 */
public final class PermissionsSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blinkTextView;

  private PermissionsSetupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blinkTextView) {
    this.rootView = rootView;
    this.blinkTextView = blinkTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsSetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsSetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added by hand below; passing attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.permissions_setup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsSetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before the lookup, so a break leaves it naming the missing view for the
    // message below.
    missingId: {
      id = R.id.blinkTextView;
      TextView blinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (blinkTextView == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new PermissionsSetupFragmentBinding((LinearLayout) rootView, blinkTextView);
    }
    // Reached only through the break, when blinkTextView is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
