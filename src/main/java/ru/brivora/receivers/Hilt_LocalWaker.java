package ru.brivora.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LocalWaker: the first onReceive injects the receiver's fields from the application's
 * component; the subclass calls super.onReceive first.
 */
public abstract class Hilt_LocalWaker extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Injects the subclass's fields; LocalWaker reads prefs and screenChecker only after this
    // returns.
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // Double-checked: once the volatile flag is set, later broadcasts skip the lock entirely.
        if (!injected) {
          ((LocalWaker_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectLocalWaker(UnsafeCasts.<LocalWaker>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
