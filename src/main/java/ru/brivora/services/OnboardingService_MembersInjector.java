/*
 * Injects five dependencies into an existing OnboardingService: an EventsWriter, a
 * RetailRotorOnboardingApi, the RetailRotorApplication, SharedProperties and a DeviceInfoProvider.
 * injectMembers reads each of the five Providers once and passes the value to a public static
 * setter that assigns the matching field. OnboardingService_Factory reuses those setters after
 * constructing an instance, so both paths write the same fields in the same order.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.providers.DeviceInfoProvider;
import ru.brivora.rest.RetailRotorOnboardingApi;
import ru.brivora.utils.EventsWriter;

public final class OnboardingService_MembersInjector implements MembersInjector<OnboardingService> {
  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorOnboardingApi> apiProvider;

  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public OnboardingService_MembersInjector(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorOnboardingApi> apiProvider, Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.eventsWriterProvider = eventsWriterProvider;
    this.apiProvider = apiProvider;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<OnboardingService> create(
      Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorOnboardingApi> apiProvider, Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new OnboardingService_MembersInjector(eventsWriterProvider, apiProvider, appProvider, prefsProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(OnboardingService instance) {
    // Order is eventsWriter, api, app, prefs, deviceInfoProvider, matching
    // OnboardingService_Factory.get; if a provider throws, the fields after it are not assigned by
    // this call.
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectApi(instance, apiProvider.get());
    injectApp(instance, appProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  /**
   * Each setter assigns directly, so the target fields must be visible from this package; a null
   * argument is stored as is.
   */
  public static void injectEventsWriter(OnboardingService instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectApi(OnboardingService instance, RetailRotorOnboardingApi api) {
    instance.api = api;
  }

  public static void injectApp(OnboardingService instance, RetailRotorApplication app) {
    instance.app = app;
  }

  public static void injectPrefs(OnboardingService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  /**
   * The deviceInfoProvider field holds a DeviceInfoProvider value itself, not a
   * javax.inject.Provider, despite the matching name of this class's own provider field.
   */
  public static void injectDeviceInfoProvider(OnboardingService instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }
}
