/*
 * Builds a TokenManager from SharedProperties taken from the held provider. get asks that provider
 * on every call, so whether preferences are shared depends on how the provider is scoped;
 * newInstance takes the preferences directly.
 */
package ru.brivora.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class TokenManager_Factory implements Factory<TokenManager> {
  private final Provider<SharedProperties> prefsProvider;

  public TokenManager_Factory(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TokenManager get() {
    return newInstance(prefsProvider.get());
  }

  public static TokenManager_Factory create(Provider<SharedProperties> prefsProvider) {
    return new TokenManager_Factory(prefsProvider);
  }

  public static TokenManager newInstance(SharedProperties prefs) {
    return new TokenManager(prefs);
  }
}
