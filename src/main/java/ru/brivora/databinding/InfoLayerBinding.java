/*
 * Binds the views of the info_layer layout by inflating it directly into a caller-supplied parent,
 * then finding a last-updated TextView, a pricetag ImageView and an updateAvailable Button among
 * the parent's descendants. Unlike the detached bindings, the root kept here is the parent itself,
 * so getRoot returns the container the views were added to. Lookups run in a fixed order, and the
 * first missing ID is reported in a NullPointerException.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class InfoLayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView lastUpdatedTextView;

  @NonNull
  public final ImageView pricetag;

  @NonNull
  public final Button updateAvailable;

  private InfoLayerBinding(@NonNull View rootView, @NonNull TextView lastUpdatedTextView,
      @NonNull ImageView pricetag, @NonNull Button updateAvailable) {
    this.rootView = rootView;
    this.lastUpdatedTextView = lastUpdatedTextView;
    this.pricetag = pricetag;
    this.updateAvailable = updateAvailable;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, and this binding cannot work without one,
    // so it fails early with the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to parent at
    // once.
    inflater.inflate(R.layout.info_layer, parent);
    // Binds against parent because the inflated views now live inside it; getRoot will therefore
    // return parent, not a view from the layout.
    return bind(parent);
  }

  @NonNull
  public static InfoLayerBinding bind(@NonNull View rootView) {
    int id;
    // Any of the three lookups that returns null jumps past the constructor call to the error path
    // with id naming that view.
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

      id = R.id.updateAvailable;
      Button updateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailable == null) {
        break missingId;
      }

      return new InfoLayerBinding(rootView, lastUpdatedTextView, pricetag, updateAvailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
