/*
 * Gives an MqttService its SharedProperties by assigning the prefs field; create and the
 * constructor both just wrap the one Provider.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class MqttService_MembersInjector implements MembersInjector<MqttService> {
  private final Provider<SharedProperties> prefsProvider;

  public MqttService_MembersInjector(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<MqttService> create(Provider<SharedProperties> prefsProvider) {
    return new MqttService_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(MqttService instance) {
    // The value is fetched here rather than at construction, so the provider is not touched until
    // an MqttService is injected.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(MqttService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
