/*
 * Fills the app and eventsWriter fields of a RetailRotorSettingsLocker from two javax.inject
 * providers, as a Dagger MembersInjector. The constructor or create stores the providers. Each
 * injectMembers call reads both providers and hands the values to the static setters, which write
 * the locker's fields directly.
 */
package ru.brivora.locker;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.utils.EventsWriter;

public final class RetailRotorSettingsLocker_MembersInjector implements MembersInjector<RetailRotorSettingsLocker> {
  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  public RetailRotorSettingsLocker_MembersInjector(
      Provider<RetailRotorApplication> appProvider,
      Provider<EventsWriter> eventsWriterProvider) {
    this.appProvider = appProvider;
    this.eventsWriterProvider = eventsWriterProvider;
  }

  public static MembersInjector<RetailRotorSettingsLocker> create(
      Provider<RetailRotorApplication> appProvider,
      Provider<EventsWriter> eventsWriterProvider) {
    return new RetailRotorSettingsLocker_MembersInjector(appProvider, eventsWriterProvider);
  }

  @Override
  public void injectMembers(RetailRotorSettingsLocker instance) {
    injectApp(instance, appProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
  }

  public static void injectApp(RetailRotorSettingsLocker instance, RetailRotorApplication app) {
    instance.app = app;
  }

  public static void injectEventsWriter(
      RetailRotorSettingsLocker instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }
}
