/*
 * Assigns an EventsWriter, the RetailRotorApplication and SharedProperties to the fields of an
 * existing PowerConnectionService. The three Providers are stored at construction; injectMembers
 * reads each once and routes the value through a public static setter.
 * PowerConnectionService_Factory calls the same setters after it creates an instance.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.utils.EventsWriter;

public final class PowerConnectionService_MembersInjector implements MembersInjector<PowerConnectionService> {
  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  public PowerConnectionService_MembersInjector(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider) {
    this.eventsWriterProvider = eventsWriterProvider;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PowerConnectionService> create(
      Provider<EventsWriter> eventsWriterProvider, Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider) {
    return new PowerConnectionService_MembersInjector(eventsWriterProvider, appProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PowerConnectionService instance) {
    // Fields are assigned eventsWriter, then app, then prefs; a provider that throws leaves the
    // later fields unassigned by this call.
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectApp(instance, appProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Plain assignment with no null check, so passing null sets the field to null.
   */
  public static void injectEventsWriter(PowerConnectionService instance,
      EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectApp(PowerConnectionService instance, RetailRotorApplication app) {
    instance.app = app;
  }

  public static void injectPrefs(PowerConnectionService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
