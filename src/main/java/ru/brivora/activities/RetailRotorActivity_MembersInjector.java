/*
 * Fills the prefs field of a RetailRotorActivity. injectMembers fetches a SharedProperties from
 * the provider given at construction and passes it to injectPrefs, which assigns the field
 * directly.
 */
package ru.brivora.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class RetailRotorActivity_MembersInjector implements MembersInjector<RetailRotorActivity> {
  private final Provider<SharedProperties> prefsProvider;

  public RetailRotorActivity_MembersInjector(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<RetailRotorActivity> create(
      Provider<SharedProperties> prefsProvider) {
    return new RetailRotorActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(RetailRotorActivity instance) {
    // The provider is asked on every call, so each injected activity gets whatever the provider
    // returns at that moment.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(RetailRotorActivity instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
