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

/**
 * Binding for the locker_setup_fragment layout, whose root is a LinearLayout holding both
 * buttons.
 */
public final class LockerSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchLockerSettings;

  @NonNull
  public final Button nextButton;

  private LockerSetupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchLockerSettings, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.launchLockerSettings = launchLockerSettings;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockerSetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockerSetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added by hand below; passing attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.locker_setup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockerSetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing and the
    // message below reports it.
    missingId: {
      id = R.id.launchLockerSettings;
      Button launchLockerSettings = ViewBindings.findChildViewById(rootView, id);
      if (launchLockerSettings == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new LockerSetupFragmentBinding((LinearLayout) rootView, launchLockerSettings,
          nextButton);
    }
    // Reached only through a break, when a required view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
