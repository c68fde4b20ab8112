package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brivora.R;

/**
 * Binding for the retailrotor_activity layout: its root is the FrameLayout fragment_view that
 * every screen of RetailRotorActivity is placed in.
 */
public final class RetailrotorActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentView;

  private RetailrotorActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentView) {
    this.rootView = rootView;
    this.fragmentView = fragmentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailrotorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailrotorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added by hand below; passing attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.retailrotor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailrotorActivityBinding bind(@NonNull View rootView) {
    // There is no child view to look up, so a null root is the only failure this method checks
    // for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root serves as fragmentView, so no lookup is needed.
    FrameLayout fragmentView = (FrameLayout) rootView;

    // Both fields refer to the same view, which requires the layout's root to be a FrameLayout, or
    // the cast throws ClassCastException.
    return new RetailrotorActivityBinding((FrameLayout) rootView, fragmentView);
  }
}
