/*
 * Sets the prefs field of a WatchdogService from a SharedProperties Provider held since
 * construction; injectMembers fetches the value and injectPrefs writes it.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class WatchdogService_MembersInjector implements MembersInjector<WatchdogService> {
  private final Provider<SharedProperties> prefsProvider;

  public WatchdogService_MembersInjector(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<WatchdogService> create(Provider<SharedProperties> prefsProvider) {
    return new WatchdogService_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(WatchdogService instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Direct field write, so prefs in WatchdogService must be accessible from this package; null is
   * stored without a check.
   */
  public static void injectPrefs(WatchdogService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
