/*
 * Injects SharedProperties into the prefs field of a DreamingService, as a Dagger MembersInjector
 * whose single Provider is fixed at construction.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class DreamingService_MembersInjector implements MembersInjector<DreamingService> {
  private final Provider<SharedProperties> prefsProvider;

  public DreamingService_MembersInjector(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DreamingService> create(Provider<SharedProperties> prefsProvider) {
    return new DreamingService_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(DreamingService instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Public and static, so a caller already holding a SharedProperties can assign it without
   * building an injector.
   */
  public static void injectPrefs(DreamingService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
