package ru.brivora.app.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

/**
 * Nothing is cached: each get() reads the baseUrl preference again, falling back to the base_url
 * resource when it is null or empty.
 */
public final class NetworkModule_ProvidePrivateBaseUrlFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedProperties> prefsProvider;

  public NetworkModule_ProvidePrivateBaseUrlFactory(Provider<Context> contextProvider, Provider<SharedProperties> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public String get() {
    // Context and preferences come fresh from their providers on every call.
    return providePrivateBaseUrl(contextProvider.get(), prefsProvider.get());
  }

  public static NetworkModule_ProvidePrivateBaseUrlFactory create(Provider<Context> contextProvider, Provider<SharedProperties> prefsProvider) {
    return new NetworkModule_ProvidePrivateBaseUrlFactory(contextProvider, prefsProvider);
  }

  public static String providePrivateBaseUrl(Context context, SharedProperties prefs) {
    // A null from the module method fails here with NullPointerException, before it reaches the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePrivateBaseUrl(context, prefs));
  }
}
