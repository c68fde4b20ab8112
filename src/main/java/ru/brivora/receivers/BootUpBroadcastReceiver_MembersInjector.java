/*
 * Supplies a BootUpBroadcastReceiver with its prefs field, taking the SharedProperties value from
 * the provider stored at construction each time injectMembers runs.
 */
package ru.brivora.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class BootUpBroadcastReceiver_MembersInjector implements MembersInjector<BootUpBroadcastReceiver> {
  private final Provider<SharedProperties> prefsProvider;

  public BootUpBroadcastReceiver_MembersInjector(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BootUpBroadcastReceiver> create(
      Provider<SharedProperties> prefsProvider) {
    return new BootUpBroadcastReceiver_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(BootUpBroadcastReceiver instance) {
    // The provider is queried on every call, so injecting the same receiver twice overwrites prefs
    // with whatever the provider returns then.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(BootUpBroadcastReceiver instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
