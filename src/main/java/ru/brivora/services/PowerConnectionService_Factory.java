/*
 * Produces a PowerConnectionService with its eventsWriter, app and prefs fields set. get calls the
 * no-argument constructor, then assigns each field through
 * PowerConnectionService_MembersInjector's static setters, using one value from each held
 * Provider. A new instance is built on every get call.
 */
package ru.brivora.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.utils.EventsWriter;

public final class PowerConnectionService_Factory implements Factory<PowerConnectionService> {
  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  public PowerConnectionService_Factory(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider) {
    this.eventsWriterProvider = eventsWriterProvider;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PowerConnectionService get() {
    // Fields are written only after construction, so the constructor itself runs before these
    // three dependencies are assigned.
    PowerConnectionService instance = newInstance();
    PowerConnectionService_MembersInjector.injectEventsWriter(instance, eventsWriterProvider.get());
    PowerConnectionService_MembersInjector.injectApp(instance, appProvider.get());
    PowerConnectionService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Same as the constructor; the providers come in the same order: eventsWriter, app, prefs.
   */
  public static PowerConnectionService_Factory create(
      Provider<EventsWriter> eventsWriterProvider, Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider) {
    return new PowerConnectionService_Factory(eventsWriterProvider, appProvider, prefsProvider);
  }

  public static PowerConnectionService newInstance() {
    return new PowerConnectionService();
  }
}
