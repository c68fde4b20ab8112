/*
 * Binds the views of the novideos_layer layout after inflating it directly into a required parent
 * container. bind looks up five children in a fixed order: a RelativeLayout container, an error
 * TextView and three ImageViews named for downloaded-from-central, no-central and no-network
 * cases. Every lookup must succeed before the constructor runs, so a binding either holds all five
 * non-null views or is never created. The parent passed in becomes the root returned by getRoot.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class NovideosLayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Looked up by ID like the other children, so it is not necessarily the root; the root is the
   * parent given to inflate.
   */
  @NonNull
  public final RelativeLayout noVideosContainer;

  @NonNull
  public final ImageView noVideosDownloadedFromCentralIcon;

  @NonNull
  public final TextView noVideosError;

  @NonNull
  public final ImageView noVideosNoCentralIcon;

  @NonNull
  public final ImageView noVideosNoNetworkIcon;

  private NovideosLayerBinding(@NonNull View rootView,
      @NonNull RelativeLayout noVideosContainer,
      @NonNull ImageView noVideosDownloadedFromCentralIcon, @NonNull TextView noVideosError,
      @NonNull ImageView noVideosNoCentralIcon, @NonNull ImageView noVideosNoNetworkIcon) {
    this.rootView = rootView;
    this.noVideosContainer = noVideosContainer;
    this.noVideosDownloadedFromCentralIcon = noVideosDownloadedFromCentralIcon;
    this.noVideosError = noVideosError;
    this.noVideosNoCentralIcon = noVideosNoCentralIcon;
    this.noVideosNoNetworkIcon = noVideosNoNetworkIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NovideosLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front because the layout is attached to it and the binding's
    // root is that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the five views become descendants
    // of parent right here.
    inflater.inflate(R.layout.novideos_layer, parent);
    // Because bind searches parent, views with the same IDs already inside parent could be found
    // instead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static NovideosLayerBinding bind(@NonNull View rootView) {
    int id;
    // Five checks share one exit: each null result breaks out with id set, e.g. if both icons for
    // no central and no network are missing, only noVideosNoCentralIcon is reported because it is
    // checked first.
    missingId: {
      id = R.id.noVideosContainer;
      RelativeLayout noVideosContainer = ViewBindings.findChildViewById(rootView, id);
      if (noVideosContainer == null) {
        break missingId;
      }

      id = R.id.noVideosDownloadedFromCentralIcon;
      ImageView noVideosDownloadedFromCentralIcon = ViewBindings.findChildViewById(rootView, id);
      if (noVideosDownloadedFromCentralIcon == null) {
        break missingId;
      }

      id = R.id.noVideosError;
      TextView noVideosError = ViewBindings.findChildViewById(rootView, id);
      if (noVideosError == null) {
        break missingId;
      }

      id = R.id.noVideosNoCentralIcon;
      ImageView noVideosNoCentralIcon = ViewBindings.findChildViewById(rootView, id);
      if (noVideosNoCentralIcon == null) {
        break missingId;
      }

      id = R.id.noVideosNoNetworkIcon;
      ImageView noVideosNoNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (noVideosNoNetworkIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views, which is what lets every
      // field carry @NonNull.
      return new NovideosLayerBinding(rootView, noVideosContainer, noVideosDownloadedFromCentralIcon, noVideosError, noVideosNoCentralIcon, noVideosNoNetworkIcon);
    }
    // getResourceName gives the readable package:type/entry form of the numeric ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
