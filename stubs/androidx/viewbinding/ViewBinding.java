// Stand-in for androidx.viewbinding:viewbinding (the view-binding runtime that Android's build tools
// ship; no registry reachable here serves it): the interface every generated *Binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
