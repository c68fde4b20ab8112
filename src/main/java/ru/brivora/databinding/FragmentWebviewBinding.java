/*
 * Links the webview layout to typed fields for its close button, error text, progress bar and
 * WebView. inflate creates the view tree and always passes its root to bind. bind looks up the
 * four children by id in a fixed order and wraps them with the root. It stops at the first child
 * it cannot find and throws a NullPointerException naming that id.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.brivora.R;

public final class FragmentWebviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton buttonClose;

  public final TextView errorText;

  public final ProgressBar progressBar;

  public final WebView webView;

  private FragmentWebviewBinding(LinearLayout rootView,
      MaterialButton buttonClose, TextView errorText,
      ProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentWebviewBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflating with no parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  public static FragmentWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated from it; when attachToParent is
    // true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWebviewBinding bind(View rootView) {
    // Leaving the block early means a required child view is missing; id then names it.
    int id;
    missingId: {
      // Order matters for error reporting: with buttonClose and webView both missing, the message
      // names buttonClose, because the first failed lookup ends the block.
      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new FragmentWebviewBinding((LinearLayout) rootView, buttonClose, errorText,
          progressBar, webView);
    }
    // Only a break reaches this point, so id is the first child id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
