/*
 * Links the custom notification layout to typed fields for its icon and message text. inflate
 * creates the views and passes the root to bind. bind resolves the two children by id and wraps
 * them with the ConstraintLayout root. A missing child ends binding with a NullPointerException
 * that carries the resource name of the absent id.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class NotificationCustomBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView notificationIcon;

  public final TextView notificationMessage;

  private NotificationCustomBinding(ConstraintLayout rootView,
      ImageView notificationIcon, TextView notificationMessage) {
    this.rootView = rootView;
    this.notificationIcon = notificationIcon;
    this.notificationMessage = notificationMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotificationCustomBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  public static NotificationCustomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses the parent only for layout params; attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationCustomBinding bind(View rootView) {
    // Leaving the block early means a required child view is missing; id then names it.
    int id;
    missingId: {
      // The icon is checked first, so when both views are absent the reported id is
      // notification_icon.
      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_message;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new NotificationCustomBinding((ConstraintLayout) rootView, notificationIcon,
          notificationMessage);
    }
    // id still holds the failed lookup, because the block is left only through break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
