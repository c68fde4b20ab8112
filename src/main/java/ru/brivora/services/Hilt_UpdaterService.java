package ru.brivora.services;

import android.app.IntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of UpdaterService: injects the service's fields from its service component in onCreate.
 */
public abstract class Hilt_UpdaterService extends IntentService implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a thread that skips the lock still sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to a single run per instance.
   */
  private boolean injected = false;

  /**
   * IntentService uses this name for its worker thread.
   */
  Hilt_UpdaterService(String name) {
    super(name);
  }

  @Override
  public void onCreate() {
    // Injection runs before IntentService.onCreate, so a subclass's fields are set once its call
    // to super.onCreate() returns.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the manager is created once even when several threads ask at once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((UpdaterService_GeneratedInjector) this.generatedComponent()).injectUpdaterService(UnsafeCasts.<UpdaterService>unsafeCast(this));
    }
  }
}
