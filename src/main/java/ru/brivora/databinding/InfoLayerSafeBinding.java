/*
 * Binds the views of the info_layer_safe layout, which is inflated straight into a required parent
 * container rather than built as a separate tree. bind then searches that parent for a
 * last-updated TextView, a pricetag ImageView and a LinearLayout with ID safeViewMainLayout,
 * checked in that order. The parent, not a layout view, becomes the binding's root. If any child
 * is absent, the first missing one is named in a NullPointerException.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class InfoLayerSafeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView lastUpdatedTextView;

  @NonNull
  public final ImageView pricetag;

  @NonNull
  public final LinearLayout safeViewMainLayout;

  private InfoLayerSafeBinding(@NonNull View rootView, @NonNull TextView lastUpdatedTextView,
      @NonNull ImageView pricetag, @NonNull LinearLayout safeViewMainLayout) {
    this.rootView = rootView;
    this.lastUpdatedTextView = lastUpdatedTextView;
    this.pricetag = pricetag;
    this.safeViewMainLayout = safeViewMainLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayerSafeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since inflation attaches to it and bind searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent immediately, so there is no separate root to return.
    inflater.inflate(R.layout.info_layer_safe, parent);
    // getRoot later yields this same parent, so callers that remove the root remove the whole
    // container.
    return bind(parent);
  }

  @NonNull
  public static InfoLayerSafeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, keeping it in step with the view being checked so the
    // error path names the right one.
    missingId: {
      id = R.id.lastUpdatedTextView;
      TextView lastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.pricetag;
      ImageView pricetag = ViewBindings.findChildViewById(rootView, id);
      if (pricetag == null) {
        break missingId;
      }

      id = R.id.safeViewMainLayout;
      // Unlike the other two lookups, this one expects a LinearLayout; a view of another type
      // under that ID would fail the implicit cast rather than report a missing ID.
      LinearLayout safeViewMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (safeViewMainLayout == null) {
        break missingId;
      }

      return new InfoLayerSafeBinding(rootView, lastUpdatedTextView, pricetag, safeViewMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
