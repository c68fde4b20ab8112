/*
 * Sets the prefs field of an AdditionalSettingsFragment from a SharedProperties Provider. It
 * implements Dagger's MembersInjector, so injection can run on an instance created elsewhere.
 */
package ru.brivora.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class AdditionalSettingsFragment_MembersInjector implements MembersInjector<AdditionalSettingsFragment> {
  private final Provider<SharedProperties> prefsProvider;

  public AdditionalSettingsFragment_MembersInjector(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<AdditionalSettingsFragment> create(
      Provider<SharedProperties> prefsProvider) {
    return new AdditionalSettingsFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(AdditionalSettingsFragment instance) {
    // The provider is called on each injection; whether the same SharedProperties comes back
    // depends on how that provider is bound.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(AdditionalSettingsFragment instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
